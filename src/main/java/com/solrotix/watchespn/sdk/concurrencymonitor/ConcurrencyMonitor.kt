package com.solrotix.watchespn.sdk.concurrencymonitor

import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ConcurrencyMetadataKey

/**
 * Call start first, then resume and pause any number of times. After stop, only a new start allows
 * resuming.
 */
interface ConcurrencyMonitor {
    /**
     * Initialize the concurrency monitoring system. The primary function of this is to cache and
     * prepare all values for use when monitoring a content session.
     */
    fun start(
        identityProvider: String,
        subject: String,
        sessionMetadataMap: Map<ConcurrencyMetadataKey, String>,
        callback: ConcurrencyMonitorCallback
    )

    /**
     * Start monitoring playback state and responsible for periodically reporting playback heartbeats
     * to the Concurrency server
     */
    fun resume(): Boolean

    /**
     * Pause monitoring playback state without terminating any initiated sessions
     */
    fun pause()

    /**
     * [pause]s monitoring playback state and terminates all sessions. No subsequent heartbeats
     * are sent.
     *
     * (Cannot [resume] after stopping. You must call [start] again.)
     */
    fun stop()
}
