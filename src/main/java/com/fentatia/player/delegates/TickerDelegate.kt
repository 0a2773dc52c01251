/*
 * Publishes playback time events from interval timers on the computation scheduler. A one-second
 * timer reports content, buffered, live-edge and ad positions. A faster timer reports only content
 * position. A third subscription tracks whether the current insertion is an ad or promo, which
 * gates ad time events. The timers run from lifecycle start to lifecycle stop.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint

import androidx.lifecycle.LifecycleOwner

import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.InsertionType
import com.fentatia.player.config.PlayerViewParameters

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Sends out regular time updates at intervals of [DELAY_MS], plus sub-second updates.
 *
 * @param videoPlayer The underlying [VideoPlayer] whose state will be used to publish an event
 * @param events The [PlayerEvents] instance used to publish time events
 */
@SuppressLint("CheckResult")
class TickerDelegate(private val videoPlayer: VideoPlayer, private val events: PlayerEvents) : ControllerDelegate {
    /**
     * True only while the latest insertion event was AD or CONTENT_PROMO. It resets to false on
     * content resume and whenever the insertion subscription starts or is disposed.
     */
    private var shouldEmitTickEvent: Boolean = false
    var tickerDisposable: Disposable? = null
    var msTickerDisposable: Disposable? = null
    var insertionTypeDisposable: Disposable? = null
    /**
     * The default of 42 ms gives about 24 ticks per second. It is read only when startTimer builds
     * the sub-second timer.
     */
    var subSecondTickRateMs = 42L

    /**
     * Disposing the insertion stream also clears shouldEmitTickEvent through its doOnDispose hook.
     */
    override fun onLifecycleStop() {
        disposeStream(tickerDisposable)
        disposeStream(msTickerDisposable)
        disposeStream(insertionTypeDisposable)
    }

    override fun onLifecycleStart() {
        startTimer()
    }

    fun startTimer() {
        // Disposing first means repeated starts replace the timers instead of stacking duplicate
        // ones.
        disposeStream(tickerDisposable)
        disposeStream(msTickerDisposable)
        disposeStream(insertionTypeDisposable)

        // interval emits its first tick after one full period, not immediately.
        tickerDisposable = Observable.interval(DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .let { events.prepareObservable(it) }
            .subscribe { onTick() }

        msTickerDisposable = Observable.interval(subSecondTickRateMs, TimeUnit.MILLISECONDS, Schedulers.computation())
            .let { events.prepareObservable(it) }
            .subscribe { onMsTick() }

        val inserts = events.adEvents().onPlayInsertion()
            .map { it.type == InsertionType.AD || it.type == InsertionType.CONTENT_PROMO }

        val contentResumed = events.adEvents().onContentResumed()
            .map { false }

        // The merged stream lets the latest event win. For example, an AD insertion sets true, and
        // a following content resume sets false.
        insertionTypeDisposable = Observable.mergeArray(inserts, contentResumed)
            .doOnSubscribe { shouldEmitTickEvent = false }
            .doOnDispose { shouldEmitTickEvent = false }
            .subscribe { shouldEmitTickEvent = it }
    }

    fun disposeStream(subscription: Disposable?) {
        // A null or already disposed subscription is a no-op.
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun onTick() {
        if (videoPlayer.isLive) {
            doLiveTimeUpdate()
        }
        events.timeChanged(videoPlayer.contentPosition)
        events.bufferedTimeChanged(videoPlayer.contentBufferedPosition)
        events.totalBufferedDurationChanged(videoPlayer.totalBufferedDuration)
        // isPlayingAd alone is not enough: until an ad or promo insertion has been seen, no ad
        // time event is sent.
        val isPlayingAdAndKnowsCurrentInsert = videoPlayer.isPlayingAd && shouldEmitTickEvent
        if (isPlayingAdAndKnowsCurrentInsert) {
            events.adEvents().timeChanged(videoPlayer.adPosition)
        }
    }

    fun onMsTick() {
        events.msTimeChanged(videoPlayer.contentPosition)
    }

    private fun doLiveTimeUpdate() {
        val livePosition = videoPlayer.livePosition
        events.maxTimeChanged(livePosition)
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        // This only stores the rate. A running sub-second timer keeps its old period until
        // startTimer runs again.
        subSecondTickRateMs = parameters.seekBarTickRateMs
    }

    companion object {
        private const val DELAY_MS = 1000L
    }
}
