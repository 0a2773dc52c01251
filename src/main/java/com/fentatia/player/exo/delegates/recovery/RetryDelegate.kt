/*
 * Decides whether a failed playback gets retried or reported as fatal, driven by three event
 * streams. Retryable exceptions either schedule a delayed player.prepare() or go to
 * throwException. New media resets the counters, and playback changes mark playback as started.
 * Startup failures and mid-playback failures have separate counters and limits. Retries are only
 * allowed between onLifecycleStart and onLifecycleStop, and a once-per-second timer clears the
 * counters after enough uninterrupted playing time following a retry.
 */
package com.fentatia.player.exo.delegates.recovery

import android.annotation.SuppressLint
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.drm.DrmSession
import com.fentatia.player.PlayerEvents
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.GeneralRetryException
import com.fentatia.player.exo.error.logRendererError
import com.fentatia.player.stream.config.StreamConfig
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Handles retrying when a [GeneralRetryException] is encountered during playback.
 *
 * @param player The exoplayer instance
 * @param events PlayerEvents instance
 * @param streamConfig config to determine how to retry
 */
class RetryDelegate(
    private val player: Player,
    private val events: PlayerEvents,
    private val streamConfig: StreamConfig,
    private val computationScheduler: Scheduler = Schedulers.computation()
) : ControllerDelegate {

    /**
     * Starts false, so any exception before onLifecycleStart skips retry and goes straight to
     * throwException.
     */
    var allowedToRetry: Boolean = false
    var playbackStarted: Boolean = false
    var isPlaying: Boolean = false
    var isRetrying: Boolean = false
    var startupRetryCount = 0
    var playbackRetryCount = 0
    /**
     * Counts one-second ticks seen while isPlaying; clearResetTimer sets it back to zero.
     */
    var resetCounter = 0
    var resetTimerDisposable: Disposable? = null
    var reprepareAndResumeTimerDisposable: Disposable? = null

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {

        // Expects the cause of a GeneralRetryException to be a BTMPException; the hard cast throws
        // inside the subscriber otherwise.
        events.onRecoverablePlaybackException()
            .filter { it is GeneralRetryException }
            .subscribe { exception ->
                onRetryableException(exception.cause as BTMPException)
            }

        // Clearing playbackStarted makes the next failure count against the startup limit rather
        // than the playback limit.
        events.onNewMedia()
            .subscribe {
                playbackStarted = false
                resetRetryState()
            }

        // Fires for pauses too (playing false), but createPlaybackTimer only starts a timer while
        // a retry is in progress.
        events.onPlaybackChanged()
            .subscribe { playing ->
                playbackStarted = true
                isPlaying = playing
                createPlaybackTimer()
            }
    }

    override fun onLifecycleStart() {
        allowedToRetry = true
    }

    override fun onLifecycleStop() {
        allowedToRetry = false
        clearResetTimer()
        clearRetryTimer()
    }

    private fun onRetryableException(exception: BTMPException) {
        // Any new error restarts the clean-playback window, so counters are only cleared by an
        // unbroken run after the latest retry.
        clearResetTimer()
        // Example: with startupPlaybackErrorRetryLimit 3, errors one to three retry; the fourth
        // sees startupRetryCount 3, fails the check and is thrown.
        if (!playbackStarted && canRetryStartupPlaybackExceptions()) {
            startupRetryCount += 1
            retry(streamConfig.startupPlaybackErrorRetryDelayMs)
        } else if (playbackStarted && canRetryPlaybackExceptions()) {
            playbackRetryCount += 1
            retry(streamConfig.playbackErrorRetryLimitRetryDelayMs)
        } else {
            // Clearing isRetrying stops createPlaybackTimer from starting a reset timer after a
            // fatal error.
            isRetrying = false
            throwException(exception)
        }
    }

    /**
     * Retries playback after a [delayTimeMs]
     */
    @SuppressLint("CheckResult")
    private fun retry(delayTimeMs: Long) {
        Timber.d("Retry with delay of: $delayTimeMs ms")
        isRetrying = true
        // The single-shot timer is stored so onLifecycleStop can cancel a pending re-prepare.
        reprepareAndResumeTimerDisposable = events.prepareObservable(
            Observable.timer(
                delayTimeMs,
                TimeUnit.MILLISECONDS,
                computationScheduler
            )
        ).subscribe {
            Timber.d("Attempt a reprepare and resume")
            // Re-preparing is how a Media3 player leaves its error state and loads the current
            // item again.
            player.prepare()
            events.analyticsEvents().playbackFailureRetryAttempt()
            clearRetryTimer()
        }
    }

    /**
     * Indicates we have a non-retryable error and must create an analytics fatal event
     */
    private fun throwException(exception: BTMPException) {
        Timber.d("throwException $exception")
        // Only ExoPlaybackException causes get a typed fatal or network event; playbackException
        // is sent in every case.
        val exoException = exception.cause as? ExoPlaybackException

        exoException?.let {
            when (exoException.type) {
                ExoPlaybackException.TYPE_RENDERER -> {
                    exoException.logRendererError()
                    events.fatalPlaybackException(exoException)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    events.fatalPlaybackException(exoException)
                }
                ExoPlaybackException.TYPE_SOURCE -> {
                    // DRM session failures are fatal, while any other source failure is reported
                    // as a network problem.
                    if (exoException.sourceException is DrmSession.DrmSessionException) {
                        events.fatalPlaybackException(exoException)
                    } else {
                        events.networkException(exoException)
                    }
                }
            }
        }
        events.playbackException(exception)
    }

    /**
     * Only create a playback timer after we encounter a retryable exception
     * This ticks every second while playing, and resets the counters once it has been playing
     * for [StreamConfig.clearRetryCountersAfterPlaybackDurationSeconds]
     */
    private fun createPlaybackTimer() {
        // onPlaybackChanged fires repeatedly, and this guard keeps a second interval from stacking
        // on a live one.
        if (resetTimerDisposable != null && !resetTimerDisposable!!.isDisposed) return
        if (isRetrying) {
            resetTimerDisposable = events.prepareObservable(
                Observable.interval(
                    1,
                    TimeUnit.SECONDS,
                    computationScheduler
                )
            )
                .filter { isPlaying }
                .subscribe {
                    resetCounter += 1
                    if (resetCounter >= streamConfig.clearRetryCountersAfterPlaybackDurationSeconds) {
                        resetRetryState()
                    }
                }

        }
    }

    private fun clearResetTimer() {
        resetTimerDisposable?.dispose()
        resetTimerDisposable = null
        resetCounter = 0
    }

    private fun clearRetryTimer() {
        reprepareAndResumeTimerDisposable?.dispose()
        reprepareAndResumeTimerDisposable = null
    }

    private fun resetRetryState() {
        startupRetryCount = 0
        playbackRetryCount = 0
        isRetrying = false
        clearResetTimer()
    }

    /**
     * Both checks refuse while an ad is playing, whatever the counters say.
     */
    private fun canRetryStartupPlaybackExceptions(): Boolean {
        val isPlayingAd = player.isPlayingAd
        return !isPlayingAd && allowedToRetry && streamConfig.enableStartupPlaybackErrorRetry() &&
                startupRetryCount < streamConfig.startupPlaybackErrorRetryLimit
    }

    private fun canRetryPlaybackExceptions(): Boolean {
        val isPlayingAd = player.isPlayingAd
        return !isPlayingAd && allowedToRetry && streamConfig.enablePlaybackErrorRetry() &&
                playbackRetryCount < streamConfig.playbackErrorRetryLimit
    }
}
