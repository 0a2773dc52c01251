/*
 * Picks the AudioTrack buffer size for media3's audio sink, giving E-AC3 and E-AC3 JOC passthrough
 * a fixed size and handing every other encoding and output mode to the library's default sizing.
 */
package com.fentatia.player.exo.renderer

import androidx.media3.common.C
import androidx.media3.exoplayer.audio.DefaultAudioSink

class BAMAudioTrackBufferSizeProvider : DefaultAudioSink.AudioTrackBufferSizeProvider {
    /**
     * Fixed at 8192 bytes, whatever minBufferSizeInBytes, bitrate or playback speed come in.
     */
    private val SAFE_AC3_EC3_BUFFER_SIZE = 8192

    override fun getBufferSizeInBytes(
        minBufferSizeInBytes: Int,
        encoding: Int,
        outputMode: Int,
        pcmFrameSize: Int,
        sampleRate: Int,
        bitrate: Int,
        maxAudioTrackPlaybackSpeed: Double
    ): Int {
        // E-AC3 passthrough uses a fixed buffer size; everything else uses the default provider.
        return if (outputMode == DefaultAudioSink.OUTPUT_MODE_PASSTHROUGH && (encoding == C.ENCODING_E_AC3 || encoding == C.ENCODING_E_AC3_JOC)) {
            SAFE_AC3_EC3_BUFFER_SIZE
        } else {
            // Plain AC3 passthrough and all PCM or offload output fall through here, so the
            // default provider still sees every argument unchanged.
            DefaultAudioSink.AudioTrackBufferSizeProvider.DEFAULT.getBufferSizeInBytes(
                minBufferSizeInBytes,
                encoding,
                outputMode,
                pcmFrameSize,
                sampleRate,
                bitrate,
                maxAudioTrackPlaybackSpeed
            )
        }
    }
}
