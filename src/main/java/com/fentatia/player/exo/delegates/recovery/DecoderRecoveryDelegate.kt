/*
 * Retries preparing the player after recoverable decoder errors, waiting longer before each
 * attempt, and reports the error once retrying is not allowed. Subscriptions made at construction
 * feed each recoverable exception in. Other exceptions, playback starting and a changed playback
 * time reset retryCount. Lifecycle start and stop toggle allowedToRetry, so no retry is scheduled
 * while stopped. When retrying is refused, the error goes out as a playback exception, preceded by
 * a fatal event if the ExoPlayer error came from a renderer.
 */
package com.fentatia.player.exo.delegates.recovery

import android.annotation.SuppressLint
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException
import com.fentatia.player.PlayerEvents
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.FailedToRecoverDecoderException
import com.fentatia.player.error.RecoverableDecoderException
import com.fentatia.player.exo.error.logRendererError
import com.fentatia.player.stream.config.StreamConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DecoderRecoveryDelegate(
    private val player: Player,
    private val events: PlayerEvents,
    private val streamConfig: StreamConfig
) : ControllerDelegate {

    /**
     * Counts retries since the last reset and also multiplies the retry delay.
     */
    var retryCount = 0
    var allowedToRetry = true

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onRecoverablePlaybackException()
            .doOnNext {
                // A recoverable exception of another kind resets the count and then stops at the
                // filter below.
                if (it !is RecoverableDecoderException) {
                    resetRetryCount()
                }
            }
            .filter { it is RecoverableDecoderException }
            .subscribe { onRecoverableException(it) }

        // Only a change to playing resets the count, and only when it is non-zero.
        events.onPlaybackChanged().filter { it && retryCount > 0 }.subscribe { resetRetryCount() }
        events.onTimeChanged().distinctUntilChanged().filter { retryCount > 0 }.subscribe { resetRetryCount() }
    }

    override fun onLifecycleStart() {
        allowedToRetry = true
    }

    override fun onLifecycleStop() {
        allowedToRetry = false
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun onRecoverableException(throwable: Throwable) {
        Timber.d("""DecoderRecoveryDelegate#onRecoverableException 
                |retryCount: $retryCount this.allowedToRetry $allowedToRetry""".trimMargin())
        if (canRetry()) {
            retryCount++
            retry()
        } else {
            // Renderer failures are additionally reported as fatal
            val playerException = throwable.cause as BTMPException
            // Both casts assume throwable wraps a BTMPException that wraps an
            // ExoPlaybackException, and any other cause throws ClassCastException.
            val exoException = playerException.cause as ExoPlaybackException
            if (exoException.type == ExoPlaybackException.TYPE_RENDERER) {
                exoException.logRendererError()
                events.fatalPlaybackException(FailedToRecoverDecoderException(exoException))
            }
            events.playbackException(playerException)
        }
    }

    @SuppressLint("CheckResult")
    private fun retry() {
        // retryCount is incremented before this runs. For example, with decoderRetryDelayMs 500,
        // the first retry waits 500 ms and the third waits 1500 ms.
        val delay = streamConfig.decoderRetryDelayMs * retryCount
        Timber.d("decoderRetryDelayMs $delay")
        events.prepareObservable(Observable.timer(delay, TimeUnit.MILLISECONDS)).subscribe {
            player.prepare()
            events.analyticsEvents().playbackFailureRetryAttempt()
            // retryCount is read when the timer fires, so a reset during the delay shows up here
            // as 0.
            events.debugEvents().decoderRetry(retryCount, streamConfig.decoderFailureRetryLimit)
            Timber.v("DecoderRecoveryDelegate#retry")
        }
    }

    private fun canRetry(): Boolean {
        // Retries are refused during ads, while stopped, and once retryCount reaches
        // decoderFailureRetryLimit. A limit of 0 refuses every retry.
        return !player.isPlayingAd &&
            allowedToRetry &&
            retryCount < streamConfig.decoderFailureRetryLimit
    }
}
