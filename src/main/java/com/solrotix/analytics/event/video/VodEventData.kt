/*
 * Defines the video-on-demand analytics event payloads as one sealed hierarchy. Every variant
 * carries the shared videoLoadData and vodMetadata, plus fields specific to its own event.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Subclasses override both open properties and pass the same values to this constructor, so reads
 * through the base type and the subtype return the same objects. Being sealed, a `when` over it
 * can be exhaustive.
 */
sealed class VodEventData(
    open val videoLoadData: VideoLoadData,
    open val vodMetadata: VodMetadata
) : AnalyticsEventData {

    data class ConfigureConviva(
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata,
        val authType: String = "",
        val connectionType: String
    ) : VodEventData(videoLoadData, vodMetadata)

    /**
     * isHeartbeat defaults to false, so a heartbeat-driven buffer start must set it explicitly.
     */
    data class VideoBufferStart(
        val sessionType: SessionType,
        val isConnected: Boolean,
        val isHeartbeat: Boolean = false,
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata
    ) : VodEventData(videoLoadData, vodMetadata)

    /**
     * hasTrackedPreviousBuffer and hasPreRollVideo have no defaults and must always be supplied.
     */
    data class VideoBufferStop(
        val sessionType: SessionType,
        val hasTrackedPreviousBuffer: Boolean,
        val isHeartbeat: Boolean = false,
        val hasPreRollVideo: Boolean,
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata
    ) : VodEventData(videoLoadData, vodMetadata)

    /**
     * isInitialPlay and hasLoadingStarted come in the opposite order in VideoPlay, so named
     * arguments avoid silently swapping them.
     */
    data class VideoLoad(
        val sessionType: SessionType,
        val hasPreRollVideo: Boolean = false,
        val isInitialPlay: Boolean,
        val hasLoadingStarted: Boolean,
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata
    ) : VodEventData(videoLoadData, vodMetadata)

    data class VideoPlay(
        val sessionType: SessionType,
        val isHeartbeat: Boolean = false,
        val hasPreRollVideo: Boolean = false,
        val hasLoadingStarted: Boolean,
        val isInitialPlay: Boolean,
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata
    ) : VodEventData(videoLoadData, vodMetadata)

    /**
     * Unlike the start event, this one records startTime and omits hasPreRollVideo. Data-class
     * equality also compares adMetaData entries.
     */
    data class VideoTrackDecoupledAdComplete(
        val sessionType: SessionType,
        val id: String,
        val name: String,
        val length: Double,
        val position: Long,
        val ocrTag: String?,
        val startTime: Double,
        val adMetaData: Map<String, String>,
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata
    ) : VodEventData(videoLoadData, vodMetadata)

    data class VideoTrackDecoupledAdStart(
        val sessionType: SessionType,
        val hasPreRollVideo: Boolean,
        val id: String,
        val name: String,
        val length: Double,
        val position: Long,
        val ocrTag: String?,
        val adMetaData: Map<String, String>,
        override val videoLoadData: VideoLoadData,
        override val vodMetadata: VodMetadata
    ) : VodEventData(videoLoadData, vodMetadata)
}
