/*
 * Keeps one ad break of the media plugin in step with the ExoPlayer-side ad state and reports its
 * progress to AdEvents. The plugin calls notifyBeginResolve, then notifyAssetsReady or
 * notifyAssetsError. These turn assets into BtmpAssetSession objects, push them into
 * exoPlaybackState under this break's groupIndex, or skip the group. Toggling isEnabled creates or
 * skips that ad group. The last AdPodFetchedEvent, the asset sessions and the current ad index
 * stay in the object, and the pod getters and hasUnskippableAssetAfterCurrentAssetSession read
 * them.
 */
package com.fentatia.player.plugin

import com.fentatia.player.ads.AdEvents
import com.fentatia.player.ads.BtmpAdAsset
import com.fentatia.player.ads.ExoPlaybackState
import com.fentatia.player.ads.deriveContentType
import com.fentatia.player.ads.getDurationMs
import com.jalvivik.androidmediaplugin.Asset
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.Interstitial
import com.jalvivik.androidmediaplugin.InterstitialSession
import com.jalvivik.androidmediaplugin.data.InterstitialTimelineManager
import com.jalvivik.androidmediaplugin.isAd
import com.jalvivik.androidmediaplugin.isContentPromo
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent

import timber.log.Timber

/**
 * An [InterstitialSession] class for BTMP implementations AND for notifying [AdEvents]
 * of status changes.
 */
