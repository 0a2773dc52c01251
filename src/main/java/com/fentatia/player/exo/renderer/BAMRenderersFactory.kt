/*
 * Customises media3's default renderer set: the audio sink uses the fixed E-AC3 passthrough buffer
 * size, video may use a custom MediaCodec renderer, and text decoding always goes through one
 * renderer with its own decoder factory. The constructor flags are read each time renderers are
 * built, and all other renderer types come from the parent factory.
 */
package com.fentatia.player.exo.renderer

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.text.SubtitleDecoderFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.fentatia.player.PlayerEvents
import com.fentatia.player.exo.decoder.BufferProvider
import com.fentatia.player.exo.decoder.DSSSubtitleDecoderFactory
import java.util.ArrayList

/**
 * The constructor flags and minUHDCompressionRatio are only forwarded to the renderers built
 * below, never checked here.
 */
class BAMRenderersFactory(
    private val context: Context,
    private val events: PlayerEvents,
    val useBamMediaCodecVideoRenderer: Boolean,
    val useJSSubtitleRenderer: Boolean,
    val enableTunneledVideoPlayback: Boolean,
    val minUHDCompressionRatio: Int
) : DefaultRenderersFactory(context) {

    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioTrackPlaybackParams: Boolean
    ): AudioSink {
        // Only the buffer size provider is replaced; the float output and playback-params flags
        // pass through as the player asks.
        return DefaultAudioSink.Builder(context)
            .setAudioTrackBufferSizeProvider(BAMAudioTrackBufferSizeProvider())
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .build()
    }

    public override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: java.util.ArrayList<Renderer>
    ) {
        // Tunnelled playback forces the custom renderer even when useBamMediaCodecVideoRenderer is
        // false. For example, false and true still take this branch, and only this one video
        // renderer is added.
        if (useBamMediaCodecVideoRenderer || enableTunneledVideoPlayback) {
            out.add(
                BamMediaCodecVideoRenderer(
                    context,
                    mediaCodecSelector,
                    allowedVideoJoiningTimeMs,
                    enableDecoderFallback,
                    eventHandler,
                    eventListener,
                    50,
                    enableTunneledVideoPlayback,
                    minUHDCompressionRatio
                )
            )
        } else {
            // With both flags false, the parent adds its standard video renderers, including any
            // extension renderers that extensionRendererMode allows.
            super.buildVideoRenderers(
                context,
                extensionRendererMode,
                mediaCodecSelector,
                enableDecoderFallback,
                eventHandler,
                eventListener,
                allowedVideoJoiningTimeMs,
                out
            )
        }
    }

    /**
     * This replaces the parent's text renderers outright, so extensionRendererMode is ignored and
     * exactly one TextRenderer is added.
     */
    override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // A new BufferProvider is made on every call, so renderers built by separate calls don't
        // share one.
        out.add(
            TextRenderer(
                output,
                outputLooper, DSSSubtitleDecoderFactory(
                    useJSSubtitleRenderer,
                    SubtitleDecoderFactory.DEFAULT,
                    events, BufferProvider()
                )
            )
        )
    }
}
