/*
 * Holds one playback quality-of-experience event as an immutable record that Moshi turns into JSON
 * through a generated adapter, with a nested builder to assemble it. Callers set fields on the
 * builder with chained setters in any order, some of which implement the QoEEventAdDataBuilder
 * interface, and then call build. Build checks that every required field has been set, throws
 * InvalidQoEEventData if any is missing, and otherwise copies the builder's state into a new
 * PlaybackEventData. The four interface properties at the end of the constructor are marked
 * @Transient, so the generated adapter leaves them out of the JSON and they rely on their default
 * values.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.SeekDirection
import com.jalnovo.sdk.media.ServerRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlaybackEventData(

    val playbackActivity: PlaybackActivity,
    val productType: ProductType,
    val streamUrl: String,
    val playbackSessionId: String,
    val playheadPosition: Long,
    val videoBitrate: Long,
    val videoAverageBitrate: Long,
    val audioBitrate: Long,
    val maxAllowedVideoBitrate: Long,

    val segmentPosition: Long?,

    val cdnName: String,
    val periodType: PeriodType,

    val presentationType: PresentationType,
    val networkType: NetworkType,

    val liveLatencyAmount: Long?,
    val cause: String?,


    val bufferType: BufferType?,
    val duration: Long?,

    val playerSeekDirection: PlayerSeekDirection?,
    val seekDistance: Long?,
    val seekDirection: SeekDirection?,
    val seekSize: Long?,

    val playbackError: QoePlaybackError?,
    val playbackErrorDetail: String?,

    val cdnRequestedTrail: List<String>?,
    val cdnFailedTrail: List<String>?,
    val cdnFallbackCount: Int?,
    val isCdnFallback: Boolean?,

    val contentKeys: Map<String, String>,

    val clientGroupIds: String?,
    val serverGroupIds: String?,
    val monotonicTimestamp: Int?,

    val adInsertionType: AdInsertionType,
    val hasSlugs: Boolean,
    val subscriptionType: String?,
    val adSessionId: String?,

    val adPodPlacement: AdPodPlacement?,
    val adPodData: AdPodData?,
    val adSlotData: AdSlotData?,
    val adPlayheadPosition: Int?,

    val videoPlayerName: String,
    val videoPlayerVersion: String,
    val localMedia: Boolean,
    val cdnVendor: String?,
    val cdnWithOrigin: String?,

    val mediaSegmentType: MediaSegmentType?,
    val serverRequest: ServerRequest?,

    val interactionId: String?,
    val mediaFetchSucceeded: Boolean,
    val maxAttainedBitrate: Int?,
    @Transient override val data: Map<String, Any> = emptyMap(),
    @Transient override val qos: Map<String, Any>? = null,
    @Transient override val eventSchemaVersion: String = "1.22.0",
    @Transient override val qoe: Map<String, Any>? = null,
) : QoEEventData {
    // Every field is nullable here, even those required in the event, so build can tell "never
    // set" apart from a real value; each setter returns the builder through apply, so calls can be
    // chained.
    class Builder : QoEEventAdDataBuilder {
        /**
         * Unlike most fields, playbackActivity and productType can be read from outside but only
         * changed through their setters.
         */
        var playbackActivity: PlaybackActivity? = null
            private set
        var productType: ProductType? = null
            private set
        private var streamUrl: String? = null
        /**
         * This is an interface property with a public setter, so it can be assigned directly as
         * well as through playbackSessionId().
         */
        override var playbackSessionId: String? = null
        private var playheadPosition: Long? = null
        private var videoBitrate: Long? = null
        private var videoAverageBitrate: Long? = null
        private var audioBitrate: Long? = null
        private var maxAllowedVideoBitrate: Long? = null

        /**
         * Optional fields such as this one are passed to the event as they stand, so they stay
         * null when their setter is never called.
         */
        private var segmentPosition: Long? = null
        private var cdnName: String? = null

        private var presentationType: PresentationType? = null
        private var networkType: NetworkType? = null

        private var liveLatencyAmount: Long? = null
        private var cause: String? = null

        private var bufferType: BufferType? = null
        private var duration: Long? = null

        /**
         * The seek fields are all optional and build never checks them against one another, so any
         * mix of them may be set.
         */
        private var playerSeekDirection: PlayerSeekDirection? = null
        private var seekDistance: Long? = null
        private var seekDirection: SeekDirection? = null
        private var seekSize: Long? = null

        private var playbackError: QoePlaybackError? = null
        private var playbackErrorDetail: String? = null

        /**
         * The CDN trail lists and fallback values are stored as given; build passes them on
         * without copying or checking them.
         */
        private var cdnRequestedTrail: List<String>? = null
        private var cdnFailedTrail: List<String>? = null
        private var cdnFallbackCount: Int? = null
        private var isCdnFallback: Boolean? = null

        /**
         * Required in build; an empty map passes the check, because only null counts as missing.
         */
        private var contentKeys: Map<String, String>? = null
        private var clientGroupIds: String? = null
        private var serverGroupIds: String? = null
        private var monotonicTimestamp: Int? = null

        private var adInsertionType: AdInsertionType? = null
        private var hasSlugs: Boolean? = null
        private var subscriptionType: String? = null
        private var adSessionId: String? = null
        /**
         * The ad pod, slot and ad playhead fields are set only through interface overrides and are
         * optional in the event.
         */
        private var adPodPlacement: AdPodPlacement? = null
        private var adPodData: AdPodData? = null
        private var adSlotData: AdSlotData? = null
        private var adPlayheadPosition: Int? = null


        /**
         * Required in build, although the event's own data parameter defaults to emptyMap(); here
         * data() must be called or build throws. The event's qos and eventSchemaVersion have no
         * builder field, so every built event has qos null and version "1.22.0".
         */
        private var data: Map<String, Any>? = null
        private var qoe: Map<String, Any>? = null

        private var videoPlayerName: String? = null
        private var videoPlayerVersion: String? = null
        private var localMedia: Boolean? = null
        private var cdnVendor: String? = null
        private var cdnWithOrigin: String? = null
        private var mediaSegmentType: MediaSegmentType? = null
        private var serverRequest: ServerRequest? = null
        private var interactionId: String? = null
        private var mediaFetchSucceeded: Boolean? = null
        private var maxAttainedBitrate: Int? = null

        /**
         * Stored and exposed through the interface, but build does not pass it into
         * PlaybackEventData.
         */
        override var platformId: String? = null

        fun playbackActivity(playbackActivity: PlaybackActivity) = apply { this.playbackActivity = playbackActivity }
        /**
         * This override accepts null, and passing null leaves productType unset, so a later build
         * throws.
         */
        override fun productType(productType: ProductType?) = apply { this.productType = productType }
        fun streamUrl(streamUrl: String) = apply { this.streamUrl = streamUrl }
        override fun playbackSessionId(playbackSessionId: String?) = apply { this.playbackSessionId = playbackSessionId }
        override fun playheadPosition(playheadPosition: Long?) = apply { this.playheadPosition = playheadPosition }
        override fun videoBitrate(videoBitrate: Long?) = apply { this.videoBitrate = videoBitrate }
        /**
         * Takes a non-null value, and videoAverageBitrate is one of the fields build requires.
         */
        fun videoAverageBitrate(videoAverageBitrate: Long) = apply { this.videoAverageBitrate = videoAverageBitrate }
        fun audioBitrate(audioBitrate: Long) = apply { this.audioBitrate = audioBitrate }
        fun maxAllowedVideoBitrate(maxAllowedVideoBitrate: Long) = apply { this.maxAllowedVideoBitrate = maxAllowedVideoBitrate }

        fun segmentPosition(segmentPosition: Long?) = apply { this.segmentPosition = segmentPosition }
        fun cdnName(cdnName: String) = apply { this.cdnName = cdnName }

        fun presentationType(presentationType: PresentationType) = apply { this.presentationType = presentationType }
        override fun networkType(networkType: NetworkType?) = apply { this.networkType = networkType }

        fun liveLatencyAmount(liveLatencyAmount: Long?) = apply { this.liveLatencyAmount = liveLatencyAmount }
        fun cause(cause: String?) = apply { this.cause = cause }

        fun bufferType(bufferType: BufferType?) = apply { this.bufferType = bufferType }
        fun duration(duration: Long?) = apply { this.duration = duration }

        fun playerSeekDirection(playerSeekDirection: PlayerSeekDirection?) = apply { this.playerSeekDirection = playerSeekDirection }
        fun seekDistance(seekDistance: Long?) = apply { this.seekDistance = seekDistance }
        fun seekDirection(seekDirection: SeekDirection?) = apply { this.seekDirection = seekDirection }
        fun seekSize(seekSize: Long?) = apply { this.seekSize = seekSize }

        fun playbackError(playbackError: QoePlaybackError?) = apply { this.playbackError = playbackError }
        fun playbackErrorDetail(playbackErrorDetail: String?) = apply { this.playbackErrorDetail = playbackErrorDetail }

        fun cdnRequestedTrail(cdnRequestedTrail: List<String>?) = apply { this.cdnRequestedTrail = cdnRequestedTrail }
        fun cdnFailedTrail(cdnFailedTrail: List<String>?) = apply { this.cdnFailedTrail = cdnFailedTrail }
        fun cdnFallbackCount(cdnFallbackCount: Int?) = apply { this.cdnFallbackCount = cdnFallbackCount }
        fun isCdnFallback(isCdnFallback: Boolean?) = apply { this.isCdnFallback = isCdnFallback }

        fun contentKeys(contentKeys: Map<String, String>) = apply { this.contentKeys = contentKeys }


        fun adInsertionType(adInsertionType: AdInsertionType) = apply { this.adInsertionType = adInsertionType }
        fun hasSlugs(hasSlugs: Boolean) = apply { this.hasSlugs = hasSlugs }
        fun subscriptionType(subscriptionType: String?) = apply { this.subscriptionType = subscriptionType }
        fun adSessionId(adSessionId: String?) = apply { this.adSessionId = adSessionId }

        /**
         * Both player setters accept null even though build requires the two values, so passing
         * null here makes build throw.
         */
        fun videoPlayerName(videoPlayerName: String?) = apply { this.videoPlayerName = videoPlayerName }
        fun videoPlayerVersion(videoPlayerVersion: String?) = apply { this.videoPlayerVersion = videoPlayerVersion }
        fun localMedia(localMedia: Boolean) = apply { this.localMedia = localMedia }
        /**
         * Takes a non-null String even though the event's cdnVendor is optional; when the setter
         * is never called the field is still null.
         */
        fun cdnVendor(cdnVendor: String) = apply { this.cdnVendor = cdnVendor }
        fun cdnWithOrigin(cdnWithOrigin: String) = apply { this.cdnWithOrigin = cdnWithOrigin }
        fun interactionId(interactionId: String?) = apply { this.interactionId = interactionId }
        fun mediaSegmentType(mediaSegmentType: MediaSegmentType) = apply { this.mediaSegmentType = mediaSegmentType }
        fun serverRequest(serverRequest: ServerRequest) = apply { this.serverRequest = serverRequest }
        fun maxAttainedBitrate(maxAttainedBitrate: Int) = apply { this.maxAttainedBitrate = maxAttainedBitrate }
        /**
         * Required by build even though the override accepts null; for example, calling
         * mediaFetchSucceeded(null) after mediaFetchSucceeded(true) clears the value again.
         */
        override fun mediaFetchSucceeded(mediaFetchSucceeded: Boolean?) = apply { this.mediaFetchSucceeded = mediaFetchSucceeded }


        override fun adPodPlacement(adPodPlacement: AdPodPlacement?) = apply { this.adPodPlacement = adPodPlacement }
        override fun adPodData(adPodData: AdPodData?) = apply { this.adPodData = adPodData }
        override fun adSlotData(adSlotData: AdSlotData?) = apply { this.adSlotData = adSlotData }

        override fun adPlayheadPosition(adPlayheadPosition: Int?) = apply { this.adPlayheadPosition = adPlayheadPosition }
        override fun monotonicTimestamp(monotonicTimestamp: Int?) = apply { this.monotonicTimestamp = monotonicTimestamp }

        /**
         * The only setter for data, and it takes a non-null map, so once it is called the data
         * check in build passes.
         */
        override fun data(data: Map<String, Any>) = apply { this.data = data }
        override fun qoe(qoe: Map<String, Any>?) = apply { this.qoe = qoe }

        override fun platformId(platformId: String?) = apply { this.platformId = platformId }

        override fun clientGroupIds(clientGroupIds: String?) = apply { this.clientGroupIds = clientGroupIds }
        override fun serverGroupIds(serverGroupIds: String?) = apply { this.serverGroupIds = serverGroupIds }

        /**
         * Creates the event only when all 20 required fields are non-null. Fields left unset are
         * not filled with defaults, and a failed build leaves the builder unchanged, so missing
         * values can be set and build called again.
         */
        override fun build(): PlaybackEventData {
            if (
                playbackActivity == null || streamUrl == null || playbackSessionId == null || playheadPosition == null ||
                videoBitrate == null || audioBitrate == null || maxAllowedVideoBitrate == null || cdnName == null ||
                presentationType == null || networkType == null  || productType == null || contentKeys == null ||
                videoPlayerName == null || videoPlayerVersion == null || hasSlugs == null || data == null || videoAverageBitrate == null || adInsertionType == null ||
                localMedia == null || mediaFetchSucceeded == null
            ) {
                // The message does not say which field was missing; for example, a builder with
                // everything set except networkType reaches this throw.
                throw InvalidQoEEventData("Missing one of the required properties")
            } else {
                // The non-null assertions rely on the check just above. periodType is not taken
                // from the builder and is always PeriodType.deprecated. qos and eventSchemaVersion
                // are left out, so they take the constructor defaults.
                return PlaybackEventData(
                    playbackActivity = playbackActivity!!, productType = productType!!, streamUrl = streamUrl!!, playbackSessionId = playbackSessionId!!, playheadPosition = playheadPosition!!,
                    videoBitrate = videoBitrate!!, videoAverageBitrate = videoAverageBitrate!!, audioBitrate = audioBitrate!!, maxAllowedVideoBitrate = maxAllowedVideoBitrate!!, segmentPosition = segmentPosition,
                    cdnName = cdnName!!, periodType = PeriodType.deprecated, presentationType = presentationType!!, liveLatencyAmount = liveLatencyAmount, cause = cause,
                    networkType = networkType!!, bufferType = bufferType, duration = duration, playerSeekDirection = playerSeekDirection, seekDistance = seekDistance, seekDirection = seekDirection, seekSize = seekSize,
                    cdnWithOrigin = cdnWithOrigin, cdnVendor = cdnVendor,
                    playbackError = playbackError, playbackErrorDetail = playbackErrorDetail, cdnRequestedTrail = cdnRequestedTrail, cdnFailedTrail = cdnFailedTrail,
                    cdnFallbackCount = cdnFallbackCount, isCdnFallback = isCdnFallback,  contentKeys = contentKeys!!, clientGroupIds = clientGroupIds, serverGroupIds = serverGroupIds, monotonicTimestamp = monotonicTimestamp,

                    adInsertionType = adInsertionType!!, hasSlugs = hasSlugs!!, subscriptionType = subscriptionType, adSessionId = adSessionId,
                    adPodPlacement = adPodPlacement, adPodData = adPodData, adSlotData = adSlotData, adPlayheadPosition = adPlayheadPosition,

                    data = data!!,
                    qoe = qoe,
                    videoPlayerName = videoPlayerName!!,
                    videoPlayerVersion = videoPlayerVersion!!,
                    localMedia = localMedia!!,
                    mediaSegmentType = mediaSegmentType,
                    serverRequest = serverRequest,
                    interactionId = interactionId,
                    mediaFetchSucceeded = mediaFetchSucceeded!!,
                    maxAttainedBitrate = maxAttainedBitrate,
                )
            }
        }
    }
}
