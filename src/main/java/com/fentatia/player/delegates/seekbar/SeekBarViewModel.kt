/*
 * Tracks a video player's seek bar position and length from player events. The event streams are
 * subscribed to once, at construction, and write into mutable time fields. progress, max and
 * remaining are computed from those fields on demand. Playback time updates are held back while
 * the user is seeking, and a new-media event zeroes all state.
 */
package com.fentatia.player.delegates.seekbar

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import io.reactivex.Observable

class SeekBarViewModel(
    val videoPlayer: VideoPlayer,
    val events: PlayerEvents,
    var startTimeOffset: Long = 0L,
    var currentTime: Long = 0L,
    var maxTime: Long = 0L,
    var estimatedMaxTime: Long = 0L,
    var seekingActive: Boolean = false,
    var seekingDuringAd: Boolean = false
) {

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        events.onResetForNewMedia().subscribe { onReset() }
        events.onStartTimeOffsetMs().subscribe(this::onStartTimeOffsetMs)
        events.onMsTimeChanged().subscribe(this::onTimeChanged)
        events.onTimeChanged().subscribe(this::onTimeChanged)
        events.onTrickPlayTimeChanged().subscribe(this::onTrickPlayTimeChanged)
        events.onMaxTimeChanged().subscribe(this::onMaxTimeChanged)
        events.onEstimatedMaxTime().subscribe(this::onEstimatedMaxTime)
        // Both streams write the same flag, so whichever emitted last decides whether seeking is
        // active.
        Observable.merge(events.onTrickPlayActive(), events.onSeekBarTouched()).subscribe(this::onSeekingActive)
    }

    fun onReset() {
        startTimeOffset = 0L
        currentTime = 0L
        maxTime = 0L
        estimatedMaxTime = 0L
        seekingActive = false
        seekingDuringAd = false
    }

    fun onStartTimeOffsetMs(ms: Long) { startTimeOffset = ms }
    fun onEstimatedMaxTime(ms: Long) { estimatedMaxTime = ms }
    fun onMaxTimeChanged(ms: Long) { maxTime = ms }
    fun onTimeChanged(ms: Long) {
        // Playback time is ignored while the user is seeking, or while an ad that started during seeking plays.
        if (seekingActive || (seekingDuringAd && videoPlayer.isPlayingAd)) return
        // Once an update gets through, the ad hold is cleared, so later ads no longer block time
        // updates.
        seekingDuringAd = false
        currentTime = ms
    }
    /**
     * Trick-play time skips the seeking guard, so the bar follows trick play while it runs.
     */
    fun onTrickPlayTimeChanged(ms: Long) { currentTime = ms }
    fun onSeekingActive(seekingActive: Boolean) {
        this.seekingActive = seekingActive
        seekingDuringAd = videoPlayer.isPlayingAd
    }

    fun progress(): Int = (currentTime - startTimeOffset).toInt()

    /**
     * The estimate is returned without subtracting the offset. With offset 1000 and maxTime 5000,
     * an estimate of 3000 gives 4000, while an estimate of 6000 gives 6000.
     */
    fun max(): Int =
        if (estimatedMaxTime > maxTime) {
            estimatedMaxTime.toInt()
        } else {
            (maxTime - startTimeOffset).toInt()
        }

    fun remaining(): Int = max() - progress()

    fun jump(ms: Long): Long {
        // With current 2000, ms -5000 and offset 1000, the result is clamped to 1000.
        currentTime = (currentTime + ms).coerceIn(startTimeOffset, maxTime)
        return currentTime
    }

    fun atEdge(): Boolean {
        return progress() == 0 || remaining() == 0 || currentTime == maxTime
    }
}
