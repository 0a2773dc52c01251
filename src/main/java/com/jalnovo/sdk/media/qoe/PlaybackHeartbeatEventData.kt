/*
 * Defines a heartbeat playback-quality event that Moshi serializes to JSON, and a mutable Builder
 * that gathers its values through chained setters before build() checks them and creates the
 * immutable event. Setters only store values, so they can be called in any order, and build() is
 * the single point where required fields are checked and derived values are computed. build()
 * turns the stored total start time and artificial delay into an adjusted total and a delay flag,
 * and fills several fields with fixed or default values. The four @Transient properties carry
 * extra maps and a schema version beside the event, and Moshi leaves them out of the generated
 * JSON.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalnovo.sdk.media.NetworkType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlaybackHeartbeatEventData(
    val productType: ProductType,
    val playbackDuration: Long,
    val playbackState: PlaybackState,
    val totalVst: Long,
    val videoStartTimestamp: Long,
    val bufferSegmentDuration: Long,
    val mediaBytesDownloaded: Long,
    val mediaDownloadTotalTime: Long,
    val mediaDownloadTotalCount: Int,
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
    val currentThroughput: Long?,
    val cpuPercentage: Int?,
    val freeMemory: Int?,
    val seekableRangeEndProgramDateTime: Long?,
    val isLiveEdge: Boolean?,
    val artificialDelay: Boolean?,
    val artificialDelayDuration: Int?,
    val contentKeys: Map<String, String>,
    val clientGroupIds: String?,
    val serverGroupIds: String?,
    val sampleType: HeartbeatSampleType,
    val playlistAudioChannels: Int?,
    val playlistAudioCodec: String?,
    val playlistAudioLanguage: String?,
    val playlistAudioName: String?,
    val playlistSubtitleLanguage: String?,
    val playlistSubtitleName: String?,
    val subtitleVisibility: Boolean,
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
    val interactionId: String?,
    val playlistAudioTrackType: AudioTrackType?,
    val playlistTimedTextTrackType: TimedTextTrackType?,
    val mediaFetchSucceeded: Boolean,
    val playbackMode: PlaybackMode?,
    val maxAttainedBitrate: Int,
    @Transient
    override val data: Map<String, Any> = emptyMap(),
    @Transient
    override val qos: Map<String, Any>? = null,
    @Transient
    override val eventSchemaVersion: String = "1.22.0",
    @Transient
    override val qoe: Map<String, Any>? = null
) : QoEEventData {

    // Setters return the builder itself through apply, so calls chain. The builder keeps its state
    // after build(), so a caller can set a missing field and call build() again. Each call to
    // build() makes a new event from the values currently stored.
    class Builder : QoEEventAdDataBuilder {

        /**
         * Has a public getter and a private setter, so other code can read the chosen product type
         * but can change it only through productType().
         */
        var productType: ProductType? = null
            private set
        private var sampleType: HeartbeatSampleType? = null
        private var playbackDuration: Long? = null
        /**
         * Readable from outside the builder in the same way as productType. Code that decides what
         * to report can check the current state before building.
         */
        var playbackState: PlaybackState? = null
            private set
        /**
         * Stores the raw value. build() never sends it directly and uses adjustedTotalVst instead.
         */
        private var totalVst: Long? = null
        // Total VST with any artificial delay subtracted
        private val adjustedTotalVst: Long? get() {
            // Example: totalVst 3000 and artificialDelayDuration 500 give 2500. A null delay
            // counts as 0, so 3000 stays 3000. A null totalVst stays null here, and build() then
            // throws.
            return totalVst?.let { it - (artificialDelayDuration ?: 0) }
        }
        private var videoStartTimestamp: Long? = null
        private var bufferSegmentDuration: Long? = null
        private var mediaBytesDownloaded: Long? = null
        private var mediaDownloadTotalTime: Long? = null
        private var mediaDownloadTotalCount: Int? = null
        /**
         * Public because the builder interface declares it. build() requires it, even though the
         * setter accepts null.
         */
        override var playbackSessionId: String? = null
        private var playheadPosition: Long? = null
        private var videoBitrate: Long? = null
        private var videoAverageBitrate: Long? = null
        private var audioBitrate: Long? = null
        private var maxAllowedVideoBitrate: Long? = null
        /**
         * Optional. build() copies it into the event even when it is null.
         */
        private var segmentPosition: Long? = null
        private var cdnName: String? = null
        private var presentationType: PresentationType? = null
        private var networkType: NetworkType? = null
        private var liveLatencyAmount: Long? = null
        private var currentThroughput: Long? = null
        private var cpuPercentage: Int? = null
        private var freeMemory: Int? = null
        private var seekableRangeEndProgramDateTime: Long? = null
        private var isLiveEdge: Boolean? = null

        /**
         * Computed from artificialDelayDuration each time it is read. Example: a duration of 250
         * gives true, while 0, a negative value or null gives false. The event's flag therefore
         * always agrees with the duration it sends.
         */
        private val artificialDelay: Boolean
            get() {
                return artificialDelayDuration?.let {
                    if (it > 0) true else false
                } ?: false
            }
        /**
         * Read when build() runs, by both the delay flag and adjustedTotalVst. That is why this
         * setter and totalVst() can be called in either order. The raw duration, including null,
         * is also copied into the event.
         */
        private var artificialDelayDuration: Int? = null

        /**
         * Required, and build() throws if it was never set.
         */
        private var contentKeys: Map<String, String>? = null

        private var clientGroupIds: String? = null
        private var serverGroupIds: String? = null

        private var playlistAudioChannels: Int? = null
        private var playlistAudioCodec: String? = null
        private var playlistAudioLanguage: String? = null
        private var playlistAudioName: String? = null
        private var playlistSubtitleLanguage: String? = null
        private var playlistSubtitleName: String? = null
        /**
         * Optional on the builder, but build() writes false when it is null, because the event
         * property is a non-null Boolean.
         */
        private var subtitleVisibility: Boolean? = null
        private var localMedia: Boolean? = null
        private var data: Map<String, Any>? = null
        private var qoe: Map<String, Any>? = null
        /**
         * Required by build() even though its setter accepts null. hasSlugs on the next line is
         * also required.
         */
        private var adInsertionType: AdInsertionType? = null
        private var hasSlugs: Boolean? = null
        private var subscriptionType: String? = null
        private var adSessionId: String? = null
        private var adPodPlacement: AdPodPlacement? = null
        private var adPodData: AdPodData? = null
        private var adSlotData: AdSlotData? = null
        private var adPlayheadPosition: Int? = null
        private var videoPlayerName: String? = null
        private var videoPlayerVersion: String? = null
        private var interactionId: String? = null
        private var playlistAudioTrackType: AudioTrackType? = null
        private var playlistTimedTextTrackType: TimedTextTrackType? = null
        /**
         * mediaFetchSucceeded and maxAttainedBitrate are both required by build(). playbackMode
         * between them is optional.
         */
        private var mediaFetchSucceeded: Boolean? = null
        private var playbackMode: PlaybackMode? = null
        private var maxAttainedBitrate: Int? = null
        private var monotonicTimestamp: Int? = null
        override var platformId: String? = null

        /**
         * A null argument clears any earlier value, and build() then throws, because productType
         * is required.
         */
        override fun productType(productType: ProductType?) = apply { this.productType = productType }

        fun sampleType(sampleType: HeartbeatSampleType) = apply { this.sampleType = sampleType }

        fun playbackDuration(playbackDuration: Long) = apply { this.playbackDuration = playbackDuration }
        fun playbackState(playbackState: PlaybackState) = apply { this.playbackState = playbackState }

        fun totalVst(totalVst: Long) = apply { this.totalVst = totalVst }

        fun videoStartTimestamp(videoStartTimestamp: Long) = apply { this.videoStartTimestamp = videoStartTimestamp }

        fun bufferSegmentDuration(bufferSegmentDuration: Long) = apply { this.bufferSegmentDuration = bufferSegmentDuration }

        fun mediaBytesDownloaded(mediaBytesDownloaded: Long) = apply { this.mediaBytesDownloaded = mediaBytesDownloaded }

        fun mediaDownloadTotalTime(mediaDownloadTotalTime: Long) = apply { this.mediaDownloadTotalTime = mediaDownloadTotalTime }

        fun mediaDownloadTotalCount(mediaDownloadTotalCount: Int) = apply { this.mediaDownloadTotalCount = mediaDownloadTotalCount }

        /**
         * Overrides the interface setter that accepts null. The field is still required, so a null
         * here makes build() fail unless a later call sets it.
         */
        override fun playbackSessionId(playbackSessionId: String?) = apply { this.playbackSessionId = playbackSessionId }

        override fun playheadPosition(playheadPosition: Long?) = apply { this.playheadPosition = playheadPosition }

        /**
         * Accepts null because of the interface, but build() requires a value.
         */
        override fun videoBitrate(videoBitrate: Long?) = apply {
            this.videoBitrate = videoBitrate
        }

        fun videoAverageBitrate(videoAverageBitrate: Long) = apply { this.videoAverageBitrate = videoAverageBitrate }

        fun audioBitrate(audioBitrate: Long) = apply { this.audioBitrate = audioBitrate }

        fun maxAllowedVideoBitrate(maxAllowedVideoBitrate: Long) = apply { this.maxAllowedVideoBitrate = maxAllowedVideoBitrate }

        fun segmentPosition(segmentPosition: Long?) = apply { this.segmentPosition = segmentPosition }

        fun cdnName(cdnName: String) = apply { this.cdnName = cdnName }

        fun presentationType(presentationType: PresentationType) = apply { this.presentationType = presentationType }

        override fun networkType(networkType: NetworkType?) = apply { this.networkType = networkType }

        fun liveLatencyAmount(liveLatencyAmount: Long?) = apply { this.liveLatencyAmount = liveLatencyAmount }

        fun currentThroughput(currentThroughput: Long?) = apply { this.currentThroughput = currentThroughput }

        fun seekableRangeEndProgramDateTime(seekableRangeEndProgramDateTime: Long?) = apply { this.seekableRangeEndProgramDateTime = seekableRangeEndProgramDateTime }

        fun isLiveEdge(isLiveEdge: Boolean?) = apply { this.isLiveEdge = isLiveEdge }

        /**
         * Affects three fields in the event: artificialDelayDuration itself, the artificialDelay
         * flag and the adjusted totalVst.
         */
        fun artificialDelayDuration(artificialDelayDuration: Int?) = apply { this.artificialDelayDuration = artificialDelayDuration }

        fun contentKeys(contentKeys: Map<String, String>) = apply { this.contentKeys = contentKeys }

        fun playlistAudioChannels(playlistAudioChannels: Int?) = apply { this.playlistAudioChannels = playlistAudioChannels }

        fun playlistAudioCodec(playlistAudioCodec: String?) = apply { this.playlistAudioCodec = playlistAudioCodec }

        fun playlistAudioLanguage(playlistAudioLanguage: String?) = apply { this.playlistAudioLanguage = playlistAudioLanguage }

        fun playlistAudioName(playlistAudioName: String?) = apply { this.playlistAudioName = playlistAudioName }

        fun playlistSubtitleLanguage(playlistSubtitleLanguage: String?) = apply { this.playlistSubtitleLanguage = playlistSubtitleLanguage }

        fun playlistSubtitleName(playlistSubtitleName: String?) = apply { this.playlistSubtitleName = playlistSubtitleName }

        fun subtitleVisibility(subtitleVisibility: Boolean?) = apply { this.subtitleVisibility = subtitleVisibility }

        fun localMedia(localMedia: Boolean) = apply { this.localMedia = localMedia }

        /**
         * Required. Without a call to this setter, build() throws, even if the map would be empty.
         */
        override fun data(data: Map<String, Any>) = apply { this.data = data }

        /**
         * Optional. A null qoe is passed through to the event as null.
         */
        override fun qoe(qoe: Map<String, Any>?) = apply { this.qoe = qoe }
        fun adInsertionType(adInsertionType: AdInsertionType?) = apply { this.adInsertionType = adInsertionType }
        fun hasSlugs(hasSlugs: Boolean) = apply { this.hasSlugs = hasSlugs }
        fun subscriptionType(subscriptionType: String?) = apply { this.subscriptionType = subscriptionType }
        fun adSessionId(adSessionId: String?) = apply { this.adSessionId = adSessionId }
        /**
         * The four ad setters in this group come from the builder interface. Their values are all
         * optional and are copied to the event as given.
         */
        override fun adPodPlacement(adPodPlacement: AdPodPlacement?) = apply { this.adPodPlacement = adPodPlacement }
        override fun adPodData(adPodData: AdPodData?) = apply { this.adPodData = adPodData }
        override fun adSlotData(adSlotData: AdSlotData?) = apply { this.adSlotData = adSlotData }
        override fun adPlayheadPosition(adPlayheadPosition: Int?) = apply { this.adPlayheadPosition = adPlayheadPosition }

        fun videoPlayerName(videoPlayerName: String) = apply { this.videoPlayerName = videoPlayerName }

        fun videoPlayerVersion(videoPlayerVersion: String) = apply { this.videoPlayerVersion = videoPlayerVersion }

        fun interactionId(interactionId: String?) = apply { this.interactionId = interactionId }

        fun playlistAudioTrackType(playlistAudioTrackType: AudioTrackType?) = apply { this.playlistAudioTrackType = playlistAudioTrackType }
        fun playlistTimedTextTrackType(playlistTimedTextTrackType: TimedTextTrackType?) =
            apply { this.playlistTimedTextTrackType = playlistTimedTextTrackType }

        fun playbackMode(playbackMode: PlaybackMode?) = apply { this.playbackMode = playbackMode }
        fun maxAttainedBitrate(maxAttainedBitrate: Int) = apply { this.maxAttainedBitrate = maxAttainedBitrate }

        /**
         * Accepts null, but build() requires a value. The event always has an explicit true or
         * false.
         */
        override fun mediaFetchSucceeded(mediaFetchSucceeded: Boolean?) = apply { this.mediaFetchSucceeded = mediaFetchSucceeded }

        /**
         * Optional, and copied into the event as given.
         */
        override fun monotonicTimestamp(monotonicTimestamp: Int?) = apply { this.monotonicTimestamp = monotonicTimestamp }

        override fun platformId(platformId: String?) = apply { this.platformId = platformId }

        /**
         * The declared return type is QoEEventDataBuilder, so a chain continuing after this call
         * sees only that interface's methods. Builder-only setters cannot be chained afterwards
         * without a cast. serverGroupIds() below works the same way.
         */
        override fun clientGroupIds(clientGroupIds: String?): QoEEventDataBuilder = apply { this.clientGroupIds = clientGroupIds }

        override fun serverGroupIds(serverGroupIds: String?): QoEEventDataBuilder = apply { this.serverGroupIds = serverGroupIds }
        /**
         * Any missing required field fails the whole build. The check uses adjustedTotalVst rather
         * than totalVst, so an unset totalVst is caught here. Optional fields pass through
         * unchanged, except subtitleVisibility, which defaults to false.
         */
        override fun build(): PlaybackHeartbeatEventData {
            if (playbackDuration == null || playbackState == null || adjustedTotalVst == null
                || videoStartTimestamp == null || bufferSegmentDuration == null || mediaBytesDownloaded == null
                || mediaDownloadTotalTime == null || mediaDownloadTotalCount == null || playbackSessionId == null
                || playheadPosition == null || videoBitrate == null || audioBitrate == null
                || maxAllowedVideoBitrate == null || cdnName == null || presentationType == null || networkType == null || productType == null
                || contentKeys == null || data == null || videoAverageBitrate == null || sampleType == null
                || hasSlugs == null || adInsertionType == null || videoPlayerName == null
                || videoPlayerVersion == null || localMedia == null || mediaFetchSucceeded == null
                || maxAttainedBitrate == null) {
                // The message does not say which field is missing, so the condition above is the
                // list to compare against when this is thrown. Every field read with !! in the
                // constructor call must stay in that condition.
                throw InvalidQoEEventData("Missing one of the required properties")
            }
            // periodType is always PeriodType.deprecated, whatever the caller sets. qos and
            // eventSchemaVersion are not passed, so they take their defaults: null and the version
            // string in the constructor.
            return PlaybackHeartbeatEventData(
                productType = productType!!,
                playbackDuration = playbackDuration!!,
                playbackState = playbackState!!,
                totalVst = adjustedTotalVst!!,
                videoStartTimestamp = videoStartTimestamp!!,
                bufferSegmentDuration = bufferSegmentDuration!!,
                mediaBytesDownloaded = mediaBytesDownloaded!!,
                mediaDownloadTotalTime = mediaDownloadTotalTime!!,
                mediaDownloadTotalCount = mediaDownloadTotalCount!!,
                playbackSessionId = playbackSessionId!!,
                playheadPosition = playheadPosition!!,
                videoBitrate = videoBitrate!!,
                videoAverageBitrate = videoAverageBitrate!!,
                audioBitrate = audioBitrate!!,
                maxAllowedVideoBitrate = maxAllowedVideoBitrate!!,
                segmentPosition = segmentPosition,
                cdnName = cdnName!!,
                periodType = PeriodType.deprecated,
                presentationType = presentationType!!,
                networkType = networkType!!,
                liveLatencyAmount = liveLatencyAmount,
                currentThroughput = currentThroughput,
                cpuPercentage = cpuPercentage,
                freeMemory = freeMemory,
                seekableRangeEndProgramDateTime = seekableRangeEndProgramDateTime,
                isLiveEdge = isLiveEdge,
                artificialDelay = artificialDelay,
                artificialDelayDuration = artificialDelayDuration,
                contentKeys = contentKeys!!,
                clientGroupIds = clientGroupIds,
                serverGroupIds = serverGroupIds,
                sampleType = sampleType!!,
                playlistAudioChannels = playlistAudioChannels,
                playlistAudioCodec = playlistAudioCodec,
                playlistAudioLanguage = playlistAudioLanguage,
                playlistAudioName = playlistAudioName,
                playlistSubtitleLanguage = playlistSubtitleLanguage,
                playlistSubtitleName = playlistSubtitleName,
                subtitleVisibility = subtitleVisibility ?: false,
                monotonicTimestamp = monotonicTimestamp,
                adInsertionType = adInsertionType!!,
                hasSlugs = hasSlugs!!,
                subscriptionType = subscriptionType,
                adSessionId = adSessionId,
                adPodPlacement = adPodPlacement,
                adPodData = adPodData,
                adSlotData = adSlotData,
                adPlayheadPosition = adPlayheadPosition,
                videoPlayerName = videoPlayerName!!,
                videoPlayerVersion = videoPlayerVersion!!,
                localMedia = localMedia!!,
                interactionId = interactionId,
                playlistAudioTrackType = playlistAudioTrackType,
                playlistTimedTextTrackType = playlistTimedTextTrackType,
                mediaFetchSucceeded = mediaFetchSucceeded!!,
                playbackMode = playbackMode,
                maxAttainedBitrate = maxAttainedBitrate!!,
                data = data!!,
                qoe = qoe
            )
        }
    }
}
