/*
 * Reports the device's HDR abilities from three sources: the HDR types of the displays, the HDR
 * and wide-gamut flags in the resource configuration, and the HEVC decoders whose profile levels
 * meet the minimums in the companion maps. It also exposes the SDK level. No state is kept between
 * calls.
 */
package com.fentatia.player.services.capabilitiesprovider

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecInfo
import android.os.Build
import android.view.Display
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.jalnovo.sdk.media.HdrType

public class AndroidHDRContextWrapper(
    private val context: Context,
) {
    /**
     * This takes supportedHdrTypes from each display, flattens them into one list and drops
     * duplicates.
     */
    fun getDisplayHdrCapabilities(): List<Int> {
        val displayManager: DisplayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return displayManager.displays
            .map { display: Display -> display.hdrCapabilities.supportedHdrTypes.toList() }
            .flatten()
            .distinct()
    }

    /**
     * This returns false when the configuration is null.
     */
    fun isScreenHdr(): Boolean = context.resources.configuration?.isScreenHdr ?: false

    fun isScreenWideColorGamut(): Boolean = context.resources.configuration?.isScreenWideColorGamut ?: false

    /**
     * A type is added once for each decoder that supports it, so the list can hold duplicates. It
     * is empty when no decoder matches.
     */
    fun decoderSupportedTypes(): List<HdrType> {
        val eligibleTypes: MutableList<HdrType> = mutableListOf()

        // The flags ask only for secure decoders and no tunneling.
        val decoders = MediaCodecUtil.getDecoderInfos("video/hevc", true, false)

        val profiles =
            decoders.map { decoder ->
                decoder.profileLevels.toList()
            }

        profiles.forEach { decoder ->
            val types = mutableListOf<HdrType>()
            if (decoder.any { isSupported(it, supportedDolbyVisionProfile) }) {
                types.add(HdrType.DOLBY_VISION)
            }
            if (decoder.any { isSupported(it, supportedHdr10Profile) }) {
                types.add(HdrType.HDR10)
            }
            eligibleTypes.addAll(types)
        }

        return eligibleTypes
    }

    /**
     * This is true when the profile equals a key and the level is at least that key's minimum.
     */
    private fun isSupported(
        availableLevel: MediaCodecInfo.CodecProfileLevel,
        supportedProfiles: Map<Int, Int>,
    ): Boolean = supportedProfiles.any { availableLevel.profile == it.key && availableLevel.level >= it.value }

    companion object {
        val supportedDolbyVisionProfile =
            mapOf(
                MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheStn to
                    MediaCodecInfo.CodecProfileLevel.DolbyVisionLevelUhd24,
            )

        /**
         * Any level from Main tier level 1 upward is accepted.
         */
        val supportedHdr10Profile =
            mapOf(
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 to
                    MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1,
            )
    }

    /**
     * This returns the platform's Build.VERSION.SDK_INT.
     */
    fun buildVersionSDKInt(): Int {
        return Build.VERSION.SDK_INT
    }
}
