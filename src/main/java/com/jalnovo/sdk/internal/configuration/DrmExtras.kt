/*
 * Holds DRM settings: renewal and license-check intervals in seconds, a PlayReady preference,
 * capability data for each DRM system and three offline-license switches. DrmExtrasJsonAdapter
 * builds instances from JSON, and keys that are absent there fall back to the constructor defaults
 * declared here. equals, hashCode and toString each cover all nine properties in declaration
 * order. Two instances parsed from equivalent JSON therefore compare equal and hash alike.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Defaults: both intervals are 86400 seconds (one day), auto renewal is on, the periodic and
 * playback checks are off and PlayReady is not preferred; a JSON null on a nullable property
 * yields null, not the default.
 */
@JsonClass(generateAdapter = true)
class DrmExtras(
        val renewalTaskIntervalSeconds: Long? = 86400,
        val offlineLicenseCheckIntervalSeconds: Long? = 86400,
        val eligibleForRenewalSeconds: Long? = null,
        val playReadyPreferred: Boolean = false,
        val widevineCapabilityDrmData: String? = null,
        val playReadyCapabilityDrmData: String? = null,
        val offlineLicenseAutoRenewalEnabled: Boolean? = true,
        val periodicOfflineLicenseCheckEnabled: Boolean? = false,
        val offlinePlaybackLicenseCheckEnabled: Boolean? = false
) : ServiceExtras {

    /**
     * Compares each property in turn and returns false on the first difference; nullable values
     * use ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DrmExtras) {
            return false
        }
        if (renewalTaskIntervalSeconds != other.renewalTaskIntervalSeconds) {
            return false
        }
        if (offlineLicenseCheckIntervalSeconds != other.offlineLicenseCheckIntervalSeconds) {
            return false
        }
        if (eligibleForRenewalSeconds != other.eligibleForRenewalSeconds) {
            return false
        }
        if (playReadyPreferred != other.playReadyPreferred) {
            return false
        }
        if (widevineCapabilityDrmData != other.widevineCapabilityDrmData) {
            return false
        }
        if (playReadyCapabilityDrmData != other.playReadyCapabilityDrmData) {
            return false
        }
        if (offlineLicenseAutoRenewalEnabled != other.offlineLicenseAutoRenewalEnabled) {
            return false
        }
        if (periodicOfflineLicenseCheckEnabled != other.periodicOfflineLicenseCheckEnabled) {
            return false
        }
        if (offlinePlaybackLicenseCheckEnabled != other.offlinePlaybackLicenseCheckEnabled) {
            return false
        }
        return true
    }

    /**
     * Folds the properties with multiplier 31 in declaration order, counting null as 0 and the
     * non-null Boolean as 1 or 0. Example: with every nullable property null and
     * playReadyPreferred true, the fold reaches 1 and is then multiplied by 31 five more times,
     * giving 28629151.
     */
    override fun hashCode(): Int {
        var result = renewalTaskIntervalSeconds?.hashCode() ?: 0
        result = result * 31 + (offlineLicenseCheckIntervalSeconds?.hashCode() ?: 0)
        result = result * 31 + (eligibleForRenewalSeconds?.hashCode() ?: 0)
        result = result * 31 + (if (playReadyPreferred) 1 else 0)
        result = result * 31 + (widevineCapabilityDrmData?.hashCode() ?: 0)
        result = result * 31 + (playReadyCapabilityDrmData?.hashCode() ?: 0)
        result = result * 31 + (offlineLicenseAutoRenewalEnabled?.hashCode() ?: 0)
        result = result * 31 + (periodicOfflineLicenseCheckEnabled?.hashCode() ?: 0)
        result = result * 31 + (offlinePlaybackLicenseCheckEnabled?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            "DrmExtras(renewalTaskIntervalSeconds=$renewalTaskIntervalSeconds" +
                    ", offlineLicenseCheckIntervalSeconds=$offlineLicenseCheckIntervalSeconds" +
                    ", eligibleForRenewalSeconds=$eligibleForRenewalSeconds" +
                    ", playReadyPreferred=$playReadyPreferred" +
                    ", widevineCapabilityDrmData=$widevineCapabilityDrmData" +
                    ", playReadyCapabilityDrmData=$playReadyCapabilityDrmData" +
                    ", offlineLicenseAutoRenewalEnabled=$offlineLicenseAutoRenewalEnabled" +
                    ", periodicOfflineLicenseCheckEnabled=$periodicOfflineLicenseCheckEnabled" +
                    ", offlinePlaybackLicenseCheckEnabled=$offlinePlaybackLicenseCheckEnabled)"
}