class BtmpInterstitialSession(
    interstitial: Interstitial,
    private val adEvents: AdEvents,
    private val exoPlaybackState: ExoPlaybackState
) : InterstitialSession() {

    override var assetSessions: List<AssetSession>? = null
    override var areAssetsReady: Boolean = false
    override var isEnabled: Boolean = false
        set(value) {
            // onEnabledChanged runs only on a real change and before the field is written, so
            // while it runs, isEnabled still returns the old value; the new value comes in as the
            // parameter.
            if (field != value) {
                onEnabledChanged(value)
            }
            field = value
        }
    /**
     * Set by assetSessionChanged to the ad's index within the group.
     * hasUnskippableAssetAfterCurrentAssetSession compares it against asset.index values.
     */
    private var currentAssetSessionIndex: Int = 0
    /**
     * Kept until clearAssets so that adPodData and adPodPlacement prefer the fetched pod over the
     * interstitial's own data.
     */
    private var adPodFetchedEvent: AdPodFetchedEvent? = null

    override val interstitial: Interstitial = interstitial

    var maxDurationMs: Long = 0
        internal set
    var resumePositionMs: Long = 0
        private set

    private fun setupAdGroup(index: Int, groupTimeMs: Long) {
        exoPlaybackState.createAdGroupForIndex(index, groupTimeMs)
    }

    /**
     * Emits on the base class's started stream; without an argument, the stub timeline manager is
     * sent.
     */
    fun start(timelineManager: InterstitialTimelineManager = StubInterstitialTimelineManager) =
        started.onNext(timelineManager)

    fun end() = ended.onNext(Unit)
    fun cancel() = canceled.onNext(Unit)

    override fun notifyAssetsReady(
        assets: List<Asset>,
        adPodFetchedEvent: AdPodFetchedEvent?
    ): List<AssetSession> {
        Timber.d("notifyAssetsReady() groupIndex:$groupIndex $assets adPodFetchedEvent:$adPodFetchedEvent")

        // An empty asset list is not an error: the group is skipped with a skip beacon, and the
        // break is still marked ready below.
        val assetSessions = if (assets.isNotEmpty()) {
            if (isPreroll) {
                adEvents.resolvingPreroll()
            }

            // The Exo ad group receives BtmpAdAssets before the sessions are published, so
            // listeners of assetsReady find the player state already filled.
            exoPlaybackState.setAssets(groupIndex, assets.toBtmpAdAssets())
            assets.map { asset -> BtmpAssetSession(groupIndex, asset) }.also {
                // This must come before maxTimeChanged, because podDurationMs sums over this
                // property rather than the local list.
                assetSessions = it
                adEvents.maxTimeChanged(podDurationMs)
                adEvents.assetsReady(it)
            }
        } else {
            skipInterstitial(prepareForBeaconing = true)
            emptyList()
        }
        setAssetsReady(true)

        // Reported only when an event was passed, but the stored event is overwritten even with
        // null, which drops an earlier fetched pod.
        adPodFetchedEvent?.let(adEvents::adPodFetched)
        this.adPodFetchedEvent = adPodFetchedEvent
        return assetSessions
    }

    override fun notifyBeginResolve(adPodRequestedEvent: AdPodRequestedEvent) {
        Timber.d("notifyBeginResolve QoE adPodRequestedEvent $adPodRequestedEvent")
        adEvents.adPodRequested(adPodRequestedEvent)
    }

    fun getAssetSession(index: Int): BtmpAssetSession? {
        Timber.d("getAssetSession index $index assetSessions ${assetSessions?.joinToString(transform = { "${it.asset.index} " }) ?: "no sessions"}")
        if (assetSessions != null) {
            assetSessions?.let { assetSessions ->
                Timber.d("QoE assetSessions ${assetSessions.joinToString(transform = { "${it.asset.index} " })}")
            }
        } else {
            Timber.d("QoE no assetSessions")
        }
        // The lookup matches asset.index, not the position in the list, and returns null if
        // nothing matches or the session is not a BtmpAssetSession.
        return (assetSessions?.find { it.asset.index == index }) as? BtmpAssetSession
    }

    fun assetSessionChanged(adIndexInAdGroup: Int) {
        currentAssetSessionIndex = adIndexInAdGroup
    }

    override fun clearAssets() {
        Timber.d("clearAssets()")
        setAssetsReady(false)
        assetSessions = null
        adPodFetchedEvent = null
    }

    fun reset() {
        Timber.d("reset()")
        // Only the max duration is cleared; resumePositionMs keeps its last value.
        maxDurationMs = 0
    }

    override fun endAt(maxDurationMs: Long, resumePositionMs: Long) {
        Timber.d("endAt() maxDurationMs:$maxDurationMs")
        this.maxDurationMs = maxDurationMs
        setResumePosition(resumePositionMs)
    }

    override fun setResumePosition(resumePositionMs: Long) {
        Timber.d("setResumePosition() resumePositionMs:$resumePositionMs")
        this.resumePositionMs = resumePositionMs
    }

    override fun notifyAssetsError(adPlaybackEndedEvent: AdPlaybackEndedEvent) {
        Timber.w("notifyAssetsError() areAssetsReady:$areAssetsReady $interstitial $adPlaybackEndedEvent")
        adEvents.adPlaybackError(adPlaybackEndedEvent)
        // Assets not yet ready means the fetch itself failed. The group is then skipped with a
        // beacon, and a fetch error is raised with the stored resume position. After assets are
        // ready, only the playback error is reported.
        if (areAssetsReady.not()) {
            skipInterstitial(prepareForBeaconing = true)
            adEvents.fetchAssetsError(resumePositionMs)
        }
    }

    private fun setAssetsReady(isReady: Boolean) {
        Timber.d("setAssetsReady() isReady:$isReady")
        areAssetsReady = isReady
    }

    private fun onEnabledChanged(isEnabled: Boolean) {
        Timber.d("onEnabledChanged() isEnabled:$isEnabled")
        isEnabledChanged.onNext(Unit)
        if (isEnabled) {
            // Enabling registers the ad group at the interstitial's start time; disabling skips it
            // without a skip beacon.
            setupAdGroup(groupIndex, interstitial.startMs)
        } else {
            skipInterstitial()
        }
    }

    fun skipInterstitial(prepareForBeaconing: Boolean = false) {
        Timber.d("skipInterstitial() prepareForBeaconing:$prepareForBeaconing")
        if (prepareForBeaconing) {
            // Only callers that need ad tracking pass true, so the adGroupSkipped event goes out
            // just then.
            adEvents.adGroupSkipped(groupIndex)
        }
        exoPlaybackState.skipAdGroup(groupIndex)
    }

    val adPodData: AdPodData
        get() = adPodFetchedEvent?.adPodData ?: interstitial.adPodData

    val adPodPlacement: AdPodPlacement
        get() = adPodFetchedEvent?.adPodPlacement ?: AdPodPlacement(podPosition, interstitial.groupIndex)

    private val podDurationMs: Long
        get() = assetSessions?.fold(0L) { podDurationMs, session ->
            val durationMs = if (session.asset.isAd()) session.asset.getDurationMs() else 0L
            podDurationMs + durationMs
        } ?: 0L

    private val podPosition: PodPosition
        get() = interstitial.podPosition

    private val isPreroll: Boolean
        get() = interstitial.isPreroll

    override fun toString(): String {
        return "BtmpInterstitialSession(assetSessions=$assetSessions, areAssetsReady=$areAssetsReady, isEnabled=$isEnabled, currentAssetSessionIndex=$currentAssetSessionIndex, adPodFetchedEvent=$adPodFetchedEvent, maxDurationMs=$maxDurationMs, resumePositionMs=$resumePositionMs, interstitial=$interstitial)"
    }

    // Only content promos may be skipped
    private fun Asset?.isSkippable() = this?.isContentPromo() ?: false

    fun hasUnskippableAssetAfterCurrentAssetSession(): Boolean {
        // With no sessions the range is 1..0 and empty, so the result is false. A missing index
        // gives null, which is not equal to false, so it is not counted as unskippable.
        for (x in currentAssetSessionIndex + 1..(assetSessions?.lastIndex ?: 0)) {
            if (getAssetSession(x)?.asset?.isSkippable() == false) {
                return true
            }
        }
        return false
    }
}

/**
 * Maps each plugin Asset, in order, to the player's ad asset form used by
 * exoPlaybackState.setAssets.
 */
internal fun List<Asset>.toBtmpAdAssets() = map(Asset::toBtmpAdAsset)

private fun Asset.toBtmpAdAsset(): BtmpAdAsset {
    return BtmpAdAsset(
        index,
        stream,
        getDurationMs(),
        playoutRequired,
        deriveContentType(),
        visuals
    )
}

/**
 * Lets any InterstitialSession read the ad group index straight from its interstitial.
 */
val InterstitialSession.groupIndex
    get() = interstitial.groupIndex
