/*
 * Turns the playback position into a once-per-second callback for the Nielsen tracker. The
 * extension function creates one IntervalManager per tracker and starts it only when it is not
 * already running. startIntervalUpdate launches a coroutine that samples the position each
 * interval, reduces it to distinct positive whole seconds and passes each one to repeat. The
 * shared intervalEnabled flag both blocks a restart and ends the flow, while clearJob clears the
 * flag and cancels the stored job.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * Polls the playback position every [TIME_UPDATE_INTERVAL] milliseconds while enabled and
 * invokes [repeat] with each new positive whole second of the position.
 */
class IntervalManager(
    private val coroutineScope: CoroutineScope,
    private val repeat: (Long) -> Unit = {},
    private val playbackPublisherData: PlaybackPublisherData
) : Loggable {

    private var intervalJob: Job? = null

    // Read by the flow's takeWhile and by the extension's restart guard; once it turns false, the
    // flow stops at the next sampled position, up to one interval later.
    internal var intervalEnabled = false

    internal fun startIntervalUpdate() {
        intervalEnabled = true
        intervalJob = coroutineScope.launch {
            // Emits the current playback position (ms) forever, once per interval.
            val infiniteInterval = flow {
                while (true) {
                    val currentPosition = (playbackPublisherData.currentPosition()).toLong()

                    val tag = loggingTag
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, tag, "UpdateFlow: Current Position: $currentPosition")
                    }

                    emit(currentPosition)
                    delay(TIME_UPDATE_INTERVAL)
                }
            }
            // Integer division gives whole seconds: 2500 ms becomes 2, a later 2999 ms also
            // becomes 2 and is dropped as a repeat, and 999 ms becomes 0 and is filtered out, so
            // repeat never gets the same second twice in a row.
            infiniteInterval.takeWhile { intervalEnabled }
                .map { it / 1_000 }
                .filter { it > 0 }
                .distinctUntilChanged()
                .onEach {
                    val tag = loggingTag
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, tag, "UpdateFlow: blockToRepeat $it")
                    }
                    repeat(it)
                }
                .cancellable()
                .launchIn(this)
        }
    }

    /**
     * Disables the interval and cancels the running [kotlinx.coroutines.Job] if it exists.
     */
    internal fun clearJob() {
        intervalEnabled = false
        // The job is copied before the field is nulled, so the asynchronous cancelAndJoin still
        // targets this run even if a new start replaces intervalJob.
        val job = intervalJob
        coroutineScope.launch { job?.cancelAndJoin() }
        intervalJob = null
    }

    companion object {
        private const val TIME_UPDATE_INTERVAL = 1000L
    }
}

private const val MILLISECONDS_PER_SECOND = 1000

fun NielsenTracker.startIntervalUpdate(
    playbackPublisher: PlaybackPublisherData,
    repeat: (interval: Long) -> Unit
) {
    val tag = loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, tag, "Start Interval Update")
    }

    // Only the first call builds the manager, so the repeat passed on later calls is not used.
    if (intervalManager == null) {
        intervalManager = IntervalManager(coroutineScope, repeat, playbackPublisher)
    }
    // Skips starting while a loop is enabled, which prevents two sampling loops from running at
    // once.
    if (intervalManager?.intervalEnabled == false) {
        intervalManager?.startIntervalUpdate()
    }
}
