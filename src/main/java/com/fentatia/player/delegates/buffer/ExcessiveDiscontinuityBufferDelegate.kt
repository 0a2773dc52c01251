/*
 * Signals excessiveDiscontinuityBuffering when buffering caused by a discontinuity lasts
 * delayTimeMs milliseconds. Only discontinuity-induced buffering events start the timer, and
 * stopped-buffering, idle, ended and fatal-error events cancel it. The timer runs on
 * computationScheduler, which the constructor lets callers replace, and timerDisposable holds the
 * single pending timer.
 */
package com.fentatia.player.delegates.buffer

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.delegates.ControllerDelegate
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ExcessiveDiscontinuityBufferDelegate(
    private val events: PlayerEvents,
    private val delayTimeMs: Long,
    private val computationScheduler: Scheduler = Schedulers.computation()
) : ControllerDelegate {

    var timerDisposable: Disposable? = null

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onPlayerBuffering()
            .filter { it.isDiscontinuityInduced }
            .subscribe { startTimer() }

        Observable.merge(events.onPlayerStoppedBuffering(), events.onPlaybackIdle(), events.onPlaybackEnded())
            .mergeWith(events.onFatalPlaybackException())
            .subscribe { stopTimer() }
    }

    override fun onLifecycleStop() {
        stopTimer()
    }

    private fun startTimer() {
        Timber.d("startTimer()")
        // Cancelling first makes each new discontinuity buffering event restart the countdown from
        // zero.
        stopTimer()
        timerDisposable = events.prepareObservable(
            Observable.timer(delayTimeMs, TimeUnit.MILLISECONDS, computationScheduler)
        ).subscribe {
            Timber.d("playerStillBuffering")
            events.excessiveDiscontinuityBuffering()
            // Fires once per timer, so another discontinuity buffering event is needed to arm it
            // again.
            stopTimer()
        }
    }

    private fun stopTimer() {
        Timber.d("stopTimer()")
        timerDisposable?.dispose()
        timerDisposable = null
    }
}
