package com.jalnovo.sdk.media

/**
 * Keys of the analytics blocks a playback payload carries, one per consumer.
 */
enum class MediaAnalyticsKey {
    telemetry,
    qos,
    qoe,
    conviva
}
