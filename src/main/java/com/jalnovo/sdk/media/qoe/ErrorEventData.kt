/*
 * Holds one playback error event as an immutable record and a Builder that assembles it. The
 * Builder can be seeded from a QoeError, then filled in by chained setters that each return the
 * builder itself. A final build() call checks the required fields and either creates the record or
 * throws InvalidQoEEventData. The four @Transient overrides (data, qos, eventSchemaVersion, qoe)
 * are skipped by Moshi's generated adapter, which is why each has a default value. periodType has
 * no setter and is fixed inside build().
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonClass

/**
 * Data container for Playback error event.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ErrorEventData(
    val applicationContext: ApplicationContext,
    val productType: ProductType?,
    val isFatal: Boolean,
    val source: ErrorSource,
    val errorId: String,
    val errorLevel: ErrorLevel,
    val errorName: QoePlaybackError,
    val playbackSessionId: String?,
    val playheadPosition: Long?,
    val videoBitrate: Long?,
    val videoAverageBitrate: Long?,
    val audioBitrate: Long?,
    val maxAllowedVideoBitrate: Long?,
    val segmentPosition: Long?,
    val cdnName: String?,
    val periodType: PeriodType?,
    val presentationType: PresentationType?,
    val networkType: NetworkType?,
    val liveLatencyAmount: Long?,
    val errorLocalizationKey: String?,
    val dictionaryVersion: String?,
    val underlyingSdkError: ErrorReason?,
    val errorMessage: String?,
    val contentKeys: Map<String, String>?,
    val clientGroupIds: String?,
    val serverGroupIds: String?,
    val adInsertionType: AdInsertionType?,
    val hasSlugs: Boolean?,
    val subscriptionType: String?,
    val adSessionId: String?,
    val adPodPlacement: AdPodPlacement?,
    val adPodData: AdPodData?,
    val adSlotData: AdSlotData?,
    val monotonicTimestamp: Int?,
    val videoPlayerName: String?,
    val videoPlayerVersion: String?,
    val localMedia: Boolean?,
    val interactionId: String?,
    val mediaFetchSucceeded: Boolean,
    val maxAttainedBitrate: Int?,
    @Transient override val data: Map<String, Any> = emptyMap(),
    @Transient override val qos: Map<String, Any>? = null,
    @Transient override val eventSchemaVersion: String = "1.19.0",
    @Transient override val qoe: Map<String, Any>? = null,
) : QoEEventData {

    // Collects values in mutable nullable fields until build() checks and copies them into an
    // ErrorEventData. A non-null qoeError pre-fills eleven fields in init; the rest start as null.
    // Setter calls made later overwrite those seeded values, because init runs before any setter.
    // The builder is not reset after build(), so calling build() again produces another record
    // from the same state.
    class Builder(qoeError: QoeError? = null) : QoEEventAdDataBuilder {
        private var applicationContext: ApplicationContext? = null
        private var productType: ProductType? = null
        private var isFatal: Boolean? = null
        private var source: ErrorSource? = null
        private var errorId: String? = null
        private var errorLevel: ErrorLevel? = null
        /**
         * Defaults to unknown rather than null, so errorName never blocks build() and is not among
         * the required checks.
         */
        private var errorName: QoePlaybackError = QoePlaybackError.unknown
        private var maxAttainedBitrate: Int? = null
        /**
         * These two are public overrides of the builder interface, so callers can also read or
         * assign them directly without the setter methods.
         */
        override var platformId: String? = null
        override var playbackSessionId: String? = null
        private var playheadPosition: Long? = null
        private var videoBitrate: Long? = null
        private var videoAverageBitrate: Long? = null
        private var audioBitrate: Long? = null
        private var maxAllowedVideoBitrate: Long? = null
        private var segmentPosition: Long? = null
        private var cdnName: String? = null
        private var presentationType: PresentationType? = null
        private var networkType: NetworkType? = null
        private var liveLatencyAmount: Long? = null
        private var errorLocalizationKey: String? = null
        private var dictionaryVersion: String? = null
        private var underlyingSdkError: ErrorReason? = null
        private var errorMessage: String? = null
        private var contentKeys: Map<String, String>? = null
        private var clientGroupIds: String? = null
        private var serverGroupIds: String? = null
        private var adInsertionType: AdInsertionType? = null
        private var hasSlugs: Boolean? = null
        private var subscriptionType: String? = null
        private var adSessionId: String? = null
        private var adPodPlacement: AdPodPlacement? = null
        private var adPodData: AdPodData? = null
        private var adSlotData: AdSlotData? = null
        private var monotonicTimestamp: Int? = null
        private var videoPlayerName: String? = null
        private var videoPlayerVersion: String? = null
        private var localMedia: Boolean? = null
        private var interactionId: String? = null
        /**
         * Stored as nullable only so "not yet set" can be detected. build() rejects null, so
         * callers must supply a real true or false.
         */
        private var mediaFetchSucceeded: Boolean? = null
        /**
         * data is required by build() even though the record defaults it to emptyMap(). Pass an
         * empty map explicitly when there is nothing to add. qoe below stays optional and may
         * remain null.
         */
        private var data: Map<String, Any>? = null
        private var qoe: Map<String, Any>? = null

        /**
         * Copies the error identity and diagnostic fields from the QoeError. For example, a fatal
         * QoeError seeds isFatal = true, source, errorId and errorLevel, so only data and
         * mediaFetchSucceeded are still needed before build().
         */
        init {
            qoeError?.let {
                applicationContext = it.applicationContext
                isFatal = it.isFatal
                source = it.source
                errorId = it.errorId
                errorLevel = it.errorLevel
                errorName = it.errorName
                errorLocalizationKey = it.errorLocalizationKey
                dictionaryVersion = it.dictionaryVersion
                underlyingSdkError = it.underlyingSdkError
                errorMessage = it.errorMessage
                monotonicTimestamp = it.monotonicTimestamp
            }

        }

        /**
         * This is one of the seven required values. It may come from here or from the QoeError
         * passed to the constructor.
         */
        fun applicationContext(applicationContext: ApplicationContext) = apply {
            this.applicationContext = applicationContext
        }

        override fun productType(productType: ProductType?) = apply { this.productType = productType }

        fun isFatal(isFatal: Boolean) = apply { this.isFatal = isFatal }

        fun source(errorSource: ErrorSource) = apply { this.source = errorSource }

        fun errorId(errorId: String) = apply { this.errorId = errorId }

        fun errorLevel(errorLevel: ErrorLevel) = apply { this.errorLevel = errorLevel }

        fun errorName(errorName: QoePlaybackError) = apply { this.errorName = errorName }

        /**
         * The parameter is non-nullable, so this setter can set a value but cannot clear it back
         * to null.
         */
        fun maxAttainedBitrate(maxAttainedBitrate: Int) = apply {
            this.maxAttainedBitrate = maxAttainedBitrate
        }

        /**
         * Overrides from the ad data builder interface keep the builder's own return type through
         * apply, so chaining can continue with any setter declared here.
         */
        override fun playbackSessionId(playbackSessionId: String?) =
            apply { this.playbackSessionId = playbackSessionId }

        override fun platformId(platformId: String?) = apply { this.platformId = platformId }

        override fun playheadPosition(playheadPosition: Long?) =
            apply { this.playheadPosition = playheadPosition }

        override fun videoBitrate(videoBitrate: Long?) =
            apply { this.videoBitrate = videoBitrate }

        fun videoAverageBitrate(videoAverageBitrate: Long?) =
            apply { this.videoAverageBitrate = videoAverageBitrate }

        fun audioBitrate(audioBitrate: Long?) = apply { this.audioBitrate = audioBitrate }

        fun maxAllowedVideoBitrate(maxAllowedVideoBitrate: Long?) =
            apply { this.maxAllowedVideoBitrate = maxAllowedVideoBitrate }

        fun segmentPosition(segmentPosition: Long?) =
            apply { this.segmentPosition = segmentPosition }

        fun cdnName(cdnName: String?) = apply { this.cdnName = cdnName }

        /**
         * Unlike most setters, this one takes a non-null value, so a presentationType can be
         * replaced but not cleared.
         */
        fun presentationType(presentationType: PresentationType) =
            apply { this.presentationType = presentationType }

        override fun networkType(networkType: NetworkType?) =
            apply { this.networkType = networkType }

        fun liveLatencyAmount(liveLatencyAmount: Long?) =
            apply { this.liveLatencyAmount = liveLatencyAmount }

        fun errorLocalizationKey(errorLocalizationKey: String?) =
            apply { this.errorLocalizationKey = errorLocalizationKey }

        fun dictionaryVersion(dictionaryVersion: String?) =
            apply { this.dictionaryVersion = dictionaryVersion }

        fun underlyingSdkError(underlyingSdkError: ErrorReason?) =
            apply { this.underlyingSdkError = underlyingSdkError }

        fun errorMessage(errorMessage: String?) = apply {
            this.errorMessage = errorMessage
        }

        /**
         * The map reference is stored as passed, and the parameter is non-nullable, so contentKeys
         * cannot be reset to null through this call.
         */
        fun contentKeys(contentKeys: Map<String, String>) =
            apply {
                this.contentKeys = contentKeys
            }

        fun adInsertionType(adInsertionType: AdInsertionType?) =
            apply { this.adInsertionType = adInsertionType }

        fun hasSlugs(hasSlugs: Boolean?) = apply { this.hasSlugs = hasSlugs }

        fun subscriptionType(subscriptionType: String?) =
            apply { this.subscriptionType = subscriptionType }

        fun adSessionId(adSessionId: String?) = apply {
            this.adSessionId = adSessionId
        }

        fun videoPlayerName(videoPlayerName: String?) = apply {
            this.videoPlayerName = videoPlayerName
        }

        fun videoPlayerVersion(videoPlayerVersion: String?) = apply {
            this.videoPlayerVersion = videoPlayerVersion
        }

        /**
         * Takes a non-null Boolean, so localMedia stays null in the record only when this setter
         * is never called.
         */
        fun localMedia(localMedia: Boolean) = apply {
            this.localMedia = localMedia
        }

        fun interactionId(interactionId: String?) = apply {
            this.interactionId = interactionId
        }

        /**
         * Accepts null to satisfy the interface, but a null value here makes build() throw because
         * mediaFetchSucceeded is required.
         */
        override fun mediaFetchSucceeded(mediaFetchSucceeded: Boolean?) = apply {
            this.mediaFetchSucceeded = mediaFetchSucceeded
        }

        override fun adPodPlacement(adPodPlacement: AdPodPlacement?) = apply {
            this.adPodPlacement = adPodPlacement
        }

        override fun adPodData(adPodData: AdPodData?) = apply {
            this.adPodData = adPodData
        }

        override fun adSlotData(adSlotData: AdSlotData?) =
            apply {
                this.adSlotData = adSlotData
            }

        /**
         * The value is not stored and ErrorEventData has no field for it. The call only returns
         * the builder so a shared interface chain keeps working. Its declared return type is
         * QoEEventAdDataBuilder, so calls chained after it see only that interface's methods.
         */
        override fun adPlayheadPosition(adPlayheadPosition: Int?): QoEEventAdDataBuilder {
            return this
        }

        override fun data(data: Map<String, Any>) = apply {
            this.data = data
        }

        override fun qoe(qoe: Map<String, Any>?) = apply {
            this.qoe = qoe
        }

        /**
         * The declared return type is QoEEventDataBuilder, so a chain continuing after this call
         * sees only that interface's methods. The same applies to serverGroupIds and
         * monotonicTimestamp below. Call the Builder-only setters before these or on a separate
         * statement.
         */
        override fun clientGroupIds(clientGroupIds: String?): QoEEventDataBuilder = apply {
            this.clientGroupIds = clientGroupIds
        }

        override fun serverGroupIds(serverGroupIds: String?): QoEEventDataBuilder = apply {
            this.serverGroupIds = serverGroupIds
        }

        /**
         * Overwrites any monotonicTimestamp seeded from the QoeError in init.
         */
        override fun monotonicTimestamp(monotonicTimestamp: Int?): QoEEventDataBuilder = apply {
            this.monotonicTimestamp = monotonicTimestamp
        }

        /**
         * Produces the record only when all seven required values are present. Otherwise it
         * throws, and no partial object is ever returned.
         */
        override fun build(): ErrorEventData {
            // The mutable properties are copied into local vals so that the null checks below
            // smart-cast them to non-null types. Kotlin does not smart-cast a var property,
            // because it could change between the check and its use. The copies of videoPlayerName
            // and videoPlayerVersion are not checked and simply pass through as nullable.
            val appContext = applicationContext
            val isFatal = isFatal
            val source = source
            val errId = errorId
            val errLevel = errorLevel
            val data = data
            val videoPlayerName = videoPlayerName
            val videoPlayerVersion = videoPlayerVersion
            val mediaFetchSucceeded = mediaFetchSucceeded
            // The required set is applicationContext, isFatal, source, errorId, errorLevel, data
            // and mediaFetchSucceeded. Every other field, including playbackSessionId and
            // platformId, may be null. platformId is never copied into the record at all.
            if (appContext != null && isFatal != null && source != null && errId != null &&
                errLevel != null && data != null && mediaFetchSucceeded != null
            ) {
                // periodType is always written as PeriodType.deprecated, whatever the caller did,
                // since the builder has no field or setter for it. eventSchemaVersion and qos are
                // left at their defaults.
                return ErrorEventData(
                    applicationContext = appContext,
                    productType = productType,
                    isFatal = isFatal,
                    source = source,
                    errorId = errId,
                    errorLevel = errLevel,
                    errorName = errorName,
                    playbackSessionId = playbackSessionId,
                    playheadPosition = playheadPosition,
                    videoBitrate = videoBitrate,
                    videoAverageBitrate = videoAverageBitrate,
                    audioBitrate = audioBitrate,
                    maxAllowedVideoBitrate = maxAllowedVideoBitrate,
                    segmentPosition = segmentPosition,
                    cdnName = cdnName,
                    periodType = PeriodType.deprecated,
                    presentationType = presentationType,
                    networkType = networkType,
                    liveLatencyAmount = liveLatencyAmount,
                    errorLocalizationKey = errorLocalizationKey,
                    dictionaryVersion = dictionaryVersion,
                    underlyingSdkError = underlyingSdkError,
                    errorMessage = errorMessage,
                    contentKeys = contentKeys,
                    clientGroupIds = clientGroupIds,
                    serverGroupIds = serverGroupIds,
                    adInsertionType = adInsertionType,
                    hasSlugs = hasSlugs,
                    subscriptionType = subscriptionType,
                    adSessionId = adSessionId,
                    adPodPlacement = adPodPlacement,
                    adPodData = adPodData,
                    adSlotData = adSlotData,
                    monotonicTimestamp = monotonicTimestamp,
                    videoPlayerName = videoPlayerName,
                    videoPlayerVersion = videoPlayerVersion,
                    localMedia = localMedia,
                    interactionId = interactionId,
                    mediaFetchSucceeded = mediaFetchSucceeded,
                    maxAttainedBitrate = maxAttainedBitrate,
                    data = data,
                    qoe = qoe
                )
            } else {
                // The message does not say which field was missing. To find it, check the seven
                // values listed in the condition above against what the caller set or what the
                // QoeError seeded.
                throw InvalidQoEEventData("Missing one of the required properties")
            }
        }
    }

    // Holds a compile-time constant, reachable as ErrorEventData.PREFERRED_INTERNAL_LENGTH.
    // Because it is const, its value of 128 is inlined at each use site.
    companion object {
        const val PREFERRED_INTERNAL_LENGTH = 128
    }
}
