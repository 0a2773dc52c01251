package com.fentatia.player

import android.graphics.Point
import android.net.Uri
import android.view.View

import androidx.media3.common.AudioAttributes
import androidx.media3.common.Format
import androidx.media3.common.MediaItem

import com.fentatia.player.ads.SeekInterferer
import com.fentatia.player.cdn.CDNFallbackHandler
import com.fentatia.player.delegates.debug.DecoderCounters
import com.fentatia.player.delegates.debug.HlsPlaylistType
import com.fentatia.player.player.PlaybackDeviceInfo
import com.fentatia.player.tracks.Track
import com.fentatia.player.tracks.TrackList

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

/**
 * VideoPlayer is the interface that manages the playback of a single stream (which may manage
 * multiple files under the hood), but no other work. It does not concern itself with metadata,
 * analytics, views, etc.
 */
interface VideoPlayer {
    /**
     * Emitted for various events that occur during playback.
     */
    val playerEvents: PlayerEvents

    /**
     * The current device volume.
     */
    val deviceVolume: Int

    /**
     * The current player volume.
     */
    val playerVolume: Float

    /**
     * The tracks of the current stream.
     */
    val trackList: TrackList

    /**
     * Whether the track is currently selected.
     */
    fun isSelected(track: Track): Boolean

    /**
     * Auto-select tracks for the provided language.
     */
    var preferredAudioLanguage: String?

    /**
     * Auto-select tracks for the provided language.
     */
    var preferredSubtitleLanguage: String?

    /**
     * Auto-select the Descriptive track for the provided language.
     */
    fun shouldPreferDescriptiveAudio(preferDescriptive: Boolean)

    /**
     * Auto-select the SDH track for the provided language.
     */
    fun shouldPreferSubtitleSDH(preferSDH: Boolean)

    /**
     * Name of the implementation, reported alongside playerVersion.
     */
    val playerName: String
    /**
     * Nullable, so callers must handle a player that reports no version.
     */
    val playerVersion: String?

    /**
     * Video information for the current stream.
     */
    val videoFormat: Format?
    val audioFormat: Format?
    val subtitleFormat: Format?
    val videoDimensions: Point?
    val videoRange: String?
    val frameRate: Double
    /**
     * Typed Any? so each implementation can expose its own manifest object; callers must check the
     * type before using it and handle null when nothing is loaded.
     */
    val manifest: Any?
    val playlistType: HlsPlaylistType
    /**
     * The only bitrate figure that is always present; the three below are nullable, so an
     * implementation may report them as unknown.
     */
    val bitrateEstimate: Long
    val bitrateOverBuffer: Long?
    val downloadingBitrate: Long?
    val historicalBitrate: Long?
    val droppedVideoDecodeBuffers: Int
    /**
     * Paired with droppedVideoDecodeBuffers; both are plain counts with no unknown value, unlike
     * the nullable decoder counters below.
     */
    val droppedAudioDecodeBuffers: Int
    /**
     * Always present, unlike the decoder counters, which are null when the implementation has
     * nothing to report for that renderer.
     */
    val playbackDeviceInfo: PlaybackDeviceInfo
    /**
     * Null means no counters are available for the audio decoder; videoDecoderCounters follows the
     * same rule for video.
     */
    val audioDecoderCounters: DecoderCounters?
    val videoDecoderCounters: DecoderCounters?

    /**
     * Returns whether the player has playable media for the current timeline. This status is
     * independent from play/pause status.
     */
    val isPrepared: Boolean

    /**
     * Returns whether the player is currently playing a media item.
     */
    val isPlaying: Boolean

    /**
     * Returns whether the player is currently playing an ad.
     */
    val isPlayingAd: Boolean

    /**
     * Returns whether the player is currently paused.
     */
    val isPaused: Boolean

    /**
     * Indicates if the player was done by the user intentionally triggering an exit path.
     */
    val isDone: Boolean

    /**
     * Returns whether the player is currently buffering.
     *
     * @return Whether the player is currently buffering.
     */
    val isBuffering: Boolean

