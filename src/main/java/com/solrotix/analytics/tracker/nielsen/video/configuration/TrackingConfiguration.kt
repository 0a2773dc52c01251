/*
 * Builds the inputs Nielsen video tracking needs (a tracking type, channel info and a
 * content-metadata map) from publisher settings plus either VOD or airing metadata. A data class
 * holds the per-session tracking state. Both buildNielsenConfig overloads extend NielsenTracker so
 * they can log under its loggingTag, and they return their results in the same Triple order. The
 * airing overload picks the tracking type first because its metadata formatting depends on that
 * choice. TrackingConfiguration's defaults describe a fresh session: INITIALIZED, VIDEO, and
 * midroll content metadata still to be sent.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.VodMetadata
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.formatter.baseContentMetadataAiring
import com.solrotix.analytics.tracker.nielsen.video.formatter.baseContentMetadataVod
import com.solrotix.analytics.tracker.nielsen.video.formatter.format
import com.solrotix.analytics.tracker.nielsen.video.formatter.formatData
import com.solrotix.analytics.tracker.nielsen.video.formatter.formatVCIDData
import com.solrotix.analytics.tracker.nielsen.video.formatter.getChannelInfo
import com.solrotix.analytics.tracker.nielsen.video.formatter.getNielsenTrackingType
import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.analytics.tracker.nielsen.video.model.State
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * Encapsulates data to perform Nielsen Tracking
 *
 * @property state - Nielsen tracking state
 * @property currentContentType - Current content type associated with Nielsen tracking
 * @property isBufferingEnd - Used to track Nielsen end of ad playback
 * @property isMidRollAdPlaying - Indicates a midroll is currently playing
 * @property adPlayHead - Used to track playhead of running ad
 * @property hasTrackingStarted - Determines if tracking has initially been configured
 * @property shouldSendMidRollContentMetadata - Indicates Nielsen content metadata needs to be resent
 */
internal data class TrackingConfiguration(
    val state: State = State.INITIALIZED,
    val currentContentType: ContentType = ContentType.VIDEO,
    val isBufferingEnd: Boolean = false,
    val isMidRollAdPlaying: Boolean = false,
    val adPlayHead: Long = 0L,
    val hasTrackingStarted: Boolean = false,
    val shouldSendMidRollContentMetadata: Boolean = true
)

/**
 * VOD variant: the tracking type is chosen from the publisher's nielsenConfigEnabled flag alone,
 * unlike the airing variant, which also weighs watermarks and DTVR.
 */
fun NielsenTracker.buildNielsenConfig(
    videoPublisher: VideoAnalyticsPublisherData,
    vodMetadata: VodMetadata
): Triple<NielsenTrackingType, Map<String, String>, Map<String, String>> {
    val nielsenTrackingType = getNielsenTrackingType(videoPublisher.nielsenConfigEnabled)
    /**
     * A null name is passed on as an empty string rather than failing here.
     */
    val channelInfo = getChannelInfo(vodMetadata.name.orEmpty())
    /**
     * Map addition keeps the right-hand value when keys clash, so VOD metadata fields override
     * publisher fields, which in turn override the base VOD defaults.
     */
    val configMetadata =
        baseContentMetadataVod + videoPublisher.format() + vodMetadata.formatData()
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Nielsen Config Metadata: $configMetadata")
    }
    return Triple(nielsenTrackingType, channelInfo, configMetadata)
}

fun NielsenTracker.buildNielsenConfig(
    isEPlusContent: Boolean,
    airingMetadata: AiringMetadata,
    videoPublisher: VideoAnalyticsPublisherData
): Triple<NielsenTrackingType, Map<String, String>, Map<String, String>> {
    // The type is computed before the metadata because both nielsenTrackingType.format() and
    // formatVCIDData below take it as input.
    val nielsenTrackingType = getNielsenTrackingType(
        airingMetadata.hasNielsenWatermarks,
        videoPublisher.dtvrEnabled,
        videoPublisher.nielsenConfigEnabled
    )
    val channelInfo = getChannelInfo(airingMetadata.name.orEmpty())
    // formatVCIDData is added last, so its keys win over airing fields, type fields and the base
    // airing defaults whenever names collide.
    val configMetadata =
        baseContentMetadataAiring + nielsenTrackingType.format() + airingMetadata.formatData() +
                airingMetadata.formatVCIDData(
                    nielsenTrackingType,
                    videoPublisher,
                    isEPlusContent
                )
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Nielsen Tracking Type: $nielsenTrackingType")
    }
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Nielsen Channel Info: $channelInfo")
    }
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Nielsen Config Metadata: $configMetadata")
    }
    // Same element order as the VOD overload, so callers can destructure either result the same
    // way.
    return Triple(nielsenTrackingType, channelInfo, configMetadata)
}
