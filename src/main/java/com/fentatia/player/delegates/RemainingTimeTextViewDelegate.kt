/*
 * Computes the remaining-time string for the player controls and publishes it through
 * textLiveData, which observe binds to the player view's remaining-time text view. The event
 * subscriptions are made in the constructor, so the time fields start updating before any view is
 * bound. Each time, offset or estimate event stores its value and recomputes the text. While the
 * seek bar is touched or trick play is active, playback time ticks are ignored, so the text
 * follows the seek position instead. For live content, the text goes blank once the estimated end
 * is passed and stays blank until new media arrives.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.SetTextViewObserver
import com.fentatia.player.util.TimeUtils
import io.reactivex.Observable

class RemainingTimeTextViewDelegate(
    private val setTextViewObserver: SetTextViewObserver,
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {
    val textLiveData: MutableLiveData<String> = MutableLiveData()
    var startTimeOffset: Long = 0
    var currentTime: Long = 0
    var maxTime: Long = 0
    var estimatedMaxTime: Long = 0
    var endTimeOffset: Long = 0
    var seekbarTouched = false
    var seekingDuringAd = false
    var shouldRemoveLeadingZero = false
    var passedEstimatedMaxTime = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // Results are dropped, so these subscriptions live as long as the event streams do.
        events.onMaxTimeChanged().subscribe { onMaxTimeChanged(it) }
        events.onTimeChanged().subscribe { onTimeChanged(it) }
        events.onSeekBarTimeChanged().subscribe { onSeekBarTimeChanged(it) }
        events.onStartTimeOffsetMs().subscribe { onStartTimeOffsetMs(it) }
        events.onEndTimeOffsetMs().subscribe { onEndTimeOffsetMs(it) }
        events.onTrickPlayTimeChanged().subscribe { onTrickPlayTimeChanged(it) }
        // Seek-bar touch and trick-play activity both pause playback-driven updates in the same
        // way.
        Observable.merge(events.onSeekBarTouched(), events.onTrickPlayActive())
            .subscribe { onSeekbarTouched(it) }
        events.onNewMedia().subscribe { onNewMedia() }
        events.onEstimatedMaxTime().subscribe { onEstimatedMaxTime(it) }
        events.onSeekBarPositionCancelled().subscribe { onSeekBarPositionCancelled() }
    }

    fun onSeekBarPositionCancelled() {
        seekingDuringAd = false
    }

    fun onEstimatedMaxTime(estimatedMaxTime: Long) {
        this.estimatedMaxTime = estimatedMaxTime
        updateTextView()
    }

    fun onNewMedia() {
        passedEstimatedMaxTime = false
    }

    fun onSeekbarTouched(seekbarTouched: Boolean) {
        this.seekbarTouched = seekbarTouched
        // Records whether the seek began during an ad, so ad ticks stay ignored after the seek bar
        // is released.
        seekingDuringAd = videoPlayer.isPlayingAd
    }

    fun onSeekBarTimeChanged(timeInMs: Long) {
        currentTime = timeInMs
        updateTextView()
    }

    fun onMaxTimeChanged(timeInMs: Long) {
        maxTime = timeInMs
        updateTextView()
    }

    fun onStartTimeOffsetMs(timeInMs: Long) {
        startTimeOffset = timeInMs
        updateTextView()
    }

    fun onEndTimeOffsetMs(timeInMs: Long) {
        endTimeOffset = timeInMs
        updateTextView()
    }

    fun onTimeChanged(timeInMs: Long) {
        // Ticks are skipped during a seek, and also while a seek that began in an ad is still in
        // that ad; the first tick that gets through clears seekingDuringAd.
        if (!seekbarTouched && !(seekingDuringAd && videoPlayer.isPlayingAd)) {
            seekingDuringAd = false
            currentTime = timeInMs
            updateTextView()
        }
    }

    fun onTrickPlayTimeChanged(timeInMs: Long) {
        currentTime = timeInMs
        updateTextView()
    }

    fun updateTextView() {
        // prefer the estimated max time once it exceeds the known window
        var absoluteMaxTime = maxTime - startTimeOffset
        // Example: maxTime 60000 and startTimeOffset 10000 give a 50000 window. With
        // estimatedMaxTime 70000 the estimate is used, and currentTime 30000 leaves 70000 - 20000
        // = 50000.
        if (estimatedMaxTime > maxTime - startTimeOffset)
            absoluteMaxTime = estimatedMaxTime

        // Clamped so a position past the end shows zero, not a negative time.
        val remainingTime = Math.max(
            0L,
            absoluteMaxTime - (currentTime - startTimeOffset)
        )
        setFormattedText(remainingTime)
    }

    private fun setFormattedText(timeRemaining: Long) {
        val remainingTimeText =
            TimeUtils.getTimeStringFromMilliseconds(timeRemaining, shouldRemoveLeadingZero)

        if (videoPlayer.isLive) {
            // for live content the text is cleared for good once the estimated end is passed
            if (timeRemaining >= 0 && !passedEstimatedMaxTime && !passedEstimatedMaxTime()) {
                textLiveData.setValue(remainingTimeText)
            } else {
                // Sticky: only onNewMedia resets this flag, so later updates keep the text empty.
                passedEstimatedMaxTime = true
                textLiveData.setValue("")
            }
        } else {
            textLiveData.setValue(remainingTimeText)
        }
    }

    private fun passedEstimatedMaxTime(): Boolean {
        // An estimate of 0 or less never counts as passed. Example: currentTime 80000 with offset
        // 10000 is 70000 elapsed, which is past an estimate of 60000.
        return estimatedMaxTime > 0 && currentTime - startTimeOffset > estimatedMaxTime
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        val view = playerView.remainingTimeTextView
        // Only texts formatted after this call use the setting.
        shouldRemoveLeadingZero = parameters.shouldRemoveLeadingZeroFromTime
        setTextViewObserver.observe(owner, textLiveData, view)
    }
}
