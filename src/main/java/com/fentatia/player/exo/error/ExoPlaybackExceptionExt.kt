/*
 * Logs decoder-initialization failures from an ExoPlaybackException with a message that names the
 * cause. Any other error type or renderer error is ignored.
 */
package com.fentatia.player.exo.error

import android.media.MediaCodec
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import timber.log.Timber

fun ExoPlaybackException.logRendererError() {
    // Non-renderer failures give null here, so the type check below fails and nothing is logged.
    val exception = if (type == ExoPlaybackException.TYPE_RENDERER) rendererException else null
    if (exception is DecoderInitializationException) {
        // A null codec name means no decoder was chosen, so the message says why none could be
        // found.
        val message = if (exception.codecInfo?.name == null) {
            if (exception.cause is MediaCodecUtil.DecoderQueryException) {
                "Error querying decoders"
            } else if (exception.secureDecoderRequired) {
                "No secure Decoder ${exception.mimeType}"
            } else {
                "No Decoder for ${exception.mimeType}"
            }
        } else if (exception.cause is MediaCodec.CodecException) {
            // The cause is cast explicitly because it is a property of a class from another
            // module, which Kotlin will not smart cast.
            val cause = (exception.cause as MediaCodec.CodecException)
            "Error initializing decoder ${exception.codecInfo?.name} isRecoverable:${cause.isRecoverable} isTransient:${cause.isTransient} "
        } else {
            "Error initializing decoder ${exception.codecInfo?.name}"
        }
        Timber.e(exception, message)
    }
}
