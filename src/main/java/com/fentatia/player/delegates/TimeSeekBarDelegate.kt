/*
 * Keeps a time seek bar in step with playback and turns the user's drags on it into scrubbing
 * reports and seeks. It extends TimeProgressBarDelegate, which supplies the progress, secondary
 * progress and max LiveData plus the shared time fields. It also listens for seek bar changes. A
 * touch runs onStartTrackingTouch, then onProgressChanged for each user move, then
 * onStopTrackingTouch. While the touch lasts, touchingTimeSeekBar blocks playback time updates so
 * they cannot move the thumb away from the finger. The seekable state from PlayerEvents drives
 * enabledLiveData, which observe binds to the seek bar view.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.ScrubbingObserverWrapper
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver
import com.fentatia.player.delegates.livedata.SeekBarObserver
import com.fentatia.player.delegates.seek.SeekBarChangeDirection
import com.fentatia.player.delegates.seek.SeekBarEvent
import com.jalvivik.seekbar.OnSeekBarChangeListener
import com.jalvivik.seekbar.SeekBarView

class TimeSeekBarDelegate(
    private val seekBarObserver: SeekBarObserver,
    private val isEnabledViewObserver: IsEnabledViewObserver,
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val scrubbingObserverWrapper: ScrubbingObserverWrapper
) : TimeProgressBarDelegate(
    seekBarObserver,
    videoPlayer,
    events
), OnSeekBarChangeListener {

    /**
     * Set true when a touch starts and false when it ends; setTrickPlayTime and setCurrentTime
     * skip the base update while it is true.
     */
    var touchingTimeSeekBar: Boolean = false

    /**
     * Seek bar progress when the touch began, compared with the final progress to pick the seek
     * direction.
     */
    var startTouchProgress: Int = 0
    val enabledLiveData = MutableLiveData<Boolean>()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // Maps each seekable-state change to its flag, so the bar's enabled state follows whether
        // the content can be seeked.
        events.onSeekableStateChanged()
            .map { it.isSeekable }
            .subscribe { isSeekable -> onSeekableChanged(isSeekable) }
    }

    fun onSeekableChanged(seekable: Boolean) {
        enabledLiveData.value = seekable
    }

    override fun setTrickPlayTime(timeInMilliseconds: Long) {
        if (!touchingTimeSeekBar) {
            super.setTrickPlayTime(timeInMilliseconds)
        }
    }

    override fun setCurrentTime(currentTimeMs: Long) {
        if (!touchingTimeSeekBar) {
            super.setCurrentTime(currentTimeMs)
        }
    }

    /**
     * Only user drags act here; programmatic progress changes from the base class are ignored.
     */
    override fun onProgressChanged(seekBar: SeekBarView, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            var progressMs = progress.toLong()

            // Clamp the scrubbed position to the max time when an estimated max is known.
            if (_estimatedMaxTime > 0 && progressMs >= _maxTime) {
                // Example: a drag to 5000 with _maxTime 4000 and a known estimated max sets both
                // progressMs and the bar back to 4000.
                progressMs = _maxTime.toInt().toLong()
                seekBar.progress = progressMs.toInt()
            }
            // Progress is relative to the start offset, so the absolute time adds it: offset 60000
            // plus progress 4000 gives 64000.
            val targetTime = _startTimeOffset + progressMs
            scrubbingObserverWrapper.onScrubbing(startTouchProgress.toLong(), targetTime)

            // During pre-tune, scrubbing is still reported, but no seek bar time event is sent.
            if (!videoPlayer.isInPreTune) {
                events.seekBarTime(targetTime)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBarView) {
        if (!videoPlayer.isInPreTune) {
            // Track where the user started before he starts scrubbing.
            startTouchProgress = seekBar.progress
            _seekingDuringAd = videoPlayer.isPlayingAd
            touchingTimeSeekBar = true
            events.seekBarTouched(SeekBarEvent(true, SeekBarChangeDirection.UNSET))
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBarView) {
        if (!videoPlayer.isInPreTune) {
            touchingTimeSeekBar = false

            val progressMs = seekBar.progress
            val targetTime = _startTimeOffset + progressMs
            // Play after seeking if already set to play or if the position is at either end.
            val playWhenReady = videoPlayer.playWhenReady() ||
                (progressMs == 0) ||
                (progressMs == seekBar.max) ||
                (progressMs == _maxTime.toInt())
            videoPlayer.seek(targetTime, playWhenReady, SeekSource.SeekBarSource)

            var direction = SeekBarChangeDirection.FORWARD
            // A release at the same progress as the start falls into the backward branch.
            if (progressMs > startTouchProgress) {
                events.seekBarSeekForward()
            } else {
                direction = SeekBarChangeDirection.BACKWARD
                events.seekBarSeekBackward()
            }

            events.seekBarTouched(SeekBarEvent(false, direction))
        }
    }

    /**
     * Binding happens only when the player view has a seek bar; this delegate is passed as its
     * change listener.
     */
    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        playerView.seekBarView?.let{
            seekBarObserver.observe(
                owner,
                it,
                this,
                progressLiveData,
                secondaryProgressLiveData,
                maxLiveData
            )

            isEnabledViewObserver.observe(owner, enabledLiveData, it.view)
        }
    }
}
