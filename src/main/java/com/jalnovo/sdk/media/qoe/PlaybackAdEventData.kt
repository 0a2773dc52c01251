/*
 * Describes one ad-playback quality-of-experience event as an immutable value that Moshi turns
 * into JSON, and supplies a Builder that gathers its fields one call at a time. Callers chain
 * setters on Builder, each of which stores its argument and returns the same builder, and then
 * call build. Build checks that every non-nullable property was given and creates the event
 * through the module-internal constructor, so outside the module the builder is the way to make an
 * instance. Four properties marked transient are carried on the object but left out of the
 * generated JSON adapter.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdStartupData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.jalvivik.androidmediaplugin.qoe.ads.data.MediaSegmentType
import com.jalvivik.androidmediaplugin.qoe.ads.data.PlaybackExitedCause
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.ServerRequest
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at compile time, and Keep stops code shrinking from
 * renaming or removing it so the adapter can still be found. Moshi skips the transient properties
 * data, qos, eventSchemaVersion and qoe, so they need the default values they have here, and a
 * decoded event gets those defaults.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PlaybackAdEventData internal constructor(
        val adActivity: AdActivity,
        val adSessionId: String,
        val adInsertionType: AdInsertionType,
        val hasSlugs: Boolean,
        val subscriptionType: String,
        val serverRequest: ServerRequest?,
        val mediaSegmentType: MediaSegmentType?,
        val cause: PlaybackExitedCause?,
        val adPodPlacement: AdPodPlacement,
        val adPodData: AdPodData?,
        val adSlotData: AdSlotData?,
        val adVideoData: AdVideoData?,
        val adAudioData: AdAudioData?,
        val adSubtitleData: AdSubtitleData?,
        internal val adStartupData: AdStartupData?,
        val adErrorData: AdErrorData?,
        val playbackSessionId: String,
        val productType: ProductType,
        val networkType: NetworkType,
        val monotonicTimestamp: Int,
        val contentKeys: Map<String, String>,
        val videoPlayerName: String,
        val videoPlayerVersion: String,
        val interactionId: String?,
        val mediaFetchSucceeded: Boolean,
        @Transient
        override val data: Map<String, Any> = mapOf(),
        @Transient
        override val qos: Map<String, Any>? = null,
        @Transient
        override val eventSchemaVersion: String = "1.12.0",
        @Transient
        override val qoe: Map<String, Any>? = null
) : QoEEventData {

    /**
     * Holds nullable copies of the event's properties until build. A setter called twice keeps
     * only the last value, and build leaves the builder's state as it is, so repeated builds give
     * events with the same values.
     */
    class Builder : QoEEventDataBuilder {

        /**
         * Every field starts as null so build can tell an unset required value from a set one.
         * Most setters accept null, so passing null clears a field again and makes build throw if
         * that field is required.
         */
        private var productType: ProductType? = null
        /**
         * Both properties are public overrides of the shared builder interface, so callers can
         * read them back. Build copies playbackSessionId into the event but does not use
         * platformId.
         */
        override var platformId: String? = null
        override var playbackSessionId: String? = null
        private var data: Map<String, Any>? = null
        /**
         * Stored only so it can be passed to the event's transient qoe property by name. Build
         * never sets qos, so a built event always has qos as null.
         */
        private var qoe: Map<String, Any>? = null
        private var adActivity: AdActivity? = null
        private var adSessionId: String? = null
        private var adInsertionType: AdInsertionType? = null
        /**
         * Boxed so that "never set" stays distinct from false, even though its setter takes a
         * non-null Boolean.
         */
        private var hasSlugs: Boolean? = null
        private var subscriptionType: String? = null
        private var serverRequest: ServerRequest? = null
        private var mediaSegmentType: MediaSegmentType? = null
        private var cause: PlaybackExitedCause? = null
        private var adPodPlacement: AdPodPlacement? = null
        private var adPodData: AdPodData? = null
        private var adSlotData: AdSlotData? = null
        private var adVideoData: AdVideoData? = null
        private var adAudioData: AdAudioData? = null
        private var adSubtitleData: AdSubtitleData? = null
        private var adStartupData: AdStartupData? = null
        private var adErrorData: AdErrorData? = null
        private var networkType: NetworkType? = null
        /**
         * Required by build, so an event can't be created without a timestamp. Its unit and origin
         * come from whoever calls the setter.
         */
        private var monotonicTimestamp: Int? = null
        private var contentKeys: Map<String, String>? = null
        private var videoPlayerName: String? = null
        private var videoPlayerVersion: String? = null
        private var interactionId: String? = null
        private var mediaFetchSucceeded: Boolean? = null

        /**
         * @see PlaybackAdEventData.productType
         */
        override fun productType(productType: ProductType?): Builder {
            // The event's productType is non-nullable, so leaving this null makes build throw.
            this.productType = productType
            return this
        }

        /**
         * @see PlaybackAdEventData.playbackSessionId
         */
        override fun playbackSessionId(playbackSessionId: String?): Builder {
            this.playbackSessionId = playbackSessionId
            return this
        }

        /**
         * @see QoEEventDataBuilder.platformId
         */
        override fun platformId(platformId: String?): Builder {
            this.platformId = platformId
            return this
        }

        /**
         * @see QoEEventData.data
         */
        override fun data(data: Map<String, Any>): Builder {
            // Required by build even though the event's default is an empty map. A builder that
            // never receives data cannot produce an event, and an empty map passed here is
            // accepted.
            this.data = data
            return this
        }

        /**
         * @see QoEEventData.qoe
         */
        override fun qoe(qoe: Map<String, Any>?): Builder {
            this.qoe = qoe
            return this
        }

        /**
         * The shared builder interface requires this setter, but the event has no matching
         * property, so the argument is dropped and only the builder is returned for chaining.
         */
        override fun clientGroupIds(clientGroupIds: String?): Builder {
            return this
        }

        /**
         * Also an interface setter whose value is dropped: the built event has no playhead
         * position.
         */
        override fun playheadPosition(playheadPosition: Long?): Builder {
            return this
        }

        /**
         * Also dropped: server group ids never reach the event.
         */
        override fun serverGroupIds(serverGroupIds: String?): Builder {
            return this
        }

        /**
         * @see PlaybackAdEventData.networkType
         */
        override fun networkType(networkType: NetworkType?): Builder {
            this.networkType = networkType
            return this
        }

        /**
         * Also dropped: the event carries no video bitrate.
         */
        override fun videoBitrate(videoBitrate: Long?): Builder {
            return this
        }

        /**
         * @see PlaybackAdEventData.adActivity
         */
        fun adActivity(adActivity: AdActivity?): Builder {
            this.adActivity = adActivity
            return this
        }

        /**
         * @see PlaybackAdEventData.adSessionId
         */
        fun adSessionId(adSessionId: String?): Builder {
            this.adSessionId = adSessionId
            return this
        }

        /**
         * @see PlaybackAdEventData.adInsertionType
         */
        fun adInsertionType(adInsertionType: AdInsertionType?): Builder {
            this.adInsertionType = adInsertionType
            return this
        }

        /**
         * @see PlaybackAdEventData.hasSlugs
         */
        fun hasSlugs(hasSlugs: Boolean): Builder {
            // The parameter is non-null, so once set through here the flag can't go back to unset
            // on this builder.
            this.hasSlugs = hasSlugs
            return this
        }

        /**
         * @see PlaybackAdEventData.subscriptionType
         */
        fun subscriptionType(subscriptionType: String?): Builder {
            this.subscriptionType = subscriptionType
            return this
        }

        /**
         * @see PlaybackAdEventData.serverRequest
         */
        fun serverRequest(serverRequest: ServerRequest?): Builder {
            this.serverRequest = serverRequest
            return this
        }

        /**
         * @see PlaybackAdEventData.mediaSegmentType
         */
        fun mediaSegmentType(mediaSegmentType: MediaSegmentType?): Builder {
            this.mediaSegmentType = mediaSegmentType
            return this
        }

        /**
         * @see PlaybackAdEventData.cause
         */
        fun cause(cause: PlaybackExitedCause): Builder {
            // The parameter is non-null, so this setter can't clear cause. A builder keeps
            // whatever cause was last given, and build passes it through as optional.
            this.cause = cause
            return this
        }

        /**
         * @see PlaybackAdEventData.adPodPlacement
         */
        fun adPodPlacement(adPodPlacement: AdPodPlacement?): Builder {
            this.adPodPlacement = adPodPlacement
            return this
        }

        /**
         * @see PlaybackAdEventData.adPodData
         */
        fun adPodData(adPodData: AdPodData?): Builder {
            this.adPodData = adPodData
            return this
        }

        /**
         * @see PlaybackAdEventData.adSlotData
         */
        fun adSlotData(adSlotData: AdSlotData?): Builder {
            this.adSlotData = adSlotData
            return this
        }

        /**
         * @see PlaybackAdEventData.adVideoData
         */
        fun adVideoData(adVideoData: AdVideoData?): Builder {
            this.adVideoData = adVideoData
            return this
        }

        /**
         * @see PlaybackAdEventData.adAudioData
         */
        fun adAudioData(adAudioData: AdAudioData?): Builder {
            this.adAudioData = adAudioData
            return this
        }

        /**
         * @see PlaybackAdEventData.adSubtitleData
         */
        fun adSubtitleData(adSubtitleData: AdSubtitleData?): Builder {
            this.adSubtitleData = adSubtitleData
            return this
        }

        /**
         * @see PlaybackAdEventData.adStartupData
         */
        internal fun adStartupData(adStartupData: AdStartupData?): Builder {
            // Module-internal, matching the internal adStartupData property, so code outside the
            // module can't set startup data through the builder.
            this.adStartupData = adStartupData
            return this
        }

        /**
         * @see PlaybackAdEventData.adErrorData
         */
        fun adErrorData(adErrorData: AdErrorData?): Builder {
            this.adErrorData = adErrorData
            return this
        }

        /**
         * @see PlaybackAdEventData.videoPlayerName
         */
        fun videoPlayerName(videoPlayerName: String?): Builder {
            this.videoPlayerName = videoPlayerName
            return this
        }

        /**
         * @see PlaybackAdEventData.videoPlayerVersion
         */
        fun videoPlayerVersion(videoPlayerVersion: String?): Builder {
            this.videoPlayerVersion = videoPlayerVersion
            return this
        }

        /**
         * @see PlaybackAdEventData.interactionId
         */
        fun interactionId(interactionId: String?): Builder {
            this.interactionId = interactionId
            return this
        }

        /**
         * @see PlaybackAdEventData.monotonicTimestamp
         */
        override fun monotonicTimestamp(monotonicTimestamp: Int?): PlaybackAdEventData.Builder {
            // The return type PlaybackAdEventData.Builder is the same type as Builder in the other
            // setters, so chaining works the same way.
            this.monotonicTimestamp = monotonicTimestamp
            return this
        }

        /**
         * @see PlaybackAdEventData.contentKeys
         */
        fun contentKeys(contentKeys: Map<String, String>?): Builder {
            // Required by build. An empty map counts as set; only null fails.
            this.contentKeys = contentKeys
            return this
        }

        /**
         * @see PlaybackAdEventData.mediaFetchSucceeded
         */
        override fun mediaFetchSucceeded(mediaFetchSucceeded: Boolean?): Builder {
            // Required by build even though the interface setter accepts null.
            this.mediaFetchSucceeded = mediaFetchSucceeded
            return this
        }

        /**
         * Create a new instance of [PlaybackAdEventData].
         *
         * @throws InvalidQoEEventData if one of the required properties is missing
         */
        override fun build(): PlaybackAdEventData {
            // Arguments are evaluated left to right, so the first null required field in
            // constructor order throws and the rest are not checked. For example, with adSessionId
            // and networkType both unset, the throw comes from adSessionId. Every check uses the
            // same message. Fifteen values must be set: adActivity, adSessionId, adInsertionType,
            // hasSlugs, subscriptionType, adPodPlacement, playbackSessionId, productType,
            // networkType, monotonicTimestamp, contentKeys, videoPlayerName, videoPlayerVersion,
            // mediaFetchSucceeded and data. The other eleven pass through as null when unset. The
            // named qoe argument fills the transient slot, while qos and eventSchemaVersion keep
            // their defaults, so eventSchemaVersion is always the default string.
            return PlaybackAdEventData(
                    adActivity ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    adSessionId ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    adInsertionType ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    hasSlugs ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    subscriptionType ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    serverRequest,
                    mediaSegmentType,
                    cause,
                    adPodPlacement ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    adPodData,
                    adSlotData,
                    adVideoData,
                    adAudioData,
                    adSubtitleData,
                    adStartupData,
                    adErrorData,
                    playbackSessionId ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    productType ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    networkType ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    monotonicTimestamp ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    contentKeys ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    videoPlayerName ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    videoPlayerVersion ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    interactionId,
                    mediaFetchSucceeded ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    data ?: throw InvalidQoEEventData("Missing one of the required properties"),
                    qoe = qoe
            )
        }
    }
}
