package com.solrotix.androidtv.commerce

/**
 * Milliseconds, per the name, so 10000L is 10 seconds.
 */
private const val SUBSCRIPTIONS_SYNC_TIMEOUT_MS = 10000L
