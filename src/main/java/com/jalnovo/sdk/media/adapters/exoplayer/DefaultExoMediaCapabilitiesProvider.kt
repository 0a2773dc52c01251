package com.jalnovo.sdk.media.adapters.exoplayer

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecList
import android.media.MediaDrm
import android.view.Display
import androidx.media3.common.C
import androidx.media3.exoplayer.audio.AudioCapabilities
import com.jalnovo.sdk.internal.configuration.WidevineSecurityLevel
import com.jalnovo.sdk.media.HdcpSecurityLevel
import com.jalnovo.sdk.media.HdrType
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.media.SlugDuration
import com.jalnovo.sdk.media.SupportedCodec

/**
 * Reads the device's capabilities from the platform: the Widevine DRM properties, the display's
 * HDR capabilities, the audio output's encodings and the installed video decoders.
 */
open class DefaultExoMediaCapabilitiesProvider(private val context: Context) : MediaCapabilitiesProvider {

    /** level1 when Widevine reports hardware-backed security level L1, level3 otherwise. */
    override val widevineSecurityLevel: WidevineSecurityLevel
        get() = if (widevineProperty(PROPERTY_SECURITY_LEVEL) == "L1") WidevineSecurityLevel.level1
                else WidevineSecurityLevel.level3

    /**
     * From Widevine's connected HDCP level: 2.2 and up is enhanced, 1.x to 2.1 basic, no HDCP
     * none; a level the device can't tell (e.g. "Disconnected") is unknown.
     */
    override val hdcpSecurityLevel: HdcpSecurityLevel
        get() {
            val level = widevineProperty(PROPERTY_HDCP_LEVEL)?.lowercase() ?: return HdcpSecurityLevel.unknown
            return when {
                level.startsWith("hdcp-2.2") || level.startsWith("hdcp-2.3") || level == "hdcp-v2.2" ||
                    level == "hdcp-v2.3" -> HdcpSecurityLevel.enhanced
                level.startsWith("hdcp-1") || level.startsWith("hdcp-2.0") || level.startsWith("hdcp-2.1") ||
                    level.startsWith("hdcp-v1") || level == "hdcp-v2" || level == "hdcp-v2.1" -> HdcpSecurityLevel.basic
                level == "hdcp-none" || level == "none" -> HdcpSecurityLevel.none
                else -> HdcpSecurityLevel.unknown
            }
        }

    override val supportedHdrTypes: List<HdrType>
        get() {
            val display = (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)
                ?.getDisplay(Display.DEFAULT_DISPLAY) ?: return emptyList()
            @Suppress("DEPRECATION")
            val types = display.hdrCapabilities?.supportedHdrTypes ?: return emptyList()
            return types.toList().mapNotNull {
                when (it) {
                    Display.HdrCapabilities.HDR_TYPE_HDR10 -> HdrType.HDR10
                    Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> HdrType.DOLBY_VISION
                    else -> null
                }
            }.distinct()
        }

    /** H.264 always; H.265 when a decoder for it is installed. */
    override val supportedCodecs: List<SupportedCodec>
        get() = if (hasDecoder(MIME_HEVC)) listOf(SupportedCodec.h264, SupportedCodec.h265)
                else listOf(SupportedCodec.h264)

    override val slugDuration: SlugDuration?
        get() = null

    /** Whether the audio output takes Dolby Digital Plus with Joint Object Coding (Atmos). */
    @Suppress("DEPRECATION")
    override fun supportsAtmos(): Boolean =
        AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_E_AC3_JOC)

    override fun supportsMultiCodecMultiVariant(): Boolean = false

    private fun hasDecoder(mimeType: String): Boolean =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
        }

    /** A property of the Widevine DRM, or null when the device has none or refuses the query. */
    private fun widevineProperty(name: String): String? {
        if (!MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) return null
        var drm: MediaDrm? = null
        return try {
            drm = MediaDrm(C.WIDEVINE_UUID)
            drm.getPropertyString(name)
        } catch (e: Exception) {
            null
        } finally {
            drm?.close()
        }
    }

    private companion object {
        const val PROPERTY_SECURITY_LEVEL = "securityLevel"
        const val PROPERTY_HDCP_LEVEL = "hdcpLevel"
        const val MIME_HEVC = "video/hevc"
    }
}
