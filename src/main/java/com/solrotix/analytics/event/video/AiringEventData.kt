/*
 * Defines the payloads for video airing analytics events as a sealed hierarchy. Every variant
 * passes its VideoLoadData and AiringMetadata up to the base constructor, so code holding any
 * AiringEventData can read both without knowing the variant. Because the class is sealed, a `when`
 * over it can cover every variant without an else branch. Each variant is a data class, so it gets
 * value equality and copy(). All variants except ConfigureConviva also carry a SessionType.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Sealed class encompassing the analytics event data of a video airing.
 */
sealed class AiringEventData(
    open val videoLoadData: VideoLoadData,
    open val airingMetadata: AiringMetadata,
) : AnalyticsEventData {
    /**
     * The only variant without a SessionType. authType defaults to an empty string, while
     * connectionType has no default and must be supplied.
     */
    data class ConfigureConviva(
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata,
        val authType: String = "",
        val connectionType: String,
    ): AiringEventData(videoLoadData, airingMetadata)
    
    /**
     * hasPreRollVideo defaults to false. isInitialPlay and hasLoadingStarted have no defaults, so
     * callers must pass both.
     */
    data class VideoLoad(
        val sessionType: SessionType,
        val hasPreRollVideo: Boolean = false,
        val isInitialPlay: Boolean,
        val hasLoadingStarted: Boolean,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata,
    ): AiringEventData(videoLoadData, airingMetadata)
    
    /**
     * Holds the same load flags as VideoLoad but in a different parameter order, so positional
     * construction does not carry over between the two. isHeartbeat defaults to false.
     */
    data class VideoPlay(
        val sessionType: SessionType,
        val isHeartbeat: Boolean = false,
        val hasPreRollVideo: Boolean = false,
        val hasLoadingStarted: Boolean,
        val isInitialPlay: Boolean,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * adBreakPos and startTime have no defaults, so every ad start must supply both.
     */
    data class VideoAdStart(
        val sessionType: SessionType,
        val adBreakPos: Long,
        val startTime: Double,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * Only isHeartbeat and hasPreRollVideo have defaults. Named arguments must spell mAdBreakNum
     * exactly as declared.
     */
    data class VideoProgramChange(
        val sessionType: SessionType,
        val isHeartbeat: Boolean = false,
        val startTime: Double,
        val contentType: VideoContentType,
        val isContentStarting: Boolean,
        val hasPreRollVideo: Boolean = false,
        val mAdBreakNum: Long,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * newPosition falls back to -1 when the caller supplies no target position.
     */
    data class VideoSeekStart(
        val sessionType: SessionType,
        val isHeartbeat: Boolean = false,
        val newPosition: Int = -1,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * Unlike VideoSeekStart, it carries no position.
     */
    data class VideoSeekStop(
        val sessionType: SessionType,
        val isHeartbeat: Boolean = false,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * metadata is kept as a raw String exactly as the caller gives it.
     */
    data class VideoTimedMetadata(
        val sessionType: SessionType,
        val metadata: String,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * hasTrackedPreviousBuffer must be given, and isHeartbeat defaults to false.
     */
    data class VideoBufferStop(
        val sessionType: SessionType,
        val hasTrackedPreviousBuffer: Boolean,
        val isHeartbeat: Boolean = false,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * isConnected must be given, and isHeartbeat defaults to false.
     */
    data class VideoBufferStart(
        val sessionType: SessionType,
        val isConnected: Boolean,
        val isHeartbeat: Boolean = false,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)

    /**
     * Has no defaults, so contentType is required each time.
     */
    data class VideoPlayingContent(
        val sessionType: SessionType,
        val contentType: VideoContentType,
        override val videoLoadData: VideoLoadData,
        override val airingMetadata: AiringMetadata
    ): AiringEventData(videoLoadData, airingMetadata)
}
