/*
 * Builds the inputs for a playback-selection request: a scenario string, and a payload builder
 * whose fields depend on a Widevine security check. Descriptor preferences win over configuration
 * defaults throughout. Device capabilities come from an optional provider, so each capability read
 * may be null. The security check decides whether codecs, Atmos, HDR and the preferred resolution
 * are applied, or whether resolution is capped at 1280x720. Ads, tracking, initiation context and
 * slug duration are set on every path.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.advertising.AdvertisingIdProvider
import com.jalnovo.sdk.internal.configuration.MediaServiceConfiguration
import com.jalnovo.sdk.internal.configuration.WidevineSecurityLevel
import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.jalnovo.sdk.media.AudioType
import com.jalnovo.sdk.media.HdcpSecurityLevel
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaPlaybackSelectionPayload
import com.jalnovo.sdk.media.PlaybackInitiationContext
import com.jalnovo.sdk.media.ResolutionMax
import com.jalnovo.sdk.media.VideoResolution

internal class PbsGenerator(private val mediaCapabilitiesProvider: MediaCapabilitiesProvider?,
                            private val advertisingIdProvider: AdvertisingIdProvider) {
    /**
     * Returns the override when it is non-blank; otherwise it joins encryption mode and quality
     * with a hyphen, so mode A and quality B give "A-B", each taken from configuration when the
     * preference is absent.
     */
    internal fun generateScenario(descriptor: MediaDescriptor, configuration: MediaServiceConfiguration): String {
        val encryptionMode = descriptor.mediaPreferences?.preferredEncryptionMode?.toString() ?: configuration.playbackEncryptionDefault
        val qualityPreference = descriptor.mediaPreferences?.preferredMediaQuality?.toString() ?: configuration.mediaQualityDefault
        val scenario = if (descriptor.baseDeviceCapabilityOverride.isNullOrBlank()) {
            "$encryptionMode-$qualityPreference"
        } else {
            // The !! cannot throw here, because the isNullOrBlank branch already ruled out null.
            descriptor.baseDeviceCapabilityOverride!!
        }
        return scenario
    }

    internal fun generatePlaybackSelectionAttributes(descriptor: MediaDescriptor, configuration: MediaServiceConfiguration, allowL1: Boolean): MediaPlaybackSelectionPayload.Builder {
        val attributes = MediaPlaybackSelectionPayload.Builder(descriptor.locator.id)

        val widevineSecurityLevel = mediaCapabilitiesProvider?.widevineSecurityLevel
        val minimumSecurityLevel = configuration.securityCheckRequirements.widevine.minimumSecurityLevel

        // Passes when the configured minimum is level3, or when the device reports level1 and the
        // caller allows L1. Restricted content always fails, so minimum level1, device level1 and
        // allowL1 false gives false.
        val securityLevelMeetsRequirements = (minimumSecurityLevel == WidevineSecurityLevel.level3 ||
                                             (widevineSecurityLevel == WidevineSecurityLevel.level1 && allowL1)) && !configuration.isContentAccessRestricted
        // This is false whenever the check is disabled, so the resolution step below tests the
        // enabled flag separately.
        val meetsSecurityRequirements = configuration.securityCheckRequirements.widevine.enabled && securityLevelMeetsRequirements

        if (configuration.securityCheckRequirements.widevine.enabled) {
            if (meetsSecurityRequirements) {
                val hdcpSecurityLevel = mediaCapabilitiesProvider?.hdcpSecurityLevel
                val supportsAtmos = mediaCapabilitiesProvider?.supportsAtmos()

                val preferredAudioType = descriptor.mediaPreferences?.preferredAudioType
                // A preferred codec is sent alone; the provider's supported codecs are used when
                // there is no preference or the codecs call yields null.
                if (descriptor.mediaPreferences?.preferredCodec?.let { attributes.codecs(listOf(it), mediaCapabilitiesProvider?.supportsMultiCodecMultiVariant()) }
                    == null) {
                    attributes.codecs(mediaCapabilitiesProvider?.supportedCodecs, mediaCapabilitiesProvider?.supportsMultiCodecMultiVariant())
                }

                // A null supportsAtmos (no provider) counts as unsupported, so Atmos is requested
                // only when confirmed and preferred.
                if (supportsAtmos == true && preferredAudioType == AudioType.atmos) {
                    attributes.audioTypes(preferredAudioType)
                }

                // HDR types go out only for enhanced or unknown HDCP; a null HDCP level skips
                // them.
                if (hdcpSecurityLevel == HdcpSecurityLevel.enhanced || hdcpSecurityLevel == HdcpSecurityLevel.unknown) {
                    attributes.hdrTypes(mediaCapabilitiesProvider?.supportedHdrTypes)
                }
            } else {
                // A failed check caps resolution at 1280x720 and skips the codec, audio and HDR
                // choices.
                attributes.resolution(VideoResolution(listOf(ResolutionMax.res1280x720)))
            }
        }

        // With the check failing, the preferred resolution is not applied, so the 1280x720 cap
        // stays in place.
        if (meetsSecurityRequirements || !configuration.securityCheckRequirements.widevine.enabled) {
            descriptor.mediaPreferences?.preferredResolution?.also {
                attributes.resolution(it)
            }
        }

        // Configured defaults fill resolution only when nothing was set above; an empty default
        // list leaves it unset.
        if (attributes.resolution == null) {
            configuration.extras.resolutionDefaults?.also {
                if (it.isNotEmpty()) {
                    attributes.resolution(VideoResolution.fromStrings(it))
                }
            }
        }

        // When both the preference and the configured default are null, no protocol is set.
        val preferredProtocol = descriptor.mediaPreferences?.preferredProtocol ?: configuration.extras.playlistUrlHttpProtocolDefault
        preferredProtocol?.also {
            attributes.protocol(it)
        }
        descriptor.mediaPreferences?.preferredFrameRate?.also {
            attributes.frameRates(it.toDouble())
        }

        // Override the assetInsertionStrategy if it's appropriate to do so
        if (descriptor.assetInsertionStrategy == AssetInsertionStrategy.ADPARTNER) {
            // The partner comes from preferences, then configuration, then "adengine"; the
            // strategy sent is NONE once the partner is named in ads.
            val adPartner = descriptor.mediaPreferences?.preferredAdPartner ?: configuration.extras.adPartner ?: "adengine"
            attributes.ads(adPartner).assetInsertionStrategy(AssetInsertionStrategy.NONE)
        } else {
            attributes.assetInsertionStrategy(descriptor.assetInsertionStrategy)
        }

        // A missing initiation context defaults to online.
        attributes.playbackInitiationContext(descriptor.playbackInitiationContext ?: PlaybackInitiationContext.online)
        attributes.playbackSelectionAdTracking(advertisingIdProvider.limitAdTrackingEnabled, advertisingIdProvider.id, descriptor.devicePrivacyOptOut)
        attributes.slugDuration(mediaCapabilitiesProvider?.slugDuration)

        return attributes
    }
}
