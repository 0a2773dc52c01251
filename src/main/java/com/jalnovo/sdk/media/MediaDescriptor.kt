/*
 * Describes media to fetch with value semantics: equals, hashCode and toString each cover the same
 * nine properties, so two descriptors built from equal arguments compare equal and hash alike.
 * @JvmOverloads gives Java callers one constructor for each prefix of the parameter list, with the
 * remaining parameters taking the defaults shown.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.advertising.PrivacyOptOut
import com.jalnovo.sdk.media.drm.DrmType

/**
 * Describes the media to fetch: its [locator], the asset it stands for, how ads are inserted, and
 * the caller's preferences. Only the locator is required.
 *
 * The preferences are passed as locatorPreferences and read back as [mediaPreferences].
 */
@Keep
class MediaDescriptor @JvmOverloads constructor(
    val locator: MediaLocator,
    val assetIdentifier: ContentIdentifier? = null,
    val assetInsertionStrategy: AssetInsertionStrategy = AssetInsertionStrategy.NONE,
    val adTracking: Map<String, String>? = null,
    locatorPreferences: MediaPreferences? = null,
    val drmType: DrmType? = null,
    val playbackInitiationContext: PlaybackInitiationContext? = null,
    val devicePrivacyOptOut: PrivacyOptOut? = null,
    val baseDeviceCapabilityOverride: String? = null
) {
    /**
     * This property has a different name from its constructor parameter, and equals, hashCode and
     * toString read this property, not the parameter.
     */
    val mediaPreferences: MediaPreferences? = locatorPreferences

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaDescriptor) return false
        // adTracking maps are compared by content, so two descriptors holding separately built but
        // equal maps still match.
        return locator == other.locator &&
            assetIdentifier == other.assetIdentifier &&
            assetInsertionStrategy == other.assetInsertionStrategy &&
            adTracking == other.adTracking &&
            mediaPreferences == other.mediaPreferences &&
            drmType == other.drmType &&
            playbackInitiationContext == other.playbackInitiationContext &&
            devicePrivacyOptOut == other.devicePrivacyOptOut &&
            baseDeviceCapabilityOverride == other.baseDeviceCapabilityOverride
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next property's hash, with a null adding 0.
        // Using the same property list as equals keeps equal descriptors at equal hashes.
        var result = locator.hashCode()
        result = 31 * result + (assetIdentifier?.hashCode() ?: 0)
        result = 31 * result + assetInsertionStrategy.hashCode()
        result = 31 * result + (adTracking?.hashCode() ?: 0)
        result = 31 * result + (mediaPreferences?.hashCode() ?: 0)
        result = 31 * result + (drmType?.hashCode() ?: 0)
        result = 31 * result + (playbackInitiationContext?.hashCode() ?: 0)
        result = 31 * result + (devicePrivacyOptOut?.hashCode() ?: 0)
        result = 31 * result + (baseDeviceCapabilityOverride?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, including adTracking's entries and the privacy opt-out.
     */
    override fun toString(): String =
        "MediaDescriptor(locator=$locator, assetIdentifier=$assetIdentifier, " +
            "assetInsertionStrategy=$assetInsertionStrategy, adTracking=$adTracking, " +
            "mediaPreferences=$mediaPreferences, drmType=$drmType, " +
            "playbackInitiationContext=$playbackInitiationContext, devicePrivacyOptOut=$devicePrivacyOptOut, " +
            "baseDeviceCapabilityOverride=$baseDeviceCapabilityOverride)"
}
