package com.fentatia.player.exo.media

import android.app.Application
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the one media session of the app. The session lives on across players: each bind wraps the
 * current player in a [KeyForwardingPlayer], so session commands reach the player as key events,
 * and swaps it into the existing session (or builds the session on first use).
 *
 * @param application context the session is built with
 */
@OptIn(UnstableApi::class)
@Singleton
class MediaSessionHolder @Inject constructor(
    private val application: Application
) {

    private var mediaSession: MediaSession? = null
    private var forwardingPlayer: KeyForwardingPlayer? = null

    /**
     * Attaches [player] (driven through [internalPlayer] and [events]) to the session, building
     * the session if none is held yet.
     */
    fun bindSession(events: PlayerEvents, internalPlayer: VideoPlayer, player: Player) {
        Timber.d("MediaSession - bindSession()")
        val newPlayer = KeyForwardingPlayer(events, internalPlayer, player)
        forwardingPlayer?.release()
        forwardingPlayer = newPlayer
        val session = mediaSession
        if (session == null) {
            mediaSession = MediaSession.Builder(application, newPlayer).build()
        } else {
            session.player = newPlayer
        }
    }

    /**
     * Detaches the current player: its event subscription ends and it is no longer held, while
     * the session stays for the next [bindSession].
     */
    fun clearPlayerFromSession() {
        Timber.d("MediaSession - clearPlayerFromSession()")
        forwardingPlayer?.release()
        forwardingPlayer = null
    }

    /**
     * Releases the session and the player bound to it.
     */
    fun destroySession() {
        Timber.d("MediaSession - destroySession()")
        forwardingPlayer?.release()
        forwardingPlayer = null
        mediaSession?.release()
        mediaSession = null
    }
}
