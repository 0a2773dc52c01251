/*
 * Estimates how many video frames and audio buffers should have been played from elapsed playback
 * time, and compares that with the counts the player reports. Time-change and seek events feed
 * elapsed milliseconds into calculateBufferDelta. It adds to the expected totals only for streams
 * whose per-millisecond rate has been computed. The resulting deltas are sent as debug events and
 * checked against the video and audio thresholds. New media clears the counters and rates.
 * Frame-rate changes and changes in the player's audio format recompute the rates. All handlers
 * share the mutable fields below, and at most one threshold error is logged until onNewMedia
 * clears the flag.
 */
package com.fentatia.player.delegates.buffer

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.util.LazyLoggable
import com.fentatia.player.util.TimePair

import timber.log.Timber

/**
 * Requirements:
 * * Subscribe to time changes
 * * delta(buffers) = expected_buffers - actual_buffers ==> where expected_buffers = frames per ms * elapsed ms
 * * Log an error once when a delta exceeds the configured threshold.
 *
 *
 * Scenarios:
 * * DebugEvents are emitted with a delta value to debug if buffers are getting out of sync.
 */
class BufferCounterDelegate(
        val videoPlayer: VideoPlayer,
        val events: PlayerEvents,
        val enabled: Boolean,
        var videoThreshold: Double = Double.MAX_VALUE,
        var audioThreshold: Double = Double.MAX_VALUE)
    : ControllerDelegate {

    /**
     * UNSET (-1) marks rates, times and the sample rate as not yet known; checks use "> UNSET", so
     * any value above -1 counts as set.
     */
    companion object {
        const val UNSET = -1
        private const val AAC_FRAMES = 1024f //1,024 samples per aac frame
        private const val AC3_FRAMES = 1536f //1,536 samples per ac3 frame
        /**
         * Converts per-second rates to per-millisecond rates; for example, 30 fps / 1000 = 0.03
         * frames per ms.
         */
        private const val MILLISECONDS = 1000f
        private const val TAG = "BufferCounterDelegate"
    }

    ////// BUFFER COUNTER VALUES /////////

    var frameRate = UNSET.toDouble()

    /**
     * This is the last playback position taken from a time change or seek; while it is UNSET the
     * next time change records the position and reports 0 elapsed.
     */
    var lastSeenTime = UNSET.toLong()

    // Frames Per Millisecond
    var framesPerMillisecond = UNSET.toDouble()
    // Samples Per Millisecond
    var samplesPerMillisecond = UNSET.toFloat()

    /**
     * Milliseconds credited to each stream; they grow only while that stream's rate is set, and
     * onNewMedia sets them back to zero.
     */
    var millisecondsPlayedVideo = 0L
    var millisecondsPlayedAudio = 0L
    /**
     * These are the last actual counts passed to calculateBufferDelta, read only by its log to
     * show the change since the previous call.
     */
    var lastActualVideoBuffers = 0
    var lastActualAudioBuffers = 0
    /**
     * Expected counts, summed as elapsed ms times rate; they are fractional, so the deltas are
     * fractional too.
     */
    var videoBuffersPlayed = 0.0
    var audioBuffersPlayed = 0f

    // To be notified if the threshold (configurable in the PlayerViewParameters) has been exceeded.
    var thresholdErrorLogged = false

    /**
     * Tri-state: null means no frames-per-ms has been computed yet, false means it is current, and
     * true means recompute it from videoPlayer.frameRate on the next time change.
     */
    var recalculateFpm: Boolean? = null
    /**
     * mimeType and sampleRate cache the audio format last given to calculateSpm, so onTimeChanged
     * recomputes only when the player's format differs.
     */
    var mimeType: String? = null
    var sampleRate = UNSET

    /**
     * Subscribing here means events can arrive before observe sets the thresholds; until then the
     * constructor thresholds apply.
     */
    init {
        subscribe()
    }

    /**
     * The disposables returned by subscribe are not kept, so the unused-result lint check is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    fun subscribe() {
        // When disabled nothing is subscribed, so no deltas are computed and no errors are logged.
        if (!enabled) return
        // Repeated identical times are dropped, and time changes are ignored while the player is
        // paused or after a threshold error for this media.
        events.onTimeChanged()
                .distinctUntilChanged()
                .filter { videoPlayer.isPlaying && !thresholdErrorLogged }
                .subscribe { onTimeChanged(it) }

        events.onSeek()
                .filter { !thresholdErrorLogged }
                .subscribe { onSeek(it) }

        events.onNewMedia()
                .subscribe { onNewMedia(it) }

        events.onFrameRateChanged()
                .subscribe { onFrameRateChanged(it) }
    }

    /**
     * Replaces the thresholds with the configured values each time observe is called.
     */
    override fun observe(owner: LifecycleOwner,
                         playerView: PlayerView,
                         parameters: PlayerViewParameters) {
        videoThreshold = parameters.videoBufferCounterThreshold
        audioThreshold = parameters.audioBufferCounterThreshold
    }

    fun onFrameRateChanged(newFrameRate: Double) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("onFrameRateChanged() newFrameRate:$newFrameRate")
        }
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
            Timber.d("onFrameRateChanged | actualVideoBuffers:${videoPlayer.videoBufferCount}")
        }

        // The first frame rate is applied immediately; later changes are deferred and then read
        // videoPlayer.frameRate rather than the emitted value.
        if (recalculateFpm == null) {
            calculateFpm(newFrameRate)
        } else {
            // an FPM was calculated before, so recalculate it from the player's frame rate
            // on the next time change.
            recalculateFpm = true
        }
    }

    fun onNewMedia(uri: Uri) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("onNewMedia() uri:$uri")
        }
        // reset the buffer counters for the new media
        millisecondsPlayedVideo = 0
        millisecondsPlayedAudio = 0
        videoBuffersPlayed = 0.toDouble()
        audioBuffersPlayed = 0f
        thresholdErrorLogged = false

        // Rates go back to UNSET so counting pauses until new rates are computed; a null mimeType
        // forces calculateSpm on the next time change that has an audio format.
        framesPerMillisecond = UNSET.toDouble()
        samplesPerMillisecond = UNSET.toFloat()
        mimeType = null

        // A recompute is scheduled only if a rate was computed before; otherwise the first
        // onFrameRateChanged computes it directly.
        if (recalculateFpm != null) {
            recalculateFpm = true
        }
    }

    fun onSeek(timePair: TimePair) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("onSeek() $timePair")
        }
        // simulate a time change based on the seek
        val elapsedTime = timePair.oldTime - lastSeenTime
        lastSeenTime = timePair.newTime

        calculateBufferDelta(elapsedTime,
                videoPlayer.videoBufferCount,
                videoPlayer.audioBufferCount)

        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
            Timber.d("onSeek | elapsedTime:$elapsedTime  this.lastSeenTime$lastSeenTime ")
        }
    }

    fun onTimeChanged(time: Long) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("onTimeChanged() time:$time")
        }
        val elapsedTime = recordElapsedTime(time)

        // The delta uses the rates in effect before the recompute below, so a rate change only
        // counts from the next event.
        val videoAudioBufferPair = calculateBufferDelta(
                elapsedTime,
                videoPlayer.videoBufferCount,
                videoPlayer.audioBufferCount)

        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
            Timber.d("onTimeChanged | elapsedTime:$elapsedTime videoBufferDelta:${videoAudioBufferPair.first} audioBufferDelta:${videoAudioBufferPair.second}")
        }

        if (recalculateFpm == true) {
            calculateFpm(videoPlayer.frameRate)
        }

        // verify the audio track is consistent between time changes
        videoPlayer.audioFormat?.run {
            // Inside run, sampleRate is the audio format's value and the qualified name refers to
            // the cached field.
            if (sampleMimeType != mimeType || sampleRate != this@BufferCounterDelegate.sampleRate) {
                calculateSpm(sampleRate, sampleMimeType)
            }
        }

        // The deltas are emitted on every processed time change; they stay 0 while the matching
        // rate is unset.
        events.debugEvents().videoBufferCounterOutOfSync(videoAudioBufferPair.first)
        events.debugEvents().audioBufferCounterOutOfSync(videoAudioBufferPair.second.toDouble())

        logErrorIfDeltaAhead(videoAudioBufferPair.first, videoAudioBufferPair.second)
    }

    /**
     * @return if the lastSeenTime is unset, returns 0 indicating that we have recorded the first
     * time of a new playback.  Otherwise, the amount of time that has elapsed in milliseconds is
     * returned.
     */
    fun recordElapsedTime(newTime: Long): Long {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("recordElapsedTime() newTime:$newTime")
        }
        // The first call only stores the time, and later calls return the difference from the
        // stored time.
        when (lastSeenTime > UNSET) {
            true -> {
                val elapsedTime = newTime - lastSeenTime
                lastSeenTime = newTime
                if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
                    Timber.d("recordElapsedTime | lastSeenTime:$lastSeenTime deltaTime:$elapsedTime")
                }
                return elapsedTime
            }
            else -> lastSeenTime = newTime
        }

        // we only get called here when lastSeenTime is not set, so return 0 to indicate nothing
        // to record
        return 0
    }

    fun calculateBufferDelta(elapsedMilliseconds: Long,
                             actualVideoBuffers: Int,
                             actualAudioBuffers: Int): Pair<Double, Float> {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("""calculateBufferDelta()
                 elapsedMilliseconds:$elapsedMilliseconds 
                 actualVideoBuffers:$actualVideoBuffers actualVideoBufferDelta:${actualVideoBuffers - lastActualVideoBuffers}
                 actualAudioBuffers:$actualAudioBuffers actualAudioBufferDelta:${actualAudioBuffers - lastActualAudioBuffers}
            """.trimIndent())
        }
        // A positive delta means the player reports fewer frames than expected: at 0.03 frames per
        // ms, 1000 ms expects 30, so 25 reported gives a delta of 5.
        val videoBufferDelta: Double = run {
            lastActualVideoBuffers = actualVideoBuffers

            if (framesPerMillisecond > UNSET) {
                millisecondsPlayedVideo += elapsedMilliseconds
                val playedBuffers = elapsedMilliseconds * framesPerMillisecond
                videoBuffersPlayed += playedBuffers

                if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
                    Timber.d("calculateVideoBufferDelta | this.millisecondsPlayedVideo:$millisecondsPlayedVideo playedBuffers:$playedBuffers totalVideoBuffersPlayed:$videoBuffersPlayed Delta:${videoBuffersPlayed - actualVideoBuffers}")
                }

                return@run videoBuffersPlayed - actualVideoBuffers
            }
            return@run 0.toDouble()
        }
        val audioBufferDelta: Float = run {
            lastActualAudioBuffers = actualAudioBuffers

            // For 48000 Hz AAC the rate is 48000 / 1024 / 1000 = 0.046875 per ms, so 2000 ms
            // expects 93.75.
            if (samplesPerMillisecond > UNSET) {
                millisecondsPlayedAudio += elapsedMilliseconds
                val playedBuffers = elapsedMilliseconds * samplesPerMillisecond
                audioBuffersPlayed += playedBuffers

                if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
                    Timber.d("calculateAudioBufferDelta | this.millisecondsPlayedAudio:$millisecondsPlayedAudio playedBuffers:$playedBuffers totalAudioBuffersPlayed:$audioBuffersPlayed Delta:${audioBuffersPlayed - actualAudioBuffers}")
                }

                return@run audioBuffersPlayed - actualAudioBuffers
            }
            return@run 0.toFloat()
        }
        return Pair(videoBufferDelta, audioBufferDelta)
    }

    fun logErrorIfDeltaAhead(videoBufferDelta: Double, audioBufferDelta: Float) {
        // Video is checked first, so if both deltas exceed their thresholds only the video message
        // is logged; either message sets the flag that filters later time and seek events.
        if (videoBufferDelta > videoThreshold &&
                // log the error only once
                !thresholdErrorLogged) {
            logTimberError("VideoFrameCounterDelta exceeded threshold of $videoThreshold : $videoBufferDelta")
        } else if (audioBufferDelta > audioThreshold && !thresholdErrorLogged) {
            logTimberError("AudioFrameCounterDelta exceeded threshold of $audioThreshold : $audioBufferDelta")
        }
    }

    fun logTimberError(errorMessage: String) {
        thresholdErrorLogged = true
        Timber.e(errorMessage)
    }

    /**
     * Clears any pending recompute and stores the rate; 24 fps gives 0.024 frames per ms.
     */
    fun calculateFpm(frameRate: Double) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("calculateFpm() frameRate:$frameRate")
        }
        recalculateFpm = false

        framesPerMillisecond = frameRate / MILLISECONDS
        this.frameRate = frameRate
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
            Timber.d("calculateFpm | FPS $frameRate / FPM $framesPerMillisecond")
        }
    }

    /**
     * "eac3" is tested before "mp4a", and any other or null mime type yields UNSET.
     */
    private fun getFramesForMimeType(mimeType: String?): Float {
        return when {
            mimeType?.contains("eac3") == true -> AC3_FRAMES
            mimeType?.contains("mp4a") == true -> AAC_FRAMES
            else -> UNSET.toFloat()
        }
    }

    fun calculateSpm(sampleRate: Int, mimeType: String?) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("calculateSpm() sampleRate:$sampleRate mimeType:$mimeType")
        }

        this.mimeType = mimeType
        this.sampleRate = sampleRate

        val frames = getFramesForMimeType(mimeType)
        // For an unsupported type the rate becomes -1, which keeps audio counting off because
        // calculateBufferDelta needs a rate above UNSET.
        samplesPerMillisecond = when (frames > -1) {
            true -> sampleRate / frames / MILLISECONDS
            else -> {
                if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.WARN)) {
                    Timber.w("Unsupported Audio mimeType:$mimeType")
                }
                frames
            }
        }

        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.DEBUG)) {
            Timber.d("calculateSpm | sampleRate: $sampleRate - SPM $samplesPerMillisecond")
        }
    }
}
