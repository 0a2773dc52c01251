package com.solrotix.watchespn.sdk

import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyLocationProvider

/**
 * Supplied by the host application: where the device is (its region code) and its public IP
 * address, for the concurrency monitor's session metadata. Either may be null when unknown.
 */
interface LocationProvider : ConcurrencyLocationProvider