    /**
     * Returns whether the player is supposed to be used for live.
     *
     * @return Whether the player is supposed to be used for live.
     */
    val isLive: Boolean

    /**
     * Returns whether the player is in pre-tune.
     *
     * @return Whether the player is in pre-tune.
     */
    val isInPreTune: Boolean

    /**
     * Returns the total buffered duration in milliseconds.
     */
    val totalBufferedDuration: Long

    /**
     * Returns the content position in the manifest, in milliseconds.
     */
    val contentPositionInManifest: Long

    /**
     * Returns whether playback is at the live position.
     */
    val isAtLivePosition: Boolean

    /**
     * Returns whether playback is at the live position, allowing for the given threshold.
     *
     * @param thresholdMs time away from the live position in milliseconds to consider the player "at live"
     */
    fun isAtLivePosition(thresholdMs: Long): Boolean

    /**
     * Takes a raw Long, unlike the content start and scheduled end setters, which take a DateTime;
     * keep the units consistent with what the implementation expects.
     */
    fun setManifestStartDate(manifestStartDate: Long)

    /**
     * Content start and scheduled end are given as DateTime, so they carry their own time zone.
     */
    fun setContentStartDate(contentStartDate: DateTime)

    /**
     * Paired with setContentStartDate to describe the scheduled window of the content.
     */
    fun setScheduledEndDate(scheduledEndDate: DateTime)

    /**
     * Position to resume from, read as a Long; it has no nullable form, so an implementation must
     * pick a value even when no bookmark exists.
     */
    val bookmarkPosition: Long

    /**
     * Set the current seek back from the live point in milliseconds.
     */
    fun setStartTimeOffset(startTimeOffset: Long)

    /**
     * Returns the live position in milliseconds.
     */
    val livePosition: Long

    /**
     * Returns the index of the current media item, or `null` if it is not known.
     */
    val currentMediaItemIndex: Int?

    /**
     * Language of the selected audio track.
     */
    val selectedAudioLanguage: String?

    /**
     * Language of the selected subtitle track.
     */
    val selectedSubtitleLanguage: String?

    /**
     * Whether the selected audio track is descriptive.
     */
    fun isSelectedAudioDescriptive(): Boolean

    /**
     * Whether the selected subtitle track is SDH / CC.
     */
    fun isSelectedSubtitleSDH(): Boolean

    /**
     * Whether the captions should be enabled by default.
     */
    fun isClosedCaptionsEnabled(): Boolean

    /**
     * Set `true` to enable captions by default.
     */
    fun setClosedCaptionsEnabled(enabled: Boolean)

    /**
     * Return `true` if descriptive audio is preferred.
     */
    fun isPreferredAudioDescriptive(): Boolean

    /**
     * Return `true` if SDH subtitles are preferred.
     */
    fun isPreferredSubtitleSDH(): Boolean

    /**
     * Suppress the given languages for audio player.
     */
    fun setSuppressedAudioLanguages(audioLanguages: List<String>)

    /**
     * Suppress the given languages for subtitle player.
     */
    fun setSuppressedSubtitleLanguages(subtitleLanguages: List<String>)

    /**
     * Returns the absolute target size in bytes.
     */
    val targetBufferSize: Int?

    /**
     * See [DefaultLoadControl.getTotalBytesAllocated].
     */
    val totalBytesAllocated: Int?

    /**
     * Returns the position up to which content is buffered, in milliseconds.
     */
    val contentBufferedPosition: Long

    /**
     * Returns the current content position in milliseconds.
     */
    val contentPosition: Long

    /**
     * Returns the playback position in the current ad, in milliseconds.
     */
    val adPosition: Long

    /**
     * Returns the position in the current ad up to which data is buffered, in milliseconds.
     */
    val adBufferedPosition: Long

    /**
     * Returns the duration of the current content period in milliseconds, or [C.TIME_UNSET] if the
     * duration is not known.
     */
    val contentDuration: Long

    /**
     * Returns the duration of the current ad, in milliseconds.
     */
    val adDuration: Long

