/*
 * Holds one playback startup quality-of-experience event as an immutable record and assembles it
 * through a mutable nested builder. Callers fill the Builder with chained setters, some declared
 * by QoEEventDataBuilder so that shared code can set them without knowing this type, then call
 * build(). build() checks six required values and passes every stored value into the constructor
 * by name. A Moshi adapter generated at compile time turns the record into JSON. Constructor
 * properties marked transient stay in memory and in equals, hashCode and toString, but are left
 * out of that JSON.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.internal.media.PlaybackAttributes
import com.jalnovo.sdk.internal.media.PlaybackVariant
import com.jalnovo.sdk.media.MediaFetchError
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.ServerRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlaybackStartupEventData(
    val startupActivity: StartupActivity,
    val productType: ProductType,
    val playbackSessionId: String,
    val playheadPosition: Long?,
    val networkType: NetworkType,
    val playbackIntent: PlaybackIntent?,
    val mediaPreBuffer: Boolean?,
    val bufferSegmentDuration: Long?,
    val videoPlayerName: String?,
    val videoPlayerVersion: String?,
    val playbackUrl: String?,
    val playbackScenario: String?,
    @field:Transient val playlistLiveType: PlaylistType? = null,
    val localMedia: Boolean?,
    val serverRequest: ServerRequest?,
    val cpuPercentage: Int?,
    val freeMemory: Int?,
    val playlistAudioChannels: Int?,
    val playlistAudioCodec: String?,
    val playlistAudioLanguage: String?,
    val playlistAudioName: String?,
    val playlistAudioTrackType: AudioTrackType?,
    val playlistSubtitleLanguage: String?,
    val playlistSubtitleName: String?,
    val playlistTimedTextTrackType: TimedTextTrackType?,
    val subtitleVisibility: Boolean?,
    val playlistVideoCodec: String?,
    val playlistVideoRange: String?,
    val streamUrl: String?,
    val attributes: PlaybackAttributes?,
    val streamVariants: List<PlaybackVariant>?,
    val mediaFetchError: MediaFetchError?,
    val drmKeyId: String?,
    val videoBitrate: Long?,
    val videoAverageBitrate: Long?,
    val playlistChannels: String?,
    val playlistName: String?,
    val playlistLanguage: String?,
    val mediaSegmentType: MediaSegmentType?,
    val playlistResolution: String?,
    val playlistFrameRate: Double?,
    val contentKeys: Map<String, String>,
    @field:Transient override val data: Map<String, Any> = emptyMap(),
    val playbackError: QoePlaybackError?,
    val playbackErrorDetail: String?,
    val cdnRequestedTrail: List<String>?,
    val cdnFailedTrail: List<String>?,
    val cdnFallbackCount: Int?,
    val isCdnFallback: Boolean?,
    val clientGroupIds: String?,
    val serverGroupIds: String?,
    val monotonicTimestamp: Int?,
    val adInsertionType: AdInsertionType?,
    val hasSlugs: Boolean?,
    val subscriptionType: String?,
    val totalPodCount: Int?,
    val adSessionId: String?,
    val totalSlotCount: Int?,
    val totalAdLength: Int?,
    val createAdSessionResponseCode: Int?,
    val getPodsResponseCode: Int?,
    val requestedStartTime: Long?,
    val playlistFetchedStartTime: Long?,
    val playlistFetchedDuration: Int?,
    val fetchCertificateStartTime: Long?,
    val fetchCertificateDuration: Int?,
    val fetchLicenseStartTime: Long?,
    val fetchLicenseDuration: Int?,
    val multivariantFetchedStartTime: Long?,
    val multivariantFetchedDuration: Int?,
    val variantFetchedStartTime: Long?,
    val variantFetchedDuration: Int?,
    val initializePlayerStartTime: Long?,
    val initializePlayerDuration: Int?,
    val readyPlayerStartTime: Long?,
    val readyPlayerDuration: Int?,
    val applicationProtocol: ApplicationProtocol?,
    val interactionId: String?,
    val mediaFetchSucceeded: Boolean?,
    @field:Transient override val qos: Map<String, Any>? = null,
    @field:Transient val startupContext: Map<String, Any>? = null,
    @field:Transient override val eventSchemaVersion: String = "1.29.0",
    @field:Transient override val qoe: Map<String, Any>? = null,
): QoEEventData {
    // Collects values one at a time and turns them into an immutable PlaybackStartupEventData in
    // build(). Every field starts as null, so any value never set reaches the event as null; for
    // the six required values, build() throws instead. Setters use apply and return the builder
    // itself, so calls chain, for example
    // Builder().startupActivity(a).productType(p).playbackSessionId(s).networkType(n).contentKeys(emptyMap()).data(emptyMap()).build().
    class Builder : QoEEventDataBuilder {
        /**
         * Readable from outside, so callers can check whether a startup activity was already
         * chosen, but only startupActivity() can assign it, and only with a non-null value.
         */
        var startupActivity: StartupActivity? = null
            private set
        /**
         * Required by build(); the matching constructor parameter is non-null, so leaving this
         * unset makes build() throw.
         */
        private var productType: ProductType? = null
        /**
         * Declared by QoEEventDataBuilder, so it is public and can be assigned directly or through
         * playbackSessionId(); either way build() requires it to be non-null.
         */
        override var playbackSessionId: String? = null
        /**
         * Also declared by the interface and public; set through platformId() or by direct
         * assignment.
         */
        override var platformId: String? = null
        private var playheadPosition: Long? = null
        /**
         * Required by build(), like productType; the interface setter accepts null, so passing
         * null puts the builder back in a state where build() throws.
         */
        private var networkType: NetworkType? = null
        private var playbackIntent: PlaybackIntent? = null
        private var mediaPreBuffer: Boolean? = null
        private var bufferSegmentDuration: Long? = null
        private var videoPlayerName: String? = null
        private var videoPlayerVersion: String? = null
        private var playbackUrl: String? = null
        private var playbackScenario: String? = null
        /**
         * Ends up in a transient property of the event, so it is carried in memory but not written
         * by the generated JSON adapter.
         */
        private var playlistLiveType: PlaylistType? = null
        private var localMedia: Boolean? = null
        private var serverRequest: ServerRequest? = null
        private var cpuPercentage: Int? = null
        private var freeMemory: Int? = null
        private var playlistAudioChannels: Int? = null
        private var playlistAudioCodec: String? = null
        private var playlistAudioLanguage: String? = null
        private var playlistAudioName: String? = null
        private var playlistAudioTrackType: AudioTrackType? = null
        private var playlistSubtitleLanguage: String? = null
        private var playlistSubtitleName: String? = null
        private var playlistTimedTextTrackType: TimedTextTrackType? = null
        private var subtitleVisibility: Boolean? = null
        private var playlistVideoCodec: String? = null
        private var playlistVideoRange: String? = null
        private var streamUrl: String? = null
        private var attributes: PlaybackAttributes? = null
        private var streamVariants: List<PlaybackVariant>? = null
        private var mediaFetchError: MediaFetchError? = null
        private var drmKeyId: String? = null
        private var playlistChannels: String? = null
        private var playlistName: String? = null
        private var playlistLanguage: String? = null
        private var mediaSegmentType: MediaSegmentType? = null
        private var playlistResolution: String? = null
        private var playlistFrameRate: Double? = null
        private var videoBitrate: Long? = null
        private var videoAverageBitrate: Long? = null
        /**
         * Required, but only null is rejected, so an empty map passes the check in build(). Its
         * setter takes a non-null map, so once set it cannot be cleared.
         */
        private var contentKeys: Map<String, String>? = null
        /**
         * Passed to a transient property, as playlistLiveType is, and so kept out of the
         * serialized JSON.
         */
        private var startupContext: Map<String, Any>? = null
        /**
         * Required; becomes the event's override of QoEEventData.data, which is transient on the
         * event. The data() setter accepts only non-null maps.
         */
        private var data: Map<String, Any>? = null
        /**
         * Optional and transient on the event, unlike data, which is required even though it is
         * transient too.
         */
        private var qoe: Map<String, Any>? = null
        private var playbackError: QoePlaybackError? = null
        private var playbackErrorDetail: String? = null
        private var cdnRequestedTrail: List<String>? = null
        private var cdnFailedTrail: List<String>? = null
        private var cdnFallbackCount: Int? = null
        private var isCdnFallback: Boolean? = null
        /**
         * Stored with non-null value types, although qos() accepts a map whose values may be null;
         * see that setter.
         */
        private var qos: Map<String, Any>? = null
        private var adInsertionType: AdInsertionType? = null
        private var hasSlugs: Boolean? = null
        private var subscriptionType: String? = null
        private var totalPodCount: Int? = null
        private var adSessionId: String? = null
        private var totalSlotCount: Int? = null
        private var totalAdLength: Int? = null
        private var createAdSessionResponseCode: Int? = null
        private var getPodsResponseCode: Int? = null
        /**
         * Startup timing values come in pairs per stage: a Long start time and an Int duration,
         * each filled by its own setter further down.
         */
        private var requestedStartTime: Long? = null
        private var playlistFetchedStartTime: Long? = null
        private var playlistFetchedDuration: Int? = null
        private var fetchCertificateStartTime: Long? = null
        private var fetchCertificateDuration: Int? = null
        private var fetchLicenseStartTime: Long? = null
        private var fetchLicenseDuration: Int? = null
        private var multivariantFetchedStartTime: Long? = null
        private var multivariantFetchedDuration: Int? = null
        private var variantFetchedStartTime: Long? = null
        private var variantFetchedDuration: Int? = null
        private var initializePlayerStartTime: Long? = null
        private var initializePlayerDuration: Int? = null
        private var readyPlayerStartTime: Long? = null
        private var readyPlayerDuration: Int? = null
        private var applicationProtocol: ApplicationProtocol? = null
        private var interactionId: String? = null
        private var mediaFetchSucceeded: Boolean? = null
        /**
         * Set through the interface setter monotonicTimestamp() and stored as Int, even though the
         * start times above are Long.
         */
        private var monotonicTimestamp: Int? = null
        private var clientGroupIds: String? = null
        private var serverGroupIds: String? = null

        /**
         * Takes a non-null value, so once this setter has been called, startupActivity can no
         * longer be unset.
         */
        fun startupActivity(startupActivity: StartupActivity) = apply { this.startupActivity = startupActivity }
        /**
         * Setters marked override implement QoEEventDataBuilder. Their return type is inferred as
         * Builder, so a chain can go on with setters that exist only here.
         */
        override fun productType(productType: ProductType?) = apply { this.productType = productType }
        override fun playbackSessionId(playbackSessionId: String?) = apply { this.playbackSessionId = playbackSessionId }
        override fun platformId(platformId: String?) = apply { this.platformId = platformId }
        override fun playheadPosition(playheadPosition: Long?) = apply { this.playheadPosition = playheadPosition }
        override fun networkType(networkType: NetworkType?) = apply { this.networkType = networkType }
        /**
         * Setters without override exist only on this Builder, so code holding just a
         * QoEEventDataBuilder reference cannot call them.
         */
        fun playbackIntent(playbackIntent: PlaybackIntent?) = apply { this.playbackIntent = playbackIntent }
        fun mediaPreBuffer(mediaPreBuffer: Boolean?) = apply { this.mediaPreBuffer = mediaPreBuffer }
        fun bufferSegmentDuration(bufferSegmentDuration: Long?) = apply { this.bufferSegmentDuration = bufferSegmentDuration }
        fun videoPlayerName(videoPlayerName: String?) = apply { this.videoPlayerName = videoPlayerName }
        fun videoPlayerVersion(videoPlayerVersion: String?) = apply { this.videoPlayerVersion = videoPlayerVersion }
        fun playbackUrl(playbackUrl: String?) = apply { this.playbackUrl = playbackUrl }
        fun playbackScenario(playbackScenario: String?) = apply { this.playbackScenario = playbackScenario }
        fun playlistLiveType(playlistLiveType: PlaylistType?) = apply { this.playlistLiveType = playlistLiveType }
        fun localMedia(localMedia: Boolean?) = apply { this.localMedia = localMedia }
        fun serverRequest(serverRequest: ServerRequest?) = apply { this.serverRequest = serverRequest }
        fun cpuPercentage(cpuPercentage: Int?) = apply { this.cpuPercentage = cpuPercentage }
        fun freeMemory(freeMemory: Int?) = apply { this.freeMemory = freeMemory }
        fun playlistAudioChannels(playlistAudioChannels: Int?) = apply { this.playlistAudioChannels = playlistAudioChannels }
        fun playlistAudioCodec(playlistAudioCodec: String?) = apply { this.playlistAudioCodec = playlistAudioCodec }
        fun playlistAudioLanguage(playlistAudioLanguage: String?) = apply { this.playlistAudioLanguage = playlistAudioLanguage }
        fun playlistAudioName(playlistAudioName: String?) = apply { this.playlistAudioName = playlistAudioName }
        fun playlistAudioTrackType(playlistAudioTrackType: AudioTrackType?) = apply { this.playlistAudioTrackType = playlistAudioTrackType }
        fun playlistSubtitleLanguage(playlistSubtitleLanguage: String?) = apply { this.playlistSubtitleLanguage = playlistSubtitleLanguage }
        fun playlistSubtitleName(playlistSubtitleName: String?) = apply { this.playlistSubtitleName = playlistSubtitleName }
        fun playlistTimedTextTrackType(playlistTimedTextTrackType: TimedTextTrackType?) = apply { this.playlistTimedTextTrackType = playlistTimedTextTrackType }
        fun subtitleVisibility(subtitleVisibility: Boolean?) = apply { this.subtitleVisibility = subtitleVisibility }
        fun playlistVideoCodec(playlistVideoCodec: String?) = apply { this.playlistVideoCodec = playlistVideoCodec }
        fun playlistVideoRange(playlistVideoRange: String?) = apply { this.playlistVideoRange = playlistVideoRange }
        fun streamUrl(streamUrl: String?) = apply { this.streamUrl = streamUrl }
        fun attributes(attributes: PlaybackAttributes?) = apply { this.attributes = attributes }
        fun streamVariants(streamVariants: List<PlaybackVariant>?) = apply { this.streamVariants = streamVariants }
        fun mediaFetchError(mediaFetchError: MediaFetchError?) = apply { this.mediaFetchError = mediaFetchError }
        fun drmKeyId(drmKeyId: String?) = apply { this.drmKeyId = drmKeyId }
        fun playlistChannels(playlistChannels: String?) = apply { this.playlistChannels = playlistChannels }
        fun playlistName(playlistName: String?) = apply { this.playlistName = playlistName }
        fun playlistLanguage(playlistLanguage: String?) = apply { this.playlistLanguage = playlistLanguage }
        fun mediaSegmentType(mediaSegmentType: MediaSegmentType?) = apply { this.mediaSegmentType = mediaSegmentType }
        fun playlistResolution(playlistResolution: String?) = apply { this.playlistResolution = playlistResolution }
        fun playlistFrameRate(playlistFrameRate: Double?) = apply { this.playlistFrameRate = playlistFrameRate }
        /**
         * Declared by the interface, unlike videoAverageBitrate just below, so code that sees only
         * QoEEventDataBuilder can set the bitrate but not the average.
         */
        override fun videoBitrate(videoBitrate: Long?) = apply { this.videoBitrate = videoBitrate }
        fun videoAverageBitrate(videoAverageBitrate: Long?) = apply { this.videoAverageBitrate = videoAverageBitrate }
        /**
         * Non-null parameter: callers with no content keys must pass an empty map, because build()
         * rejects a null contentKeys.
         */
        fun contentKeys(contentKeys: Map<String, String>) = apply { this.contentKeys = contentKeys }
        fun startupContext(startupContext: Map<String, Any>?) = apply { this.startupContext = startupContext }
        /**
         * Interface setter taking a non-null map; build() still checks data because the field
         * starts as null.
         */
        override fun data(data: Map<String, Any>) = apply { this.data = data }
        override fun qoe(qoe: Map<String, Any>?) = apply { this.qoe = qoe }
        fun playbackError(playbackError: QoePlaybackError?) = apply { this.playbackError = playbackError }
        fun playbackErrorDetail(playbackErrorDetail: String?) = apply { this.playbackErrorDetail = playbackErrorDetail }
        fun cdnRequestedTrail(cdnRequestedTrail: List<String>?) = apply { this.cdnRequestedTrail = cdnRequestedTrail }
        fun cdnFailedTrail(cdnFailedTrail: List<String>?) = apply { this.cdnFailedTrail = cdnFailedTrail }
        fun cdnFallbackCount(cdnFallbackCount: Int?) = apply { this.cdnFallbackCount = cdnFallbackCount }
        fun isCdnFallback(isCdnFallback: Boolean?) = apply { this.isCdnFallback = isCdnFallback }
        /**
         * Accepts a map with nullable values and stores it under the narrower type through an
         * unchecked cast. The cast checks nothing at runtime, so the same map object, with
         * whatever values it holds, is what the event later exposes as qos.
         */
        fun qos(qos: Map<String, Any?>?) = apply { @Suppress("UNCHECKED_CAST") this.qos = qos as Map<String, Any>? }
        fun adInsertionType(adInsertionType: AdInsertionType?) = apply { this.adInsertionType = adInsertionType }
        /**
         * Unlike most setters here, this one takes a non-null Boolean, so hasSlugs can be set to
         * true or false but not cleared back to null.
         */
        fun hasSlugs(hasSlugs: Boolean) = apply { this.hasSlugs = hasSlugs }
        fun subscriptionType(subscriptionType: String?) = apply { this.subscriptionType = subscriptionType }
        fun totalPodCount(totalPodCount: Int?) = apply { this.totalPodCount = totalPodCount }
        fun adSessionId(adSessionId: String?) = apply { this.adSessionId = adSessionId }
        fun totalSlotCount(totalSlotCount: Int?) = apply { this.totalSlotCount = totalSlotCount }
        fun totalAdLength(totalAdLength: Int?) = apply { this.totalAdLength = totalAdLength }
        fun createAdSessionResponseCode(createAdSessionResponseCode: Int?) = apply { this.createAdSessionResponseCode = createAdSessionResponseCode }
        fun getPodsResponseCode(getPodsResponseCode: Int?) = apply { this.getPodsResponseCode = getPodsResponseCode }
        /**
         * This and the timing setters after it take non-null values, while the fields stay
         * nullable. A stage whose setters are never called stays null in the event, and a stage
         * once set cannot be reset to null through its setter.
         */
        fun requestedStartTime(requestedStartTime: Long) = apply { this.requestedStartTime = requestedStartTime }
        fun playlistFetchedStartTime(playlistFetchedStartTime: Long) = apply { this.playlistFetchedStartTime = playlistFetchedStartTime }
        fun playlistFetchedDuration(playlistFetchedDuration: Int) = apply { this.playlistFetchedDuration = playlistFetchedDuration }
        fun fetchCertificateStartTime(fetchCertificateStartTime: Long) = apply { this.fetchCertificateStartTime = fetchCertificateStartTime }
        fun fetchCertificateDuration(fetchCertificateDuration: Int) = apply { this.fetchCertificateDuration = fetchCertificateDuration }
        fun fetchLicenseStartTime(fetchLicenseStartTime: Long) = apply { this.fetchLicenseStartTime = fetchLicenseStartTime }
        fun fetchLicenseDuration(fetchLicenseDuration: Int) = apply { this.fetchLicenseDuration = fetchLicenseDuration }
        fun multivariantFetchedStartTime(multivariantFetchedStartTime: Long) = apply { this.multivariantFetchedStartTime = multivariantFetchedStartTime }
        fun multivariantFetchedDuration(multivariantFetchedDuration: Int) = apply { this.multivariantFetchedDuration = multivariantFetchedDuration }
        fun variantFetchedStartTime(variantFetchedStartTime: Long) = apply { this.variantFetchedStartTime = variantFetchedStartTime }
        fun variantFetchedDuration(variantFetchedDuration: Int) = apply { this.variantFetchedDuration = variantFetchedDuration }
        fun initializePlayerStartTime(initializePlayerStartTime: Long) = apply { this.initializePlayerStartTime = initializePlayerStartTime }
        fun initializePlayerDuration(initializePlayerDuration: Int) = apply { this.initializePlayerDuration = initializePlayerDuration }
        fun readyPlayerStartTime(readyPlayerStartTime: Long) = apply { this.readyPlayerStartTime = readyPlayerStartTime }
        fun readyPlayerDuration(readyPlayerDuration: Int) = apply { this.readyPlayerDuration = readyPlayerDuration }
        fun applicationProtocol(applicationProtocol: ApplicationProtocol?) = apply { this.applicationProtocol = applicationProtocol }
        fun interactionId(interactionId: String?) = apply { this.interactionId = interactionId }
        /**
         * Interface setter; nullable, unlike the timing setters above.
         */
        override fun mediaFetchSucceeded(mediaFetchSucceeded: Boolean?) = apply { this.mediaFetchSucceeded = mediaFetchSucceeded }
        override fun monotonicTimestamp(monotonicTimestamp: Int?) = apply { this.monotonicTimestamp = monotonicTimestamp }
        /**
         * This setter and serverGroupIds() declare QoEEventDataBuilder as their return type, so
         * after either call the chain sees only interface methods. Setters such as
         * startupActivity() must then be called earlier in the chain or on a kept Builder
         * reference.
         */
        override fun clientGroupIds(clientGroupIds: String?): QoEEventDataBuilder = apply { this.clientGroupIds = clientGroupIds }
        override fun serverGroupIds(serverGroupIds: String?): QoEEventDataBuilder = apply { this.serverGroupIds = serverGroupIds }

        /**
         * Reads the current field values without clearing them, so the builder can be changed and
         * built again to give a second event. Maps and lists are handed over as the same
         * references the setters received.
         */
        override fun build(): PlaybackStartupEventData {
            // Copies the mutable properties into locals because Kotlin cannot smart cast a var
            // property to non-null. After the null check below, these locals are known to be
            // non-null and can fill the constructor's non-null parameters.
            val startupActivity = startupActivity
            val productType = productType
            val playbackSessionId = playbackSessionId
            val networkType = networkType
            val contentKeys = contentKeys
            val data = data

            // The six checks share one condition and short-circuit at the first null. Example: a
            // builder given everything except networkType fails here even when contentKeys and
            // data are empty maps, since emptiness is never checked.
            if (
                startupActivity == null ||
                productType == null ||
                playbackSessionId == null ||
                networkType == null ||
                data == null ||
                contentKeys == null
            ) {
                // The message names all six properties without saying which one was null, so
                // finding the missing value means checking each in turn.
                throw InvalidQoEEventData("Missing one of the required properties startupActivity, productType, playbackSessionId, networkType, contentKeys or data")
            }

            // Named arguments make the order of this list irrelevant. The required values come
            // from the checked locals; all others are read straight from the fields and may be
            // null. eventSchemaVersion is not passed, so every event built here carries the
            // constructor default 1.29.0.
            return PlaybackStartupEventData(
                startupActivity = startupActivity,
                productType = productType,
                playbackSessionId = playbackSessionId,
                playheadPosition = playheadPosition,
                networkType = networkType,
                playbackIntent = playbackIntent,
                mediaPreBuffer = mediaPreBuffer,
                bufferSegmentDuration = bufferSegmentDuration,
                videoPlayerName = videoPlayerName,
                videoPlayerVersion = videoPlayerVersion,
                playbackUrl = playbackUrl,
                playbackScenario = playbackScenario,
                playlistLiveType = playlistLiveType,
                localMedia = localMedia,
                serverRequest = serverRequest,
                cpuPercentage = cpuPercentage,
                freeMemory = freeMemory,
                playlistAudioChannels = playlistAudioChannels,
                playlistAudioCodec = playlistAudioCodec,
                playlistAudioLanguage = playlistAudioLanguage,
                playlistAudioName = playlistAudioName,
                playlistAudioTrackType = playlistAudioTrackType,
                playlistSubtitleLanguage = playlistSubtitleLanguage,
                playlistSubtitleName = playlistSubtitleName,
                playlistTimedTextTrackType = playlistTimedTextTrackType,
                subtitleVisibility = subtitleVisibility,
                playlistVideoCodec = playlistVideoCodec,
                playlistVideoRange = playlistVideoRange,
                streamUrl = streamUrl,
                attributes = attributes,
                streamVariants = streamVariants,
                mediaFetchError = mediaFetchError,
                drmKeyId = drmKeyId,
                videoBitrate = videoBitrate,
                videoAverageBitrate = videoAverageBitrate,
                playlistChannels = playlistChannels,
                playlistName = playlistName,
                playlistLanguage = playlistLanguage,
                mediaSegmentType = mediaSegmentType,
                playlistResolution = playlistResolution,
                playlistFrameRate = playlistFrameRate,
                contentKeys = contentKeys,
                data = data,
                playbackError = playbackError,
                playbackErrorDetail = playbackErrorDetail,
                cdnRequestedTrail = cdnRequestedTrail,
                cdnFailedTrail = cdnFailedTrail,
                cdnFallbackCount = cdnFallbackCount,
                isCdnFallback = isCdnFallback,
                clientGroupIds = clientGroupIds,
                serverGroupIds = serverGroupIds,
                monotonicTimestamp = monotonicTimestamp,
                adInsertionType = adInsertionType,
                hasSlugs = hasSlugs,
                subscriptionType = subscriptionType,
                totalPodCount = totalPodCount,
                adSessionId = adSessionId,
                totalSlotCount = totalSlotCount,
                totalAdLength = totalAdLength,
                createAdSessionResponseCode = createAdSessionResponseCode,
                getPodsResponseCode = getPodsResponseCode,
                requestedStartTime = requestedStartTime,
                playlistFetchedStartTime = playlistFetchedStartTime,
                playlistFetchedDuration = playlistFetchedDuration,
                fetchCertificateStartTime = fetchCertificateStartTime,
                fetchCertificateDuration = fetchCertificateDuration,
                fetchLicenseStartTime = fetchLicenseStartTime,
                fetchLicenseDuration = fetchLicenseDuration,
                multivariantFetchedStartTime = multivariantFetchedStartTime,
                multivariantFetchedDuration = multivariantFetchedDuration,
                variantFetchedStartTime = variantFetchedStartTime,
                variantFetchedDuration = variantFetchedDuration,
                initializePlayerStartTime = initializePlayerStartTime,
                initializePlayerDuration = initializePlayerDuration,
                readyPlayerStartTime = readyPlayerStartTime,
                readyPlayerDuration = readyPlayerDuration,
                applicationProtocol = applicationProtocol,
                interactionId = interactionId,
                mediaFetchSucceeded = mediaFetchSucceeded,
                qos = qos,
                startupContext = startupContext,
                qoe = qoe,
            )
        }
    }
}
