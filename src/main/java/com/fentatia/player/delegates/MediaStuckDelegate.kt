/*
 * Watches playback for a stall and reports it as a fatal error once the stall persists. Player
 * events feed the buffered and playing flags, and while playing, a repeating timer compares the
 * current position and the audio and video buffer counts against the values saved on the previous
 * tick. Each tick where an enabled criterion shows no change raises a consecutive-failure count,
 * and any tick with progress clears it. Reaching the configured limit stops the timer and emits
 * the mapped exception on both error streams. Nothing is subscribed when the configuration is
 * disabled, so the timer never starts.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.MediaStuckException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * This delegate represents the logic for determining if a player is stuck within media playback.
 * It adheres to the player's configuration [MediaStuckConfiguration] to determine exactly how to
 * make that determination.
 *
 * If the player IS stuck, this delegate is responsible for firing an error,
 * so the player doesn't stay silent.
 */
internal class MediaStuckDelegate(private val mediaStuckConfiguration: MediaStuckConfiguration,
                               private val btmpErrorMapper: BTMPErrorMapper,
                               private val videoPlayer: VideoPlayer,
                               private val playerEvents: PlayerEvents) : ControllerDelegate {

    companion object {
        const val DEFAULT_STUCK_CHECK_FREQUENCY_MS: Long = 3000L
        const val DEFAULT_FAILED_CHECK_BEFORE_ERROR = 3

        const val CAUSE_TIMELINE = "playback timeline"
        const val CAUSE_AUDIO_BUFFER = "audio buffer"
        const val CAUSE_VIDEO_BUFFER = "video buffer"
    }

    /**
     * Non-null only while the check timer runs; startTimer relies on this to avoid starting a
     * second timer, and stopTimer sets it back to null.
     */
    var timerDisposable: Disposable? = null

    /**
     * Baseline saved by updateState at timer start and after each tick; checkState compares the
     * player's current values against these to detect progress.
     */
    var playbackTime = 0L
    var buffered = false
    var isPlaying = false
    var audioBufferCount = 0
    var videoBufferCount = 0
    /**
     * Consecutive stuck ticks; reset to zero on any tick showing progress and again when the error
     * fires.
     */
    var checkCount = 0

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        if(mediaStuckConfiguration.enabled) {
            Timber.d("MediaStuckDelegate enabled with config: $mediaStuckConfiguration")
            with(playerEvents) {
                onBufferedTimeChanged().subscribe { onBufferedTimeChanged(it) }
                // Buffering, idle, ended and fatal errors all count as not playing and stop the
                // timer; only onPlaybackChanged can pass true and start it.
                onPlayerBuffering().map { false }.subscribe { setPlayingState(it) }
                onPlaybackChanged().subscribe { setPlayingState(it) }
                onPlaybackIdle().map { false }.subscribe { setPlayingState(it) }
                onPlaybackEnded().map { false }.subscribe { setPlayingState(it) }
                onFatalPlaybackException().map { false }.subscribe { setPlayingState(it) }
            }
        }
    }

    override fun onLifecycleStop() {
        stopTimer()
    }

    internal fun onBufferedTimeChanged(bufferedTime: Long) {
        buffered = bufferedTime > 0
    }

    internal fun setPlayingState(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        if(isPlaying) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    private fun stopTimer() {
        timerDisposable?.let {
            Timber.d("MediaStuckDelegate ending timer")
            it.dispose()
            timerDisposable = null
        }
    }

    private fun startTimer() {
        if(timerDisposable == null) {
            Timber.d("MediaStuckDelegate starting timer")
            // Records the baseline before the first tick, so the first check measures progress
            // from the moment the timer starts rather than from values left by an earlier run.
            updateState()
            // timer emits once after the configured frequency and completes; repeat resubscribes,
            // giving one checkState per interval, e.g. every 3000 ms.
            timerDisposable = Observable.timer(mediaStuckConfiguration.mediaStuckCheckFrequencyMs, TimeUnit.MILLISECONDS)
                    .repeat()
                    .run { playerEvents.prepareObservable(this) }
                    .subscribe { checkState() }
        } else {
            Timber.d("MediaStuckDelegate not starting timer, it was running already")
        }
    }

    private fun updateState(currentPosition: Long = currentPosition(),
                            audioBufferCount: Int = videoPlayer.audioBufferCount,
                            videoBufferCount: Int = videoPlayer.videoBufferCount) {
        playbackTime = currentPosition
        this.audioBufferCount = audioBufferCount
        this.videoBufferCount = videoBufferCount
    }

    /**
     * Ads and content have separate positions, so the position of whichever is currently playing
     * is used.
     */
    private fun currentPosition(): Long = if (videoPlayer.isPlayingAd) {
        videoPlayer.adPosition
    } else {
        videoPlayer.contentPosition
    }

    private fun checkState() {
        val currentPosition = currentPosition()
        val audioCount = videoPlayer.audioBufferCount
        val videoCount = videoPlayer.videoBufferCount

        // Without buffered data or while not playing, no verdict is made and checkCount is left
        // unchanged, but the baseline below is still refreshed.
        if (buffered && isPlaying) {
            val newTimeline = currentPosition != playbackTime
            // Differences rather than totals are used; getCause treats only a zero difference as
            // no progress.
            val audioChange = audioCount - audioBufferCount
            val videoChange = videoCount - videoBufferCount

            val stuckCauses = getCause(newTimeline, audioChange, videoChange)
            if(stuckCauses.isNotEmpty()) {
                checkCount++
                val cause = stuckCauses.joinToString(" ")
                Timber.d("MediaStuckDelegate stuck, \n" +
                        "video buffer count changed $videoChange \n" +
                        "audio buffer count changed $audioChange \n" +
                        "playback time changed $newTimeline \n" +
                        "failed check $cause")
                maybeFireException(cause)
            } else {
                Timber.d("MediaStuckDelegate not stuck, \n" +
                        "video buffer count changed $videoChange \n" +
                        "audio buffer count changed $audioChange \n" +
                        "playback time changed $newTimeline \n" +
                        "failed check $checkCount")
                checkCount = 0
            }

        }
        // Runs on every tick, so the next check measures progress over a single interval only.
        updateState(currentPosition, audioCount, videoCount)
    }

    /**
     * Each enabled criterion that shows no progress adds its cause, so an empty list means not
     * stuck. For example, with all criteria enabled, an unchanged position and audio count but a
     * changed video count give timeline and audio buffer, joined as "playback timeline audio
     * buffer".
     */
    private fun getCause(playbackTimeChanged: Boolean, audioChange: Int, videoChange: Int): List<String> {
        val stuckCauses = mutableListOf<String>()
        if(mediaStuckConfiguration.considerTimeline && !playbackTimeChanged) {
            stuckCauses.add(CAUSE_TIMELINE)
        }

        if(mediaStuckConfiguration.considerAudioBuffer && audioChange == 0) {
            stuckCauses.add(CAUSE_AUDIO_BUFFER)
        }

        if(mediaStuckConfiguration.considerVideoBuffer && videoChange == 0) {
            stuckCauses.add(CAUSE_VIDEO_BUFFER)
        }
        return stuckCauses
    }

    private fun maybeFireException(cause: String) {
        // With a limit of 3 and 3000 ms between ticks, three consecutive stuck ticks, about 9 s,
        // trigger the error.
        if(checkCount >= mediaStuckConfiguration.mediaStuckFailedCheckBeforeError) {
            // The counter and timer are cleared before the events are emitted, so no further tick
            // can fire a second error while playback stays stalled.
            checkCount = 0
            stopTimer()
            Timber.e("MediaStuckDelegate fatally stuck")
            btmpErrorMapper.toBTMPException(MediaStuckException("MediaStuckException caused by: $cause")).apply {
                playerEvents.fatalPlaybackException(this)
                playerEvents.playbackException(this)
            }
        }
    }
}
