/*
 * Wraps a playback failure in one exception that carries an optional numeric code, the format
 * being rendered and flags set by whoever builds it, and classifies the failure by searching its
 * cause chain. The Throwable extensions at the bottom do that search: find walks the throwable,
 * the children of an RxJava CompositeException, and causes, while findErrorType and containsError
 * take its first result. Every classifier on the class is built on them.
 */
package com.fentatia.player.error

import android.media.MediaCodec
import android.os.Build
import androidx.media3.common.Format
import androidx.media3.datasource.HttpDataSource
import com.fentatia.player.ads.ExcessiveAdBufferingException
import com.fentatia.player.delegates.buffer.ExcessiveBufferingException
import io.reactivex.exceptions.CompositeException

/**
 * The boolean flags hold only what the constructor was given; the classifier methods below derive
 * further answers from the cause chain and renderFormat.
 */
class BTMPException(
    val code: Int = -1,
    override val message: String,
    override val cause: Throwable?,
    val renderFormat: Format? = null,
    val isRecoverable: Boolean = false,
    val isBehindLiveWindowException: Boolean = false,
    val isPlaybackQualityException: Boolean = false,
    val isVideoDecoderException: Boolean = false
) : Exception(message, cause) {
    // Cast so the Throwable extension is called rather than this member
    fun <T : Throwable> containsError(type: Class<T>): Boolean = (this as Throwable).containsError(type)

    fun <T : Throwable> findErrorType(type: Class<T>): T? = (this as Throwable).findErrorType(type)

    val formattedMessage: String
        get() {
            // A code of -1, the default, means no code, so only the message is shown; code 12 with
            // message "Timeout" gives "12 Timeout".
            return if (code != -1) "$code $message" else message
        }

    private fun isReclaimedDecoderCodecException() = when {
        // CodecException.errorCode exists only from API 23, so older devices always answer false
        // here.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
            false
        }
        else -> {
            val codecException = findErrorType(MediaCodec.CodecException::class.java)
            // Only the first CodecException found is read; with none, the safe call yields null
            // and the comparison is false.
            codecException?.errorCode == 1101
        }
    }

    private fun isTransientDecoderCodecException() =
        findErrorType(MediaCodec.CodecException::class.java)?.isTransient == true

    /**
     * A reclaimed or transient decoder codec exception, or a video decoder exception, *might* be recoverable.
     */
    val isRecoverableDecoderCodecException get() = isReclaimedDecoderCodecException() || isTransientDecoderCodecException() || isVideoDecoderException

    /**
     * True when any HttpDataSourceException, including subclasses, appears anywhere find can
     * reach.
     */
    val isCdnFailure get() = containsError(HttpDataSource.HttpDataSourceException::class.java)

    fun isRecoverableHDCPException(): Boolean {
        // Also true when the constructor flagged a playback-quality failure, whatever the cause
        // chain holds.
        return isHDCPException() || isPlaybackQualityException
    }

    /**
     * True if a decoder fails to establish DRM, or a codec fails when content is above HD
     */
    private fun isHDCPException(): Boolean {
        // Only the first CryptoException found is read; with none, errorCode is null and only the
        // codec-and-format branch can match.
        val errorCode = findErrorType(MediaCodec.CryptoException::class.java)?.errorCode
        return when {
            errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION -> true
            errorCode == 6 -> true
            errorCode == 7 -> true
            // Needs both a CodecException in the chain and a known render format above HD; a null
            // renderFormat gives false.
            containsError(MediaCodec.CodecException::class.java) && renderFormat?.isAboveHD() == true -> true
            else -> false
        }
    }

    /**
     * True if an IllegalStateException is in the chain and the message reports that playback
     * is stuck buffering and not loading
     */
    fun playbackStuckBuffering(): Boolean {
        val exception: IllegalStateException? = find(IllegalStateException::class.java).firstOrNull()
        // Only the first IllegalStateException is tested, and the substring match is
        // case-sensitive.
        return exception != null && exception.message?.contains("Playback stuck buffering and not loading") == true
    }
}

fun Throwable.isExcessiveBufferingException(): Boolean {
    return this is ExcessiveBufferingException || this is ExcessiveAdBufferingException
}

fun <T : Throwable> Throwable.find(type: Class<T>): List<T> {
    return when {
        // The throwable itself is checked first and the search stops there on a match, so deeper
        // matches in its cause chain are not collected; subclasses of type count as matches.
        type.isAssignableFrom(this::class.java) -> listOf(this as T)
        // A CompositeException contributes matches from each child in list order and does not
        // follow its own cause.
        this is CompositeException -> this.exceptions.flatMap { it.find(type) }
        this.cause != null -> {
            val found = this.cause!!.find(type)
            found.takeIf { it != null } ?: emptyList()
        }
        else -> emptyList()
    }
}

fun <T : Throwable> Throwable.containsError(type: Class<T>): Boolean {
    return this.findErrorType(type) != null
}

fun <T : Throwable> Throwable.findErrorType(type: Class<T>): T? {
    // For a CompositeException the earliest matching child wins, since find keeps list order.
    return this.find(type).firstOrNull()
}

/**
 * Both dimensions must exceed the bounds: 1920x1080 gives true, while 1280x1080 gives false
 * because the width is not above 1280.
 */
internal fun Format.isAboveHD() = width > 1280 && height > 720
