/*
 * Works out which HDR formats playback may use by intersecting the types reported by the display,
 * the screen and the decoders, then applying the stream config's HDR and Dolby Vision switches.
 * The screen check is computed once at construction, while the stream config is re-read on each
 * call.
 */
package com.fentatia.player.services.capabilitiesprovider

import android.annotation.SuppressLint
import android.os.Build
import android.view.Display
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.jalnovo.sdk.media.HdrType
import dagger.Lazy

class HdrTypesEvaluator(
    private val androidHDRContextWrapper: AndroidHDRContextWrapper,
    private val streamConfigStore: Lazy<StreamConfigStore>
) {

    /**
     * True on releases below O without querying the screen; from O on, the screen must report HDR
     * or a wide colour gamut.
     */
    @SuppressLint("NewApi")
    private val isScreenHdrCapable: Boolean = androidHDRContextWrapper.buildVersionSDKInt() < Build.VERSION_CODES.O ||
            androidHDRContextWrapper.isScreenHdr() ||
            androidHDRContextWrapper.isScreenWideColorGamut()

    private val streamConfig: StreamConfig
        get() = streamConfigStore.get().streamConfig()

    @SuppressLint("NewApi")
    fun supportedTypes(): List<HdrType> {
        // Below N, or when the config disallows H.265, no HDR type is offered. For example, if the
        // display reports HDR10 and Dolby Vision, the screen passes, the decoders handle only
        // HDR10 and allowHDR is set, the result is [HDR10].
        return when {
            androidHDRContextWrapper.buildVersionSDKInt() < Build.VERSION_CODES.N -> emptyList()
            !streamConfig.supportsH265Codec -> emptyList()
            else -> displaySupportsTypes()
                    .intersect(screenSupportsHdrTypes().toSet())
                    .intersect(androidHDRContextWrapper.decoderSupportedTypes().toSet())
                    .filter {
                        (it == HdrType.HDR10 && streamConfig.allowHDR)
                                || (it == HdrType.DOLBY_VISION && streamConfig.allowDolbyVision)
                    }
        }
    }

    private fun displaySupportsTypes(): List<HdrType> {
        val displayHdrCapabilities = androidHDRContextWrapper.getDisplayHdrCapabilities()
        // Display type codes other than HDR10 and Dolby Vision are dropped.
        return displayHdrCapabilities.mapNotNull {
            when (it) {
                Display.HdrCapabilities.HDR_TYPE_HDR10 -> HdrType.HDR10
                Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> HdrType.DOLBY_VISION
                else -> null
            }
        }
    }

    /**
     * skipScreenCheck lets both types through even when the screen check failed.
     */
    private fun screenSupportsHdrTypes(): List<HdrType> = if (streamConfig.skipScreenCheck || isScreenHdrCapable) {
        hdrTypes
    } else {
        emptyList()
    }

    companion object {
        val hdrTypes: List<HdrType> = listOf(HdrType.HDR10, HdrType.DOLBY_VISION)
    }
}
