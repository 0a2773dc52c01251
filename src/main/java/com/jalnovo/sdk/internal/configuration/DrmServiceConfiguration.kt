package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the DRM service: license, certificate and release links, and DRM settings.
 */
@JsonClass(generateAdapter = true)
data class DrmServiceConfiguration(
    override val client: DrmClientConfiguration = DrmClientConfiguration(),
    override val extras: DrmExtras = DrmExtras()
) : ServiceConfiguration {
    /** Link that requests a Widevine license. */
    val getWidevineLicense: Link
        get() = client.getLink("widevineLicense", "drm")

    /** Link that fetches the Widevine service certificate. */
    val getWidevineCertificate: Link
        get() = client.getLink("widevineCertificate", "drm")

    /** Link that releases a temporary offline Widevine license. */
    val getOfflineWidevineLicenseRelease: Link
        get() = client.getLink("widevineOfflineLicenseRelease", "drm")

    /** Link that permanently releases an offline Widevine license. */
    val getOfflineWidevineLicensePermanentRelease: Link
        get() = client.getLink("widevineOfflineLicensePermanentRelease", "drm")

    /** Link that requests a PlayReady license. */
    val getPlayReadyLicense: Link
        get() = client.getLink("playReadyLicense", "drm")

    companion object
}

/**
 * Dust event names of the DRM service calls, one per endpoint.
 */
val Dust.Events.WIDEVINE_GET_LICENSE: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:widevineLicense"

val Dust.Events.PLAY_READY_GET_LICENSE: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:playReadyLicense"

val Dust.Events.PLAY_READY_PROVISION: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:playReadyProvision"
