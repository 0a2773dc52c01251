/*
 * Turns prolonged buffering into a fatal playback error. Playback-changed, buffering,
 * stopped-buffering, idle and content-resumed events all re-check player.isBuffering. Each check
 * starts a one-shot timer while buffering and cancels it otherwise, while ended and fatal-error
 * events only cancel it. If the timer of timeoutSeconds elapses, the mapped exception is emitted
 * as both a fatal and a regular playback exception. The timerDisposable field is the shared state
 * that keeps at most one timer pending.
 */
package com.fentatia.player.delegates.buffer

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPErrorMapper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ExcessiveBufferingTimeoutDelegate(
    private val timeoutSeconds: Long,
    private val btmpErrorMapper: BTMPErrorMapper,
    private val player: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    var timerDisposable: Disposable? = null

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // A timeout of zero or less subscribes to nothing, so the delegate stays inactive.
        if (timeoutSeconds > 0L) {
            events.onPlaybackChanged()
                .subscribe { checkBufferingState() }

            events.onPlayerBuffering()
                .subscribe { checkBufferingState() }

            events.onPlayerStoppedBuffering()
                .subscribe { checkBufferingState() }

            events.onPlaybackIdle()
                .subscribe { checkBufferingState() }

            events.onPlaybackEnded()
                .subscribe { stopTimer() }

            events.onFatalPlaybackException()
                .subscribe { stopTimer() }

            events.adEvents().onContentResumed()
                .subscribe { checkBufferingState() }
        }
    }

    override fun onLifecycleStop() {
        stopTimer()
    }

    private fun checkBufferingState() {
        when {
            player.isBuffering -> startTimer()
            else -> stopTimer()
        }
    }

    fun startTimer() {
        // Repeated buffering events keep the first timer, so the timeout counts from when
        // buffering began, not from the latest event.
        if (timerDisposable == null) {
            Timber.d("ExcessiveBufferingTimeoutDelegate starting timer")
            timerDisposable = events.prepareObservable(
                Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
            )
                .subscribe { fireException() }
        }
    }

    private fun fireException() {
        Timber.d("ExcessiveBufferingTimeoutDelegate fireException")
        val e = btmpErrorMapper.toBTMPException(ExcessiveBufferingException())
        events.fatalPlaybackException(e)
        events.playbackException(e)
        // Clearing the field here lets a later buffering event start a fresh timer.
        stopTimer()
    }

    fun stopTimer() {
        timerDisposable?.let { disposable: Disposable ->
            Timber.d("ExcessiveBufferingTimeoutDelegate ending timer")
            disposable.dispose()
            timerDisposable = null
        }
    }
}
