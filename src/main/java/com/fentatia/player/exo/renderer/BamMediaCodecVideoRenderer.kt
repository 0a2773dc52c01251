package com.fentatia.player.exo.renderer

import android.content.Context
import android.os.Handler
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * The library's video renderer with a larger input buffer for UHD streams: a UHD sample may be as
 * large as the raw picture (width x height x 3/2 bytes) divided by [minUHDCompressionRatio], and
 * the codec's maximum input size is raised to that when the library's own estimate is smaller.
 * [enableTunneling] records that the engine asked for tunneled playback; tunneling itself is
 * switched on through the track selector's parameters.
 */
class BamMediaCodecVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    maxDroppedFramesToNotify: Int,
    val enableTunneling: Boolean,
    private val minUHDCompressionRatio: Int
) : MediaCodecVideoRenderer(
    context,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify
) {

    override fun getCodecMaxValues(
        codecInfo: MediaCodecInfo,
        format: Format,
        streamFormats: Array<Format>
    ): CodecMaxValues {
        val values = super.getCodecMaxValues(codecInfo, format, streamFormats)
        if (minUHDCompressionRatio <= 0 || !isUhd(values.width, values.height)) return values
        val uhdInputSize = values.width * values.height * 3 / (2 * minUHDCompressionRatio)
        return if (uhdInputSize > values.inputSize) {
            CodecMaxValues(values.width, values.height, uhdInputSize)
        } else {
            values
        }
    }

    private fun isUhd(width: Int, height: Int): Boolean =
        maxOf(width, height) > FHD_LONG_SIDE || minOf(width, height) > FHD_SHORT_SIDE

    private companion object {
        const val FHD_LONG_SIDE = 1920
        const val FHD_SHORT_SIDE = 1080
    }
}
