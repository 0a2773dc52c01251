/*
 * Publishes the latest interstitial controller and playback session through BehaviorProcessors, so
 * a subscriber that joins late still receives the most recent one. Each value is wrapped in a
 * WeakReference, so the provider does not keep it alive, and subscribers must expect get() to
 * return null.
 */
package com.jalvivik.androidmediaplugin

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.lang.ref.WeakReference

@Suppress("unused")
class AMPProvider {

    private val interstitialStream = BehaviorProcessor.create<WeakReference<InterstitialController>>()
    private val sessionStream = BehaviorProcessor.create<WeakReference<PlaybackSession>>()

    fun getInterstitialController(): Flowable<WeakReference<InterstitialController>> = interstitialStream

    fun getPlaybackSession(): Flowable<WeakReference<PlaybackSession>> = sessionStream

    fun provideInterstitialController(controller: InterstitialController) {
        interstitialStream.offer(WeakReference(controller))
    }

    fun providePlaybackSession(session: PlaybackSession) {
        sessionStream.offer(WeakReference(session))
    }
}
