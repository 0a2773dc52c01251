/*
 * Builds a BTMPException from a code, a message and an optional cause, with flags describing what
 * kind of playback failure the cause holds. It also maps a throwable to a decoder error code, or
 * to null. Both paths share the private decoder checks, which use the find, containsError and
 * findErrorType helpers to read decoder mime types. The Dolby flag given at construction affects
 * only the message text.
 */
package com.fentatia.player.exo

import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException

import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.BtmpExceptionFactory
import com.fentatia.player.error.containsError
import com.fentatia.player.error.find
import com.fentatia.player.error.findErrorType

class ExoBtmpExceptionFactory(
    private val useDolbyOptimizedBuffer: Boolean
) : BtmpExceptionFactory {

    override fun toBtmpException(code: Int, message: String, cause: Throwable?): BTMPException {
        val annotatedMessage = annotateMessage(message, cause)
        val exoException = cause as? ExoPlaybackException
        val rendererFormat = exoException?.rendererFormat
        // A null cause, or no AudioSink.WriteException found, gives false, so only a write error
        // that reports itself recoverable sets this flag.
        val isRecoverable = cause?.findErrorType(AudioSink.WriteException::class.java)?.isRecoverable ?: false
        // Only a source-type ExoPlaybackException whose source exception is a
        // BehindLiveWindowException counts; any other cause, including a null or non-Exo one,
        // gives false.
        val isBehindLiveWindow = exoException?.let {
            it.type == ExoPlaybackException.TYPE_SOURCE && it.sourceException is BehindLiveWindowException
        } ?: false
        val isPlaybackQualityException = isPlaybackQualityException(cause)
        val isVideoDecoderException = cause?.isVideoDecoderException() ?: false

        return BTMPException(
            code = code,
            message = annotatedMessage,
            cause = cause,
            renderFormat = rendererFormat,
            isRecoverable = isRecoverable,
            isBehindLiveWindowException = isBehindLiveWindow,
            isPlaybackQualityException = isPlaybackQualityException,
            isVideoDecoderException = isVideoDecoderException
        )
    }

    override fun resolveCode(throwable: Throwable): Int? {
        // A PlaybackException wraps the actual error, so inspect its cause when present
        val target = if (throwable is PlaybackException) {
            throwable.cause ?: throwable
        } else {
            throwable
        }

        // Video is tested first, so a throwable that matches both checks gets 5201, and one that
        // matches neither gets null.
        return when {
            target.isVideoDecoderException() -> 5201
            target.isAudioDecoderException() -> 5202
            else -> null
        }
    }

    private fun annotateMessage(
        message: String,
        throwable: Throwable?
    ): String {
        var messageToUse = message

        if (useDolbyOptimizedBuffer) {
            val decoderException = throwable?.findErrorType(MediaCodecDecoderException::class.java)
            // A missing decoder exception, codec info or mime type makes this comparison false, so
            // the message argument is kept.
            if (decoderException?.codecInfo?.mimeType.equals(MimeTypes.VIDEO_DOLBY_VISION)) {
                // The result is built from the throwable's own message rather than from the
                // message argument, with the suffix appended after a space.
                messageToUse = "${throwable?.message} useDolbyOptimizedBuffer"
            }
        }

        return messageToUse
    }

    /**
     * Only the first DecoderInitializationException that find returns is checked; a video mime
     * type on it, or any MediaCodecVideoDecoderException, makes this true.
     */
    private fun Throwable.isVideoDecoderException(): Boolean {
        val decoderInitException = find(MediaCodecRenderer.DecoderInitializationException::class.java).firstOrNull()
        val isVideoDecoder = decoderInitException?.mimeType?.let { MimeTypes.isVideo(it) } ?: false
        return isVideoDecoder || containsError(MediaCodecVideoDecoderException::class.java)
    }

    /**
     * Checks three sources in order and stops at the first match: an AudioSink initialization
     * error, then an audio mime type on the first decoder initialization error, then an audio mime
     * type in the codec info of the first MediaCodecDecoderException.
     */
    private fun Throwable.isAudioDecoderException(): Boolean {
        if (containsError(AudioSink.InitializationException::class.java)) {
            return true
        }

        val decoderInitException = find(MediaCodecRenderer.DecoderInitializationException::class.java).firstOrNull()
        val isAudioDecoder = decoderInitException?.mimeType?.let { MimeTypes.isAudio(it) } ?: false
        if (isAudioDecoder) {
            return true
        }

        val decoderException = find(MediaCodecDecoderException::class.java).firstOrNull()
        val isAudioCodec = decoderException?.codecInfo?.mimeType?.let { MimeTypes.isAudio(it) } ?: false
        return isAudioCodec
    }

    companion object {
        /**
         * True only when a DRM session error is present and the HTTP error found with it has
         * response code 403; the == true test makes a null cause return false.
         */
        fun isPlaybackQualityException(cause: Throwable?): Boolean {
            return cause?.containsError(DrmSession.DrmSessionException::class.java) == true &&
                cause.findErrorType(HttpDataSource.InvalidResponseCodeException::class.java)?.responseCode == 403
        }
    }
}