    /**
     * Returns the index of the current ad in the ad group that is being played, or [C.INDEX_UNSET]
     * if either no ad is playing or the ad index is unknown.
     */
    val currentAdIndexInAdGroup: Int

    /**
     * Returns the index of the current window.
     */
    val currentWindowIndex: Int

    /**
     * Returns the index of the ad group in the period that is being played, or [C.INDEX_UNSET] if no ad group
     * in the period is being played.
     */
    val currentAdGroupIndex: Int

    /**
     * Returns the audio buffer count.
     */
    val audioBufferCount: Int

    /**
     * Returns the video buffer count.
     */
    val videoBufferCount: Int

    /**
     * Starts playback of the given URI as the given [VideoType].
     */
    fun play(streamUri: Uri, type: VideoType)

    /**
     * Starts playback of the given URI.
     */
    fun play(streamUri: Uri)

    /**
     * Starts playback of the given media item.
     */
    fun play(mediaItem: MediaItem)

    /**
     * Starts playback.
     */
    fun play()

    /**
     * Pauses the playback.
     *
     * @return Whether the player actually paused.
     */
    fun pause(): Boolean

    /**
     * Restarts playback from the beginning of the current playback session.
     */
    fun restart()

    /**
     * Restarts playback from the beginning of the current playback session, at the live point of the
     * current item
     */
    fun restartAtLivePoint()

    /**
     * Preseek counterpart taking milliseconds; the DateTime overload further down preseeks by
     * wall-clock time. Seeks made this way belong to [SeekSource.PreSeekSource], which allows
     * interference.
     */
    fun preSeek(timeInMilliseconds: Long)

    /**
     * Sets [playWhenReady] to `true` and resumes playback.
     */
    fun resume()

    /**
     * Seeks to the given `time`.
     */
    fun preSeek(time: DateTime)
    /**
     * seekSource decides whether a [SeekInterferer] registered through setSeekInterferenceCallback
     * may change this seek. Sources built with allowInterference = false, such as
     * [SeekSource.ResumeOffsetCorrectionSource], [SeekSource.SeekToInterstitialSource],
     * [SeekSource.GroupWatchSeekSource] and [SeekSource.InterferedSeekResult], are never
     * interfered with. Pass InterferedSeekResult for the follow-up seek so it cannot be interfered
     * with a second time. playWhenReady sets whether playback continues once the seek completes.
     */
    fun seek(timeInMilliseconds: Long, playWhenReady: Boolean, seekSource: SeekSource)

    /**
     * Based off the given `timeString` and `timeFormatter` pair, calculate the relative time for the video
     * and seek accordingly.
     */
    fun seek(timeString: String, timeFormatter: DateTimeFormatter, seekSource: SeekSource)

    /**
     * Seeks relative to the current position. Can be negative.
     *
     * @param relativePosition The relative seek value in milliseconds.
     * @param seekSource The entry that triggers the call.
     */
    fun seekRelative(relativePosition: Long, seekSource: SeekSource)

    /**
     * Seeks to the given `time`.
     */
    fun seek(time: DateTime, playWhenReady: Boolean, seekSource: SeekSource)

    /**
     * Seeks to the live position.
     */
    fun seekToLive()

    /**
     * Disable or enable playWhenReady at player level.
     */
    fun setAutoplay(playWhenReady: Boolean)

    /**
     * Returns whether autoplay has been disabled or enabled at player level.
     */
    fun shouldAutoplay(): Boolean

    /**
     * Returns whether playback proceeds when the player is ready.
     */
    fun playWhenReady(): Boolean

    /**
     * Returns whether a decoder of the given type is in use, or `null` if it is not known.
     */
    fun hasDecoderType(type: String): Boolean? {
        // The default body reports the answer as unknown. Implementations that can inspect their
        // decoders override it to return true or false, so callers must treat null as "can't tell"
        // and not as false.
        return null
    }

    /**
     * Controls how this player will behave upon different pause scenarios. Changes will not take affect until the
     * next time it is paused.
     *
     * @param returnStrategy the desired [ReturnStrategy]
     */
    fun setPlaybackReturnStrategy(returnStrategy: ReturnStrategy)

