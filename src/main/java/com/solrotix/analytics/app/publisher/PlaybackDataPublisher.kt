/*
 * Describes a playback analytics source. Its buildAnalyticsData wraps each nullable property in a
 * lambda that swaps null for false, an empty string, zero or an empty map. Values are read when
 * those lambdas run, not when the data object is built.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface PlaybackDataPublisher : AnalyticsDataPublisher {
    /**
     * Null and false both give false in the built data, because the lambda tests for equality with
     * true.
     */
    val closedCaptioningEnabled: Boolean?
    val playLocation: String?
    val tilePlacement: String?
    val screen: String?
    val startType: String?
    val isChromecasting: Boolean?
    val playerOrientation: String?
    val endCardSecondsRemaining: Int?
    val videoType: String?
    val duration: Long?
    val currentPosition: () -> Long
    /**
     * Null becomes an empty map. videoFrameRate, by contrast, is passed through still nullable,
     * and currentPosition is passed as the same function.
     */
    val customMetaData: Map<String, String>?
    val playbackOption: String?
    val sourceApplication: String?
    val resumed: Boolean?
    val videoFrameRate: Int?

    /**
     * Default Implementation for PlaybackPublisherData retrieval
     */
    override suspend fun buildAnalyticsData(): AnalyticsPublisherData = PlaybackPublisherData(
        { closedCaptioningEnabled == true },
        { playLocation ?: "" },
        { tilePlacement ?: "" },
        { screen ?: "" },
        { startType ?: "" },
        { isChromecasting == true },
        { playerOrientation ?: "" },
        { endCardSecondsRemaining ?: 0 },
        { videoType ?: "" },
        { duration ?: 0L },
        currentPosition = currentPosition,
        { customMetaData ?: emptyMap() },
        { playbackOption ?: "" },
        { sourceApplication ?: "" },
        { resumed == true },
        { videoFrameRate },
    )
}
