/*
 * Owns a single MediaSessionCompat and the PlaybackStateCompat.Builder used to publish its state.
 * buildMediaSession creates the session inactive, with title and art metadata, the allowed
 * actions, STATE_NONE and the given callback. activate later makes it active, and release frees
 * it. State and position updates write to the builder first and then to the session, so calls made
 * before buildMediaSession change only the builder.
 */
package com.solrotix.video.player.handlers

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug

private const val MEDIA_SESSION_NAME = "ESPN Media Session"

class MediaSessionHandler(private val context: Context) : Loggable {

    private var mediaSessionCompat: MediaSessionCompat? = null
    private var playbackStateCompatBuilder: PlaybackStateCompat.Builder = PlaybackStateCompat.Builder()

    fun buildMediaSession(
            actions: Long,
            title: CharSequence,
            artUri: CharSequence,
            callback: MediaSessionCompat.Callback?) {
        debug("Building media session: $title")
        val mediaSessionCompat = MediaSessionCompat(context, MEDIA_SESSION_NAME)
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSessionCompat.isActive = false
        // A fresh builder drops any state left over from an earlier session.
        playbackStateCompatBuilder = PlaybackStateCompat.Builder()
        val metadataCompat = MediaMetadataCompat.Builder()
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putText(MediaMetadataCompat.METADATA_KEY_ART_URI, artUri)
                .build()
        playbackStateCompatBuilder.setActions(actions)
                .setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
        mediaSessionCompat.setMetadata(metadataCompat)
        mediaSessionCompat.setPlaybackState(playbackStateCompatBuilder.build())
        mediaSessionCompat.setCallback(callback)
        this.mediaSessionCompat = mediaSessionCompat
    }

    fun onUpdateCurrentPosition(position: Long) {
        debug("Updating media session position: $position isNull: ${mediaSessionCompat == null}")
        // Keeps the current state and changes only the position, at normal speed.
        val currentState = playbackStateCompatBuilder.build().state
        playbackStateCompatBuilder.setState(currentState, position, 1.0f)
        mediaSessionCompat?.setPlaybackState(playbackStateCompatBuilder.build())
    }

    fun updateSessionState(playbackState: Int) {
        debug("Updating media session state: $playbackState isNull: ${mediaSessionCompat == null}")
        // Setting a state resets the position to unknown, so a later onUpdateCurrentPosition is
        // needed to report a position again.
        playbackStateCompatBuilder.setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                1.0f)
        mediaSessionCompat?.setPlaybackState(playbackStateCompatBuilder.build())
    }

    fun activate() {
        debug("Activating media session: isNull: ${mediaSessionCompat == null}")
        mediaSessionCompat?.isActive = true
    }

    fun release() {
        debug("Releasing media session: isNull: ${mediaSessionCompat == null}")
        mediaSessionCompat?.release()
    }
}
