package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.ProgressBarObserver
import com.jalvivik.seekbar.ProgressBarView

/**
 * This delegate is not responsible for setting the time on the VideoPlayer. It will only listen
 * to the current time, start offset, end offset, max time, estimated max time, trickplay time,
 * trickplay active, and show as live state and update the [ProgressBarView] accordingly.
 *
 * In addition, if trick play state changes while an ad is playing, current time events are
 * ignored for the duration of the ad.
 */
open class TimeProgressBarDelegate(private val progressBarObserver: ProgressBarObserver,
                                   private val videoPlayer: VideoPlayer,
                                   private val events: PlayerEvents) : ControllerDelegate {

    var _startTimeOffset: Long = 0
    var _endTimeOffset: Long = 0
    var _maxTime: Long = 0
    var _estimatedMaxTime: Long = 0

    var _trickPlayActive: Boolean = false
    var _showAsLive: Boolean = false

    /**
     * Set to whether an ad was playing when the trick play state last changed.
     */
    var _seekingDuringAd: Boolean = false

    var progressLiveData = MutableLiveData<Int>(0)
    var secondaryProgressLiveData = MutableLiveData<Int>(0)
    var maxLiveData = MutableLiveData<Int>(0)

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onShowAsLive().subscribe(this::onShowAsLive)
        events.onMsTimeChanged().subscribe(this::setCurrentTime)
        events.onMaxTimeChanged().subscribe(this::setMaxTime)
        events.onEstimatedMaxTime().subscribe(this::setEstimatedMaxTime)
        events.onStartTimeOffsetMs().subscribe(this::setStartTimeOffset)
        events.onEndTimeOffsetMs().subscribe(this::setEndTimeOffset)
        events.onTrickPlayActive().subscribe(this::setTrickPlayActive)
        events.onTrickPlayTimeChanged().subscribe(this::setTrickPlayTime)
        events.onSeekBarPositionCancelled().subscribe { onSeekBarPositionCancelled() }
    }

    fun onSeekBarPositionCancelled() {
        // Cancelling lifts the ad guard, so current time updates resume even during an ad.
        _seekingDuringAd = false
    }

    open fun setTrickPlayTime(timeInMilliseconds: Long) {
        progressLiveData.setValue((timeInMilliseconds - _startTimeOffset).toInt())
    }

    /**
     * Called when trick play state is changed.  If an ad is playing at that moment,
     * current time events will be ignored until the ad is finished.
     *
     * @param trickPlayActive true if trick play starts, false otherwise
     */
    fun setTrickPlayActive(trickPlayActive: Boolean) {
        _trickPlayActive = trickPlayActive
        // The ad state is captured whenever trick play starts or stops.
        _seekingDuringAd = videoPlayer.isPlayingAd

    }
    /**
     * @param showAsLive true if showing as live stream
     */
    fun onShowAsLive(showAsLive:Boolean) {
        _showAsLive = showAsLive
    }

    /**
     * Offset subtracted from the times shown on the progress bar.
     *
     * @param milliseconds the start offset
     */
    fun setStartTimeOffset(milliseconds: Long) {
        _startTimeOffset = milliseconds
    }

    fun setEndTimeOffset(milliseconds: Long) {
        _endTimeOffset = milliseconds
    }

    /**
     * Stores the estimated max time and uses it as the max of the progress bar.
     *
     * @param milliseconds the newly estimated max time
     */
    fun setEstimatedMaxTime(milliseconds: Long) {
        _estimatedMaxTime = milliseconds
        maxLiveData.value = milliseconds.toInt()
    }


    /**
     * Update the progress with the current time.
     * If shown as live and the max time exceeds the estimated max time, the progress is set
     * to the current max of the progress bar.
     *
     * If in trick play mode or actively scrubbing an ad, then do not update the progress bar
     * with the current time.
     *
     * @param currentTimeMs current time in milliseconds
     */
    open fun setCurrentTime(currentTimeMs: Long) {

        // Trick play always blocks updates, but the ad guard holds only while an ad is still
        // playing; once the ad ends, the guard is cleared so later ticks update the bar normally.
        if (_trickPlayActive || (_seekingDuringAd && videoPlayer.isPlayingAd)) {
            return
        } else {
            _seekingDuringAd = false
        }

        // If shown as live and the max has passed the estimate, progress is pinned to the bar's
        // current max, not the playhead. For example, with an estimate of 3600000 and a max of
        // 3700000, progress equals maxLiveData.
        if (_showAsLive && _maxTime > _estimatedMaxTime) {
            // show current time as the end of the show
            val time = maxLiveData.value ?: 0
            progressLiveData.value = time
            secondaryProgressLiveData.setValue(time)
            events.seekBarSecondaryProgress(time.toLong())
        } else {
            // Clamped at zero, so a time of 4000 with an offset of 10000 shows 0, not -6000.
            progressLiveData.value = Math.max((currentTimeMs - _startTimeOffset).toInt(), 0)
            if (videoPlayer.isLive) {
                // In the case of a live show update the secondary progress to be the "Live"
                // position.
                val livePosition = Math.max((videoPlayer.livePosition - _startTimeOffset).toInt(), 0)
                secondaryProgressLiveData.value = livePosition
                events.seekBarSecondaryProgress(livePosition.toLong())
            }
        }
    }

    /**
     * Stores the max time relative to the start offset and, if it exceeds the estimated
     * max time, updates the max of the progress bar.
     *
     * @param totalTimeMs the total time in milliseconds
     */
    fun setMaxTime(totalTimeMs: Long) {
        // This uses the start offset known at this call, and a later offset change does not
        // rescale it. For example, a total of 7200000 with an offset of 600000 gives 6600000.
        _maxTime = totalTimeMs - _startTimeOffset

        // A max at or below the estimate leaves the estimated max on the bar.
        if (_maxTime > _estimatedMaxTime) {
            // Set the max to the end time offset if it is set.
            val max = if (_endTimeOffset >= 1 && _endTimeOffset < totalTimeMs) _endTimeOffset else _maxTime

            maxLiveData.value = max.toInt()
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        // The bar view is passed only when neither seek bar exists; otherwise the observer gets
        // null.
        val view = if (playerView.disneySeekBar == null
                && playerView.timeSeekBar == null)
            playerView.progressBarView else null

        progressBarObserver.observe(owner, view, progressLiveData, secondaryProgressLiveData, maxLiveData)
    }
}
