package com.jalvivik.androidmediaplugin

import com.jalvivik.androidmediaplugin.data.InterstitialTimelineManager
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent

import io.reactivex.subjects.PublishSubject

abstract class InterstitialSession {
    /**
     * These are PublishSubjects, so a subscriber only receives events emitted after it subscribes;
     * nothing is replayed.
     */
    val started = PublishSubject.create<InterstitialTimelineManager>()
    val ended = PublishSubject.create<Unit>()
    val canceled = PublishSubject.create<Unit>()
    val assetsReady = PublishSubject.create<AdServerRequest>()
    val assetsError = PublishSubject.create<AdPlaybackEndedEvent>()
    val isEnabledChanged = PublishSubject.create<Unit>()
    val beginResolve = PublishSubject.create<Unit>()

    /**
     * The interstitial definition of this session.
     */
    abstract val interstitial: Interstitial

    /**
     * Set an artificial start position of this interstitial session.
     *
     * Can be used to skip a portion of the beginning of the interstitial.
     */
    abstract fun setResumePosition(resumePositionMs: Long)

    /**
     * Set an artificial end position of this interstitial session.
     *
     * Can be used to hide part of the end of the interstitial.
     */
    abstract fun endAt(maxDurationMs: Long, resumePositionMs: Long)

    /**
     * Enable or disable this interstitial session.
     */
    abstract var isEnabled: Boolean

    /**
     * Flag kept next to assetsReady and assetsError; implementations decide when it flips.
     */
    abstract var areAssetsReady: Boolean

    /**
     * Takes the request event that beginResolve subscribers may correlate with the later fetched
     * or error event.
     */
    abstract fun notifyBeginResolve(adPodRequestedEvent: AdPodRequestedEvent)

    abstract var assetSessions: List<AssetSession>?

    /**
     * Returns the sessions built from the given assets, paired with the fetch event that produced
     * them.
     */
    abstract fun notifyAssetsReady(
        assets: List<Asset>,
        loadedEvent: AdPodFetchedEvent?
    ): List<AssetSession>

    abstract fun clearAssets()

    abstract fun notifyAssetsError(event: AdPlaybackEndedEvent)
}
