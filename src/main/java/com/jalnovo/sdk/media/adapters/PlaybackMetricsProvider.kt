package com.jalnovo.sdk.media.adapters

/**
 * Gives the current metrics of a player (position, buffer, bitrate, throughput) for the QoE
 * events.
 */
interface PlaybackMetricsProvider {
    val playbackMetrics: PlaybackMetrics
}
