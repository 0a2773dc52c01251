/*
 * Adapts playback for a media session so that play, pause, stop, next, rewind and fast-forward
 * requests become synthetic key-down events for the app's own key handling, while position seeks
 * go directly to the internal video player. Kotlin interface delegation answers every call that is
 * not overridden from the wrapped Player. A subscription started in init keeps an interstitial
 * flag up to date, and the command queries read that flag on every call. release only disposes
 * that subscription and does not forward release to the wrapped player.
 */
package com.fentatia.player.exo.media

import android.os.SystemClock
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.UnstableApi
import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * MediaSession player that turns the session's transport commands into key events on [PlayerEvents]
 * and runs seeks on the [VideoPlayer]. Everything else is read from the wrapped [Player], while
 * playlist, surface and volume changes requested by the session are only logged.
 *
 * While an interstitial is visible no commands are advertised to the session.
 *
 * @param events for handling commands & seeks through the player
 * @param internalPlayer to run seeks on and to read the playing state from
 * @param player the player every other call is delegated to
 */
@OptIn(UnstableApi::class)
internal class KeyForwardingPlayer(
    private val events: PlayerEvents,
    private val internalPlayer: VideoPlayer,
    private val player: Player,
) : Player by player {

    /**
     * Starts false, so the full command set is advertised until the interstitial stream first
     * emits true.
     */
    internal var interstitialVisible: Boolean = false
    /**
     * Assigned once in init. Only release disposes it, so the flag keeps tracking emissions until
     * then.
     */
    internal var eventDisposable: Disposable

    /**
     * The set returned whenever no interstitial is showing. Playlist, speed, repeat and shuffle
     * commands are left out, which matches the overrides below that only log those requests.
     */
    internal val availableCommands = Player.Commands.Builder()
        .addAll(
            Player.COMMAND_PLAY_PAUSE,
            Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
            Player.COMMAND_SEEK_BACK,
            Player.COMMAND_SEEK_FORWARD,
            Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
            Player.COMMAND_GET_TIMELINE,
            Player.COMMAND_GET_METADATA,
            Player.COMMAND_GET_AUDIO_ATTRIBUTES,
            Player.COMMAND_ADJUST_DEVICE_VOLUME_WITH_FLAGS,
            Player.COMMAND_GET_TEXT,
            Player.COMMAND_GET_TRACKS,
        )
        .build()

    /**
     * Subscribing during construction means the flag follows visibility from the first emission,
     * with no separate start call needed.
     */
    init {
        eventDisposable = events.onInterstitialVisible().subscribe { visible ->
            interstitialVisible = visible
        }
    }

    /**
     * Only logs. Playing and pausing reach the app through play and pause as key events instead.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) = logDummyMethodCall { "setPlayWhenReady" }

    /**
     * Only a MEDIA_PLAY key-down is sent. What actually happens depends on whoever consumes
     * PlayerEvents.keyEvent.
     */
    override fun play() {
        Timber.d("MediaSession - play()")
        dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY)
    }

    /**
     * Disposes the interstitial subscription but leaves the wrapped player alone.
     */
    override fun release() {
        eventDisposable.dispose()
    }

    override fun pause() {
        Timber.d("MediaSession - pause()")
        dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_PAUSE)
    }

    override fun stop() {
        Timber.d("MediaSession - dispatchStop()")
        dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_STOP)
    }

    /**
     * The error is logged rather than thrown, so the session's call returns normally.
     */
    override fun prepare() {
        logError(UnsupportedOperationException("Media session is not allowed to call prepare of the player"))
    }

    /**
     * Mapped to MEDIA_NEXT. seekToPrevious and seekToNextMediaItem only log.
     */
    override fun seekToNext() {
        Timber.d("MediaSession - seekToNext()")
        dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    /**
     * Sends MEDIA_REWIND. The jump size is decided by the key handling, while getSeekBackIncrement
     * reports the wrapped player's value.
     */
    override fun seekBack() {
        Timber.d("MediaSession - seekBack()")
        dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_REWIND)
    }

    /**
     * Sends MEDIA_FAST_FORWARD. As with rewind, the reported increment comes from the wrapped
     * player.
     */
    override fun seekForward() {
        Timber.d("MediaSession - seekForward()")
        dispatchKeyDown(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
    }

    /**
     * mediaItemIndex is ignored and only the position is used. For example, seekTo(3, 5000) seeks
     * to 5000 ms in the current item.
     */
    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        Timber.d("MediaSession - seekTo() mediaItemIndex:$mediaItemIndex positionMs:$positionMs")
        seek(positionMs)
    }

    override fun seekTo(positionMs: Long) {
        Timber.d("MediaSession - seekTo() positionMs:$positionMs")
        seek(positionMs)
    }

    /**
     * Marks the UI as touched before seeking, then passes the wrapped player's current
     * playWhenReady so that a paused player stays paused after the seek. The seek is tagged
     * SkipSource.
     */
    private fun seek(positionMs: Long) {
        events.clicks().uiTouched()
        internalPlayer.seek(
            positionMs,
            player.playWhenReady,
            SeekSource.SkipSource
        )
    }

    /**
     * Builds a key-down with downTime and eventTime set to the same uptime timestamp and a repeat
     * count of 0. No matching ACTION_UP is sent.
     */
    private fun dispatchKeyDown(keyCode: Int) {
        Timber.d("MediaSession - dispatchKeyDown() ${KeyEvent.keyCodeToString(keyCode)}")
        val keyDown = SystemClock.uptimeMillis()
        events.keyEvent(KeyEvent(keyDown, keyDown, KeyEvent.ACTION_DOWN, keyCode, 0))
    }

    /**
     * Answered from getAvailableCommands, so an interstitial hides every command here as well.
     */
    override fun isCommandAvailable(command: Int): Boolean {
        return getAvailableCommands().contains(command)
    }

    /**
     * While an interstitial is visible the session sees no commands, including the GET_* reads.
     */
    override fun getAvailableCommands(): Player.Commands {
        return if (interstitialVisible) {
            Player.Commands.EMPTY
        } else {
            this.availableCommands
        }
    }

    override fun getSeekBackIncrement(): Long {
        return player.seekBackIncrement
    }

    override fun getSeekForwardIncrement(): Long {
        return player.seekForwardIncrement
    }

    /**
     * Read from internalPlayer rather than the wrapped player, so the session reflects the app
     * player's own playing state.
     */
    override fun isPlaying(): Boolean {
        return internalPlayer.isPlaying
    }

    override fun canAdvertiseSession(): Boolean {
        return player.canAdvertiseSession()
    }

    /**
     * Always reported as off, consistent with setRepeatMode only logging.
     */
    override fun getRepeatMode(): Int = Player.REPEAT_MODE_OFF

    /**
     * Always false, since setShuffleModeEnabled only logs.
     */
    override fun getShuffleModeEnabled(): Boolean = false

    /**
     * Logs the given name at debug level. It is used by every override whose request the session
     * may send but the app does not act on.
     */
    private fun logDummyMethodCall(name: () -> String) {
        Timber.d("Dummy method called: ${name()}")
    }

    /**
     * Logs at error level without rethrowing. prepare routes its UnsupportedOperationException
     * here.
     */
    internal fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun seekToPrevious() = logDummyMethodCall { "seekToPrevious" }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long) = logDummyMethodCall { "setMediaItems" }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>) = logDummyMethodCall { "setMediaItems" }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>, resetPosition: Boolean) = logDummyMethodCall { "setMediaItems" }

    override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) = logDummyMethodCall { "setMediaItem" }

    override fun setMediaItem(mediaItem: MediaItem) = logDummyMethodCall { "setMediaItem" }

    override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) = logDummyMethodCall { "setMediaItem" }

    override fun addMediaItem(mediaItem: MediaItem) = logDummyMethodCall { "addMediaItem" }

    override fun addMediaItem(index: Int, mediaItem: MediaItem) = logDummyMethodCall { "addMediaItem" }

    override fun addMediaItems(index: Int, mediaItems: MutableList<MediaItem>) = logDummyMethodCall { "addMediaItem" }

    override fun addMediaItems(mediaItems: MutableList<MediaItem>) = logDummyMethodCall { "addMediaItem" }

    override fun moveMediaItem(currentIndex: Int, newIndex: Int) = logDummyMethodCall { "moveMediaItem" }

    override fun moveMediaItems(fromIndex: Int, toIndex: Int, newIndex: Int) = logDummyMethodCall { "moveMediaItem" }

    override fun removeMediaItem(index: Int) = logDummyMethodCall { "removeMediaItem" }

    override fun removeMediaItems(fromIndex: Int, toIndex: Int) = logDummyMethodCall { "removeMediaItems" }

    override fun clearMediaItems() = logDummyMethodCall { "clearMediaItems" }

    override fun setRepeatMode(repeatMode: Int) = logDummyMethodCall { "setRepeatMode" }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) = logDummyMethodCall { "setPlaybackParameters" }

    override fun setPlaybackSpeed(speed: Float) = logDummyMethodCall { "setPlaybackSpeed" }

    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) = logDummyMethodCall { "setShuffleModeEnabled" }

    override fun setTrackSelectionParameters(parameters: TrackSelectionParameters) = logDummyMethodCall { "setTrackSelectionParameters" }

    override fun setPlaylistMetadata(mediaMetadata: MediaMetadata) = logDummyMethodCall { "setPlaylistMetadata" }

    override fun setVideoSurface(surface: Surface?) = logDummyMethodCall { "setVideoSurface" }

    override fun clearVideoSurface() = logDummyMethodCall { "clearVideoSurface" }

    override fun clearVideoSurface(surface: Surface?) = logDummyMethodCall { "clearVideoSurface" }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) = logDummyMethodCall { "setVideoSurfaceHolder" }

    override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) = logDummyMethodCall { "clearVideoSurfaceHolder" }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) = logDummyMethodCall { "setVideoSurfaceView" }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView?) = logDummyMethodCall { "clearVideoSurfaceView" }

    override fun setVideoTextureView(textureView: TextureView?) = logDummyMethodCall { "setVideoTextureView" }

    override fun clearVideoTextureView(textureView: TextureView?) = logDummyMethodCall { "clearVideoTextureView" }

    override fun seekToDefaultPosition() = logDummyMethodCall { "seekToDefaultPosition" }

    override fun seekToDefaultPosition(mediaItemIndex: Int) = logDummyMethodCall { "seekToDefaultPosition" }

    /**
     * This is not an override, so calls through the Player interface never reach it. It only logs
     * if called directly.
     */
    fun seekToPreviousWindow() = logDummyMethodCall { "seekToPreviousWindow" }

    override fun seekToPreviousMediaItem() = logDummyMethodCall { "seekToPreviousMediaItem" }

    override fun setVolume(volume: Float) = logDummyMethodCall { "setVolume" }

    override fun setDeviceVolume(volume: Int) = logDummyMethodCall { "setDeviceVolume" }

    override fun setDeviceMuted(muted: Boolean) = logDummyMethodCall { "setDeviceMuted" }

    override fun increaseDeviceVolume() = logDummyMethodCall { "increaseDeviceVolume" }

    override fun decreaseDeviceVolume() = logDummyMethodCall { "decreaseDeviceVolume" }

    /**
     * Like seekToPreviousWindow, this is a plain method outside the Player overrides and only
     * logs.
     */
    fun seekToNextWindow() = logDummyMethodCall { "seekToNextWindow" }

    /**
     * Only logs, unlike seekToNext, which dispatches a MEDIA_NEXT key.
     */
    override fun seekToNextMediaItem() = logDummyMethodCall { "seekToNextMediaItem" }
}
