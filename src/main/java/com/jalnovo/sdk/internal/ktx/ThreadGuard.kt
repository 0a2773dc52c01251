package com.jalnovo.sdk.internal.ktx

/**
 * Guards blocking work against running on the main thread.
 */
interface ThreadGuard {
    /** Runs [function] and returns its result; implementations refuse to run it on the main thread. */
    fun <T> withMainThreadGuard(function: () -> T): T
}
