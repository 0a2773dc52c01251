/*
 * Describes a playback selection request as an immutable payload made of a playbackId and nested
 * properties, assembled through a mutable fluent Builder. Each setter stores one value and returns
 * the same Builder, so calls can be chained in any order. build then sorts the stored values into
 * attributes, tracking and ad-tracking groups, and any value never set stays null. One cross-field
 * rule applies in build: the slug duration is dropped unless the insertion strategy is SSAI or
 * SGAI.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.advertising.LimitAdTrackingEnabled
import com.jalnovo.sdk.advertising.PrivacyOptOut
import com.jalnovo.sdk.configuration.media.Protocol
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaPlaybackSelectionPayload(
    val playbackId: String,
    val playback: PlaybackSelectionProperties
) {

    /**
     * Builds a [MediaPlaybackSelectionPayload].
     */
    class Builder(private val playbackId: String) {
        /**
         * Every setting starts null and is passed through as null if it is never set.
         */
        private var ads: String? = null
        private var protocol: Protocol? = null
        /**
         * This is the only setting readable from outside, so callers can inspect the chosen
         * resolution. Writes still go through resolution().
         */
        var resolution: VideoResolution? = null
            private set
        private var codecs: CodecAttributes? = null
        private var audioTypes: List<AudioType>? = null
        private var hdrTypes: List<HdrType>? = null
        private var frameRates: List<Double>? = null
        private var playbackSessionId: String? = null
        private var assetInsertionStrategy: AssetInsertionStrategy? = null
        private var playbackInitiationContext: PlaybackInitiationContext? = null
        private var playbackSelectionAdTracking: PlaybackSelectionAdTracking? = null
        private var slugDuration: SlugDuration? = null

        fun audioTypes(vararg audioTypes: AudioType): Builder {
            // The vararg array is copied into a list. Calling with no arguments stores an empty
            // list, not null.
            this.audioTypes = audioTypes.toList()
            return this
        }

        fun hdrTypes(hdrTypes: List<HdrType>?): Builder {
            // Null or empty input is ignored, so an earlier non-empty list stays in place and
            // hdrTypes cannot be reset to null.
            if (!hdrTypes.isNullOrEmpty()) {
                this.hdrTypes = hdrTypes
            }
            return this
        }

        fun resolution(resolution: VideoResolution?): Builder {
            this.resolution = resolution
            return this
        }

        fun slugDuration(slugDuration: SlugDuration?): Builder {
            this.slugDuration = slugDuration
            return this
        }

        fun codecs(supportedCodecs: List<SupportedCodec>?, supportsMultiCodecMultiVariantPlaylist: Boolean?): Builder {
            // Always creates a CodecAttributes object, even when both arguments are null.
            this.codecs = CodecAttributes(supportedCodecs, supportsMultiCodecMultiVariantPlaylist)
            return this
        }

        fun protocol(protocol: Protocol?): Builder {
            this.protocol = protocol
            return this
        }

        fun ads(adPartner: String?): Builder {
            this.ads = adPartner
            return this
        }

        fun frameRates(vararg frameRates: Double): Builder {
            // Stores a list view over the vararg array. With no arguments the list is empty, not
            // null.
            this.frameRates = frameRates.asList()
            return this
        }

        fun playbackSessionId(playbackSessionId: String?): Builder {
            this.playbackSessionId = playbackSessionId
            return this
        }

        fun assetInsertionStrategy(assetInsertionStrategy: AssetInsertionStrategy?): Builder {
            this.assetInsertionStrategy = assetInsertionStrategy
            return this
        }

        fun playbackInitiationContext(playbackInitiationContext: PlaybackInitiationContext?): Builder {
            this.playbackInitiationContext = playbackInitiationContext
            return this
        }

        fun playbackSelectionAdTracking(
            limitAdTrackingEnabled: LimitAdTrackingEnabled,
            deviceAdId: String?,
            privacyOptOut: PrivacyOptOut?
        ): Builder {
            // The three ad values are kept apart from the attributes and placed under adTracking
            // by build.
            this.playbackSelectionAdTracking = PlaybackSelectionAdTracking(
                limitAdTrackingEnabled = limitAdTrackingEnabled,
                deviceAdId = deviceAdId,
                privacyOptOut = privacyOptOut
            )
            return this
        }

        /**
         * The builder is not reset, so repeated calls build a new payload from whatever values are
         * set at that moment.
         */
        fun build(): MediaPlaybackSelectionPayload {
            // The slug duration is only sent with the SSAI and SGAI strategies
            val slugDuration = if (assetInsertionStrategy == AssetInsertionStrategy.SSAI ||
                assetInsertionStrategy == AssetInsertionStrategy.SGAI
            ) {
                // For example, strategy SSAI with a stored slug duration keeps that duration. A
                // null strategy, or any strategy other than SSAI and SGAI, sends null even if
                // slugDuration() was called.
                slugDuration
            } else {
                null
            }

            val playbackSelectionAttributes = PlaybackSelectionAttributes(
                audioTypes = audioTypes,
                hdrTypes = hdrTypes,
                resolution = resolution,
                codecs = codecs,
                protocol = protocol,
                ads = ads,
                frameRates = frameRates,
                assetInsertionStrategy = assetInsertionStrategy?.toString(),
                playbackInitiationContext = playbackInitiationContext,
                slugDuration = slugDuration,
            )

            // Tracking carries only the session id, which may be null.
            val playbackSelectionTracking = PlaybackSelectionTracking(
                playbackSessionId = playbackSessionId
            )

            val playbackProperties = PlaybackSelectionProperties(
                attributes = playbackSelectionAttributes,
                tracking = playbackSelectionTracking,
                adTracking = playbackSelectionAdTracking
            )

            // The playbackId comes from the Builder constructor, so it is the one value that can
            // never be null.
            return MediaPlaybackSelectionPayload(
                playbackId = this.playbackId,
                playback = playbackProperties,
            )
        }
    }
}
