/*
 * Bridges the player to the plugin's interstitial controller. Scheduling an interstitial creates a
 * session, stores it under that interstitial and registers a position marker for each of its
 * marker times. When the player reports a crossed marker, the subscription made at construction
 * pushes that marker's session to resolveInterstitial. Playing a session resolves it, skips every
 * other stored session, then seeks to its resume position. dispose ends the marker subscription.
 */
package com.fentatia.player.plugin

import android.annotation.SuppressLint

import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.util.InterstitialPositionMarker
import com.jalvivik.androidmediaplugin.Interstitial
import com.jalvivik.androidmediaplugin.InterstitialController
import com.jalvivik.androidmediaplugin.InterstitialSession
import com.jalvivik.androidmediaplugin.data.PlaybackTimelineManager
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest

import io.reactivex.disposables.Disposable

import timber.log.Timber

class BtmpInterstitialController(
        private val player: VideoPlayer,
        private val events: PlayerEvents,
        private val adsManager: BtmpAdsManager
) : InterstitialController() {

    override var activeInterstitial: InterstitialSession? = null

    /**
     * Keyed by interstitial, so scheduling an equal interstitial again replaces its earlier
     * session; insertion order is kept, so listings follow scheduling order.
     */
    private val interstitialSessionMap: MutableMap<Interstitial, BtmpInterstitialSession> = mutableMapOf()

    override val mainContentTimelineManager: PlaybackTimelineManager = BtmpTimelineManager(player)

    private var positionMarkerCrossedDisposable: Disposable? = null

    /**
     * Subscribing here means marker crossings are handled from construction until dispose is
     * called.
     */
    init {
        subscribeToEvents()
    }

    @SuppressLint("CheckResult")
    fun subscribeToEvents() {
        positionMarkerCrossedDisposable = events.onInterstitialPositionMarkerCrossed().subscribe { positionMarker: InterstitialPositionMarker ->
            Timber.d("onPositionMarkerReached() positionMarker:$positionMarker")
            resolveInterstitial.onNext(positionMarker.interstitialSession)
        }
    }

    override val interstitialMap: Map<Interstitial, BtmpInterstitialSession>
        get() = interstitialSessionMap

    override val interstitialSessions: List<BtmpInterstitialSession>
        get() = interstitialSessionMap.values.toList()

    /**
     * Play the [session] specified.
     *
     * @param session - The [InterstitialSession] that should be played.
     */
    override fun playInterstitial(session: InterstitialSession) {
        Timber.d("playInterstitial() $session")

        // Resolution is pushed before the other sessions are skipped, and the seek comes last.
        resolveInterstitial.onNext(session)
        skipAllBut(interstitialSessionMap, session)

        // The cast requires a BtmpInterstitialSession; any other InterstitialSession type throws
        // ClassCastException here.
        session.let { player.seek((it as BtmpInterstitialSession).resumePositionMs, true, SeekSource.SeekToInterstitialSource) }
    }

    override fun reportBeaconError(adServerRequest: AdServerRequest, adErrorData: AdErrorData) {
        // Forwards the request and its error as one pair to the ad beacon error event.
        events.adEvents().beaconError(adServerRequest to adErrorData)
    }

    override fun scheduleInterstitial(interstitial: Interstitial): InterstitialSession {
        Timber.d("scheduleInterstitial() $interstitial")
        val interstitialSession = BtmpInterstitialSession(
                interstitial,
                events.adEvents(),
                adsManager.exoPlaybackState
        )

        interstitialSessionMap += interstitial to interstitialSession
        // A null marker list registers no markers; each marker carries the interstitial's start
        // time and this session, which the crossing subscription later resolves.
        interstitial.positionMarkersMs?.forEach {
            onIO {
                events.setInterstitialPositionMarker(InterstitialPositionMarker(it, interstitial.startMs, interstitialSession))
            }
        }
        return interstitialSession
    }

    /**
     * Linear scan that returns the first session whose interstitial group index matches, or null if
     * none does.
     */
    fun getInterstitial(adGroupIndex: Int): BtmpInterstitialSession? {
        // interstitialSessions builds a fresh list on each call; if several sessions match, the
        // earliest scheduled one is returned.
        for (session in interstitialSessions) {
            if (session.interstitial.groupIndex == adGroupIndex) return session
        }
        return null
    }

    fun dispose() {
        positionMarkerCrossedDisposable?.dispose()
    }
}

/**
 * Any [InterstitialSession]s that are not [interstitialSession] get skipped.
 */
internal fun skipAllBut(map: Map<Interstitial, BtmpInterstitialSession>, interstitialSession: InterstitialSession) {

    map.forEach {
        // Compares with equals, so the given session and any session equal to it are left
        // unskipped.
        if (it.value != interstitialSession) {
            it.value.skipInterstitial()
        }
    }
}
