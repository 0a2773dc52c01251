/*
 * Caches the playhead time and buffered time from the player's event streams, subscribed in init,
 * and reports both to Conviva as playback metrics when update() is called.
 */
package com.fentatia.player.conviva

import android.annotation.SuppressLint
import com.fentatia.player.VideoPlayer
import com.conviva.sdk.ConvivaExperienceAnalytics
import com.conviva.sdk.ConvivaVideoAnalytics
import timber.log.Timber

/**
 * Implementation of [ConvivaExperienceAnalytics.ICallback] that reports the playhead time
 * and buffer length to Conviva.
 */
@SuppressLint("CheckResult")
internal class BamPlayerClientMeasureInterface(
    player: VideoPlayer,
    private val analytics: ConvivaVideoAnalytics
) : ConvivaExperienceAnalytics.ICallback {

    private var cachedBufferedTime: Long = NOT_AVAILABLE.toLong()
    var playheadTime: Long = NOT_AVAILABLE.toLong()
        private set

    init {
        player.playerEvents.onTimeChanged()
            .subscribe { timeChanged(it) }

        player.playerEvents.onBufferedTimeChanged()
            .subscribe { bufferedTimeChanged(it) }
    }

    fun bufferedTimeChanged(newValue: Long) {
        cachedBufferedTime = newValue
    }

    fun timeChanged(newTime: Long) {
        playheadTime = newTime
    }

    /**
     * Narrows with toInt, keeping the low 32 bits; the -1 default stays -1.
     */
    fun getBufferLength(): Int = cachedBufferedTime.toInt()

    /**
     * Reports cached values from the last events, or -1 before any arrive.
     */
    override fun update() {
        //update playhead time and buffer length

        analytics.reportPlaybackMetric("Conviva.playback_head_time", playheadTime)
        analytics.reportPlaybackMetric("Conviva.playback_buffer_length", getBufferLength())
    }

    /**
     * Only logs; reports no metrics.
     */
    override fun update(message: String?) {
        Timber.d("BamPlayerClientMeasureInterface#update var1: $message")
    }

    companion object {
        /**
         * Sentinel for a value not yet received, widened to Long for both fields.
         */
        val NOT_AVAILABLE = -1
    }

}
