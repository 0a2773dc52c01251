/*
 * Abstract contract that ties interstitials to a main-content timeline. scheduleInterstitial turns
 * an Interstitial into a session, the map and list expose the known sessions, and
 * activeInterstitial tracks the one in progress. Three PublishSubjects broadcast sessions and
 * AdServerRequests, replaying nothing to late subscribers.
 */
package com.jalvivik.androidmediaplugin

import com.jalvivik.androidmediaplugin.data.PlaybackTimelineManager
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import io.reactivex.subjects.PublishSubject

abstract class InterstitialController constructor() {
    abstract val mainContentTimelineManager: PlaybackTimelineManager
    abstract val interstitialMap: Map<Interstitial, InterstitialSession>
    val interstitialScheduled = PublishSubject.create<InterstitialSession>()
    val resolveInterstitial = PublishSubject.create<InterstitialSession>()
    val beaconError = PublishSubject.create<AdServerRequest>()

    abstract val interstitialSessions: List<InterstitialSession>

    abstract var activeInterstitial: InterstitialSession?

    abstract fun playInterstitial(session: InterstitialSession)

    abstract fun scheduleInterstitial(
        interstitial: Interstitial,
    ): InterstitialSession

    /**
     * Receives a failed request with its error data; only subclasses decide whether beaconError is
     * emitted.
     */
    abstract fun reportBeaconError(adServerRequest: AdServerRequest, adErrorData: AdErrorData)
}