    /**
     * Sets whether the player should continue loading new segments even if the playout should stop.
     */
    fun shouldContinueBufferingSegments(shouldContinueLoading: Boolean)

    /**
     * Sets whether the player may start playback before any user interaction.
     */
    fun shouldStartPlaybackBeforeUserInteraction(shouldContinueLoading: Boolean)

    /**
     * Restricts playback quality to HD.
     */
    fun restrictPlaybackQualityHD()

    /**
     * Removes playback quality restrictions
     */
    fun revertPlaybackQualityRestrictions()

    /**
     * Sets the handler used to fall back to another CDN.
     *
     * @param cdnFallbackHandler to handle the rewrite of a failing CDN base URL.
     */
    fun setCDNFallbackHandler(cdnFallbackHandler: CDNFallbackHandler?)

    /**
     * Start loading elements in the player.
     */
    fun lifecycleStart()

    /**
     * Handle stop lifecycle for the player.
     */
    fun lifecycleStop()

    /**
     * Separate from release, which is the call that frees the player's resources once it is no
     * longer needed.
     */
    fun clear()

    /**
     * Call release when you are done with the player as it will release the resources.
     */
    fun release()

    /**
     * The current playback speed.
     */
    var speed: Float

    /**
     * The active aspect ratio.
     */
    var activeAspectRatio: Float

    /**
     * The current playback rate.
     */
    fun getPlaybackRate(): Int

    /**
     * Takes a Float, whereas getPlaybackRate returns an Int, so a value that is set may not read
     * back unchanged.
     */
    fun setPlaybackRate(playbackRate: Float)

    /**
     * See [ExoPlayer.isCurrentMediaItemDynamic].
     *
     * @return true if the current media item is considered to be dynamic, or false if the current media item is
     * considered to be static.
     */
    fun isCurrentMediaItemDynamic(): Boolean?

    /**
     * Set the size limits for the surface the player should render to.
     * This method can be used to restrict the quality variants from being selected for
     * playback based on the viewport size.
     *
     *
     * Call with `width` = [Integer.MAX_VALUE] and
     * `height` = [Integer.MAX_VALUE] to remove the limitation.
     *
     * @param height The surface height.
     * @param width  The surface width.
     */
    fun setMaxVideoSize(width: Int, height: Int)

    /**
     * Set the bitrate limits for the surface the player should render to.
     * This method can be used to restrict the quality variants from being selected for
     * playback based on the viewport size.
     *
     *
     * Call with `width` = [Integer.MAX_VALUE],
     * `height` = [Integer.MAX_VALUE] and
     * `bitrate` = [Integer.MAX_VALUE] to remove the limitation.
     *
     * @param height The surface height.
     * @param width The surface width.
     * @param bitrate The bitrate.
     */
    fun setMaxVideoSize(width: Int, height: Int, bitrate: Int)

    /**
     * Sets the view that will be used as a rendering target for video.
     *
     * @param renderingView the view used as rendering target
     */
    fun setRenderingView(renderingView: View?)

    /**
     * Sets wake mode that will be used by the player.
     *
     * @param wakeMode The [C.WakeMode] option to keep the device awake during playback.
     */
    fun setWakeMode(wakeMode: Int)

    /**
     * Sets the audio attributes and whether the player should request audio focus.
     *
     * @param audioAttributes Optional [AudioAttributes].
     * @param shouldRequestAudioFocus Whether the player should request audio focus.
     */
    fun setAudioAttributes(audioAttributes: AudioAttributes, shouldRequestAudioFocus: Boolean)

    /**
     * Enables or disables the handling of audio becoming noisy, such as headphones being unplugged.
     *
     * @param isEnabled whether noisy audio handling is enabled.
     */
    fun enableNoisyAudioHandler(isEnabled: Boolean)

    /**
     * Set a callback for the player that will be invoked when a seek interference should occur
     */
    fun setSeekInterferenceCallback(callback: SeekInterferer?)
}
