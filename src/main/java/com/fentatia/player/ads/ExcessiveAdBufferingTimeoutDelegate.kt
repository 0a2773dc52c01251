/*
 * Watches player and ad events and runs a one-shot countdown while an SGAI ad stays in the
 * buffering state; if the countdown expires, it hands a mapped ExcessiveAdBufferingException to
 * the ad events so the error is suppressed. Every buffering-related event funnels into
 * checkBufferingState, which starts or stops the countdown. It reads three live conditions: the
 * player's buffering flag, the player's ad flag, and the isSGAI field. The pending timer is held
 * in timerDisposable, and a null value means no countdown is running.
 */
package com.fentatia.player.ads

import android.annotation.SuppressLint

import androidx.annotation.VisibleForTesting

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.util.PositionDiscontinuity
import com.jalnovo.sdk.media.AssetInsertionStrategy

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * A [ControllerDelegate] that watches for continuous buffering while an SGAI ad is playing.
 *
 * This delegate aborts playback after a timeout by firing and suppressing an
 * [ExcessiveAdBufferingException]
 *
 * @param timeoutSeconds if set to a positive number, dictates the time in seconds that when
 * buffering is continuous and the player is in an ad, a timer will be started that on timeout
 * will fire an [ExcessiveAdBufferingException] and suppress the error.  If set to zero or a
 * negative number, this functionality is disabled.
 */
internal class ExcessiveAdBufferingTimeoutDelegate(
    private val timeoutSeconds: Long,
    private val btmpErrorMapper: BTMPErrorMapper,
    private val player: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    /**
     * Set only from the asset insertion strategy. It gates both checkBufferingState and
     * startTimer, so a stream with any other strategy never gets a countdown.
     */
    @VisibleForTesting
    internal var isSGAI = false

    /**
     * Non-null exactly while a countdown is pending; startTimer checks for null, so repeated
     * buffering events do not restart or extend an existing countdown.
     */
    @VisibleForTesting
    var timerDisposable: Disposable? = null
    /**
     * Both flags are read from the player on every access rather than cached, so each check sees
     * the current state.
     */
    private val isPlayingAd get() = player.isPlayingAd
    private val isBuffering get() = player.isBuffering

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // With a timeout of zero or below, no subscriptions are made, so player events never start
        // a countdown.
        if (timeoutSeconds > 0) {
            events.adEvents()
                .onAssetInsertionStrategyChanged()
                .subscribe {
                    onAssetInsertionStrategyChanged(it)
                }

            // When assets become ready during buffering, the timer starts without the ad check
            // that checkBufferingState applies; startTimer still requires isSGAI.
            events.adEvents()
                .onAssetsReady()
                .filter {
                    isBuffering
                }
                .subscribe {
                    startTimer()
                }

            events.onPlaybackChanged()
                .subscribe {
                    checkBufferingState()
                }

            events.onPlayerBuffering()
                .subscribe {
                    checkBufferingState()
                }

            events.onPlayerStoppedBuffering()
                .subscribe {
                    checkBufferingState()
                }

            events.onPlaybackIdle()
                .subscribe {
                    checkBufferingState()
                }

            events.adEvents()
                .onContentResumed()
                .subscribe {
                    checkBufferingState()
                }

            // Playback end and fatal errors stop the countdown without re-checking state.
            events.onPlaybackEnded()
                .subscribe {
                    stopTimer()
                }

            events.onFatalPlaybackException()
                .subscribe {
                    stopTimer()
                }

            // Errors on this stream are logged here instead of reaching RxJava's global error
            // handler.
            events.onPositionDiscontinuity()
                .subscribe(
                    {
                        onPositionDiscontinuity(it)
                    },
                    { Timber.w(it) }
                )
        }
    }

    override fun onLifecycleStop() {
        stopTimer()
    }

    fun onAssetInsertionStrategyChanged(assetInsertionStrategy: AssetInsertionStrategy) {
        Timber.d("onAssetInsertionStrategyChanged: $assetInsertionStrategy")
        isSGAI = assetInsertionStrategy == AssetInsertionStrategy.SGAI
        checkBufferingState()
    }

    fun onPositionDiscontinuity(positionDiscontinuity: PositionDiscontinuity) {
        Timber.d("onPositionDiscontinuity $positionDiscontinuity isPlayingAd:$isPlayingAd isBuffering:$isBuffering")
        checkBufferingState()
    }

    /**
     * The countdown survives only while all three conditions hold. For example, with a 10-second
     * timeout, if buffering ends after 3 seconds the timer is disposed, and the next buffering
     * spell starts a fresh 10-second countdown.
     */
    private fun checkBufferingState() {
        Timber.d("checkBufferingState isBuffering:$isBuffering isPlayingAd:$isPlayingAd isSGAI:$isSGAI")
        if (isBuffering && isPlayingAd && isSGAI) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    @VisibleForTesting
    fun startTimer() {
        if (timerDisposable == null && isSGAI) {
            Timber.d("ExcessiveAdBufferingTimeoutDelegate starting timer isPlayingAd:$isPlayingAd")

            // Observable.timer emits once after timeoutSeconds and then completes.
            timerDisposable = events.prepareObservable(
                Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
            ).subscribe({
                fireException()
            })
        }
    }

    @VisibleForTesting
    fun stopTimer() {
        timerDisposable?.let {
            Timber.d("ExcessiveAdBufferingTimeoutDelegate ending timer")
            it.dispose()
            timerDisposable = null
        }
    }

    private fun fireException() {
        Timber.d("ExcessiveAdBufferingTimeoutDelegate fireException isInAd:${player.isPlayingAd}")
        events.adEvents().suppressErrorWhenPlayingAd(
            btmpErrorMapper.toBTMPException(
                ExcessiveAdBufferingException()
            )
        )
        // Clearing the disposable after firing lets a later buffering spell start a new countdown.
        stopTimer()
    }
}
