@file:JvmName("TrackingConfigurationKt")

package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.VodMetadata
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.formatter.baseContentMetadataAiring
import com.solrotix.analytics.tracker.nielsen.video.formatter.baseContentMetadataVod
import com.solrotix.analytics.tracker.nielsen.video.formatter.getChannelInfo
import com.solrotix.analytics.tracker.nielsen.video.formatter.getNielsenTrackingType
import com.solrotix.analytics.tracker.nielsen.video.formatter.format
import com.solrotix.analytics.tracker.nielsen.video.formatter.formatData
import com.solrotix.analytics.tracker.nielsen.video.formatter.formatVCIDData
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * Returns the tracking type, channel info and config metadata, in that order, for VOD playback.
 */
fun NielsenTracker.buildNielsenConfig(
    videoPublisher: VideoAnalyticsPublisherData,
    vodMetadata: VodMetadata
): Triple<NielsenTrackingType, Map<String, String>, Map<String, String>> {
    val nielsenTrackingType = getNielsenTrackingType(videoPublisher.nielsenConfigEnabled)
    // A null name becomes an empty string, so channel info is still built.
    val channelInfo = getChannelInfo(vodMetadata.name.orEmpty())
    // Map plus keeps the right-hand value on duplicate keys, so publisher fields override the base
    // VOD defaults and VOD fields override both; reordering changes which value wins.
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
    // Unlike the VOD overload, the type here also depends on watermarks and DTVR.
    val nielsenTrackingType = getNielsenTrackingType(
        airingMetadata.hasNielsenWatermarks,
        videoPublisher.dtvrEnabled,
        videoPublisher.nielsenConfigEnabled
    )
    val channelInfo = getChannelInfo(airingMetadata.name.orEmpty())
    // Later maps win on duplicate keys: VCID data overrides airing data, which overrides
    // tracking-type and base fields.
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
    return Triple(nielsenTrackingType, channelInfo, configMetadata)
}
