/*
 * Supplies the optional region and IP address used as session metadata.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor

interface ConcurrencyLocationProvider {
    val region: String?
    val ipAddress: String?
}
