/*
 * Extension helpers for the player layer: one turns a player exception into a readable message,
 * the other maps the SDK stream type onto the player's own DRM stream type. The message helper
 * works on the exception's cause when there is one, looks up the sub-exception that matches an
 * ExoPlaybackException's type, and otherwise builds a name plus a short stack trace.
 */
package com.solrotix.dss.player

import androidx.media3.exoplayer.ExoPlaybackException
import com.fentatia.player.error.BTMPException
import com.solrotix.dss.player.drm.StreamType as DssPlayerStreamType
import com.solrotix.watchespn.sdk.StreamType as WatchStreamType

fun BTMPException.getErrorMessage(): String {
    // The wrapped cause is preferred, so a wrapper's own message is skipped whenever it has a
    // cause.
    val throwable = this.cause ?: this
    var errorName = throwable.javaClass.simpleName
    val cause: Throwable

    val exoMessage = if (throwable is ExoPlaybackException) {
        cause = throwable.cause ?: throwable
        val causeName = throwable.cause?.javaClass?.simpleName ?: "null"
        // For example "ExoPlaybackException→IOException", or "…→null" when the Exo exception has
        // no cause.
        errorName = "$errorName→$causeName"
        when (throwable.type) {
            ExoPlaybackException.TYPE_RENDERER -> {
                throwable.rendererException.message
            }
            ExoPlaybackException.TYPE_SOURCE -> {
                throwable.sourceException.message
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
                throwable.unexpectedException.message
            }
            ExoPlaybackException.TYPE_REMOTE -> {
                throwable.message
            }
            else -> "Unsupported error type. Type ${throwable.type} - Message: ${throwable.message}"
        }
    } else {
        cause = throwable
        throwable.message
    }

    // Used only when no message was found, for example "Error: ExoPlaybackException→IOException
    // from: read←open←…", with at most four method names from the innermost frame outward.
    return exoMessage ?: "Error: $errorName from: ${cause.stackTrace.take(4).joinToString("←") { it.methodName }}"
}

fun WatchStreamType.toDssPlayerStreamType(): DssPlayerStreamType {
    // The when has no else, so adding a constant to the SDK type stops this from compiling until
    // the constant is mapped here.
    return when (this) {
        WatchStreamType.HLS -> DssPlayerStreamType.HLS
        WatchStreamType.DASH_PLAYREADY -> DssPlayerStreamType.DASH_PLAYREADY
        WatchStreamType.DASH_WIDEVINE -> DssPlayerStreamType.DASH_WIDEVINE
        WatchStreamType.HLS_FAIRPLAY -> DssPlayerStreamType.HLS_FAIRPLAY
    }
}
