package com.jalnovo.sdk.media

import com.jalnovo.sdk.internal.configuration.WidevineSecurityLevel

/**
 * What the device can play, as the playback selection asks the media service for it: DRM and
 * output protection levels, HDR formats, Atmos, codecs and the ad slug length.
 */
interface MediaCapabilitiesProvider {
    val widevineSecurityLevel: WidevineSecurityLevel

    val hdcpSecurityLevel: HdcpSecurityLevel

    val supportedHdrTypes: List<HdrType>

    val supportedCodecs: List<SupportedCodec>

    /** The slug length to ask for; null leaves it to the service. */
    val slugDuration: SlugDuration?

    fun supportsAtmos(): Boolean

    /** Whether one multivariant playlist may mix variants of several codecs. */
    fun supportsMultiCodecMultiVariant(): Boolean
}
