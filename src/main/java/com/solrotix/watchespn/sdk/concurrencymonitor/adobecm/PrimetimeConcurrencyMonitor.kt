package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm

private const val TAG = "PrimetimeConcurrencyMon"
/**
 * Lower bound for the heartbeat delay: 30000 ms, i.e. 30 seconds.
 */
private const val MIN_HEARTBEAT_DELAY_MILLIS = 30000L
