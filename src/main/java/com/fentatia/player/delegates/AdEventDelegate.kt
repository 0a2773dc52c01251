/*
 * Routes the player's ad events to the plugin's interstitial and asset sessions, starting, ending,
 * cancelling or failing them as playback moves through ad groups and ads. Ad group changes pick an
 * interstitial session from the weakly held controller, and asset lists fill currentAssets. Ad
 * index changes start the matching asset. Sessions can start whichever of these arrives first. Ad
 * time drives marker checks and a per-asset play-out total capped by the interstitial's max
 * duration. Content resume ends the interstitial, corrects the resume position and clears the ad
 * state. Skipped transitional interstitials are held until content time passes their start.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.AdError
import com.fentatia.player.ads.OpenMeasurementAsset
import com.fentatia.player.plugin.AssetTimelineManager
import com.fentatia.player.plugin.BtmpAssetSession
import com.fentatia.player.plugin.BtmpInterstitialController
import com.fentatia.player.plugin.BtmpInterstitialSession
import com.fentatia.player.plugin.groupIndex
import com.jalvivik.androidmediaplugin.AMPProvider
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.InterstitialController
import io.reactivex.Observable
import java.lang.ref.WeakReference
import kotlin.math.abs
import timber.log.Timber

class AdEventDelegate(
    private val events: PlayerEvents,
    private val videoPlayer: VideoPlayer,
    ampProvider: AMPProvider?
) : ControllerDelegate {
    companion object {
        /**
         * A resume landing this far or more from the intended position triggers a seek: resumed
         * 10300 vs intended 10000 differs by 300 and is left alone, while 10600 differs by 600 and
         * seeks.
         */
        const val MIN_RESUME_POSITION_DIFFERENCE_MS = 500
        /**
         * Sentinel for currentAssetIndex; getOrNull(-1) yields null, so no asset starts until a
         * real ad index arrives.
         */
        const val NOT_SET = -1
    }

    /**
     * Weak reference: when get() returns null, ad group changes and skips are silently ignored.
     */
    internal var interstitialController: WeakReference<BtmpInterstitialController>? = null
    /**
     * Asset sessions of the current ad group, indexed by the ad index within the group; cleared on
     * content resume.
     */
    internal val currentAssets = mutableListOf<BtmpAssetSession>()
    /**
     * Transitional interstitials that were skipped; their start and end are fired later from
     * onTimeChanged.
     */
    internal val skippedInterstitials = mutableListOf<BtmpInterstitialSession>()
    internal var currentInterstitialSession: BtmpInterstitialSession? = null
    internal var currentAssetSession: BtmpAssetSession? = null
    /**
     * Last ad index reported, kept so assetsReady can start the right asset when the index arrived
     * before the assets.
     */
    internal var currentAssetIndex = NOT_SET
    /**
     * Highest progress seen per asset index; null when the interstitial has no positive max
     * duration, after the cap is hit, or after a reset.
     */
    internal var assetProgressList: MutableList<Long>? = null

    init {
        // Without a provider no subscriptions are made and the delegate reacts to no events.
        ampProvider?.let { initialize(ampProvider) }
    }

    @SuppressLint("CheckResult")
    private fun initialize(provider: AMPProvider) {
        Timber.d("initialize()")
        // The returned disposables are discarded, so each subscription lives as long as its
        // stream.
        events.prepareFlowable(provider.getInterstitialController()).subscribe(::onNewInterstitialController)
        events.adEvents().run {
            onAdGroupChanged().subscribe(::adGroupChanged)
            onAdChanged().subscribe(::assetChanged)
            onAssetsReady().subscribe(::assetsReady)
            onContentResumed().subscribe(::contentResumed)
            onAdGroupSkipped().subscribe(::adGroupSkipped)
            onAdFailed().subscribe(::assetFailed)
            onFetchAssetsError().subscribe(::onFetchAssetsError)
            // Cancelled and skipped insertions both cancel the asset rather than end it.
            Observable.merge(onCancelInsertion(), onSkipInsertion()).subscribe { cancelAsset() }
            onEndInsertion().subscribe { endAsset() }
            // A normal end and completion of all insertions both end the current asset.
            onAllInsertionsComplete().subscribe { endAsset() }
            // Repeated identical ad times are dropped before marker and duration checks.
            onAdTimeChanged().distinctUntilChanged().subscribe(::assetProgress)
        }
        events.onTimeChanged()
                .distinctUntilChanged()
                .filter { !videoPlayer.isPlayingAd && skippedInterstitials.isNotEmpty() }
                .subscribe(::onTimeChanged)
    }

    fun onNewInterstitialController(interstitialController: WeakReference<InterstitialController>) {
        Timber.d("onNewInterstitialController()")
        when {
            // Only plugin controllers are kept; any other type is logged and the previous
            // reference stays in place.
            interstitialController.get() is BtmpInterstitialController -> {
                @Suppress("UNCHECKED_CAST") // Suppressed as we check the instanceOf before casting
                this.interstitialController = interstitialController as WeakReference<BtmpInterstitialController>
            }
            else -> {
                Timber.e("OnNewInterstitialController received an instance of Interstitial controller thats not a BTMPInterstitialController")
            }
        }
    }

    /**
     * Resets the old session, then stores and announces the new one. A null-to-null change sends
     * no event, but the controller is always updated.
     */
    private fun setActiveSession(interstitialSession: BtmpInterstitialSession?) {
        Timber.d("setActiveSession() interstitialSession:$interstitialSession")
        currentInterstitialSession?.reset()
        val changed = interstitialSession != null || currentInterstitialSession != null
        currentInterstitialSession = interstitialSession
        if (changed) events.adEvents().activeInterstitialSessionChanged(interstitialSession)
        interstitialController?.get()?.activeInterstitial = interstitialSession
    }

    fun adGroupChanged(adGroupIndex: Int) {
        Timber.d("adGroupChanged() adGroupIndex: $adGroupIndex")
        interstitialController?.get()?.run controller@{
            getInterstitial(adGroupIndex)?.run interstitial@{
                // The return exits adGroupChanged entirely, leaving the running session and its
                // assets untouched.
                if (this == currentInterstitialSession) {
                    Timber.w("adGroupChanged on same interstitialSession")
                    return
                }
                with(currentInterstitialSession) {
                    // The previous group's asset and interstitial session are ended before
                    // switching to the new one.
                    this?.let { endAsset(); endInterstitialSession(it) }
                }
                // Progress tracking exists only when a positive max duration is set.
                assetProgressList = if (maxDurationMs > 0) mutableListOf() else null
                Timber.i("current InterstitialSession start() $this")
                setActiveSession(this@interstitial)
                // assets might still be loading, when that is done we will start this interstitial
                if (currentAssets.isNotEmpty()) startInterstitialSession(this@interstitial)
            }
        }
    }

    fun assetChanged(adIndexInAdGroup: Int) {
        Timber.d("adChanged() adIndexInAdGroup:$adIndexInAdGroup")
        currentAssetIndex = adIndexInAdGroup
        // Null when assets have not arrived yet; the stored index then lets assetsReady start the
        // asset later.
        val newSession = currentAssets.getOrNull(adIndexInAdGroup)
        // The previous asset is ended only when it differs from the new one.
        if (currentAssetSession != newSession) endAsset()
        newSession?.run {
            startAsset(this@run)
            currentInterstitialSession?.assetSessionChanged(adIndexInAdGroup)
        }
    }

    fun assetsReady(assets: List<AssetSession>) {
        Timber.d("assetsReady() $assets")
        // Only plugin asset sessions are kept, so ad indices refer to positions in this filtered
        // list.
        currentAssets.addAll(assets.filterIsInstance(BtmpAssetSession::class.java))
        currentInterstitialSession?.run { startInterstitialSession(this) }
        // Covers the case where assetChanged arrived before the assets.
        currentAssets.getOrNull(currentAssetIndex)?.run { startAsset(this) }
    }

    private fun publishOpenMeasurementAsset(session: BtmpAssetSession) {
        currentInterstitialSession?.let {
            // Published only while an interstitial is active, pairing the asset's vendors with the
            // pod position.
            events.adEvents().openMeasurementAssetReady(
                    OpenMeasurementAsset(
                            session.asset.openMeasurementVendors
                                    ?: emptyList(),
                            it.adPodPlacement.podPosition))
        }
    }

    fun contentResumed(resumedPositionMs: Long) {
        Timber.d("contentResumed() at:" + resumedPositionMs + " " + debugString())
        currentInterstitialSession?.run {
            endInterstitialSession(this)
            // Compares where content actually resumed with the position the interstitial session
            // intends.
            checkResumePosition(resumedPositionMs, resumePositionMs)
        }
        setActiveSession(null)
        currentAssets.clear()
        currentAssetIndex = NOT_SET
        assetProgressList = null
    }

    private fun startInterstitialSession(interstitialSession: BtmpInterstitialSession) {
        Timber.i("InterstitialSession start() $interstitialSession")
        interstitialSession.start()
    }

    private fun endInterstitialSession(interstitialSession: BtmpInterstitialSession) {
        Timber.i("InterstitialSession end() $interstitialSession")
        interstitialSession.end()
    }

    private fun startAsset(newSession: BtmpAssetSession) {
        Timber.i("new asset start() $newSession")
        currentAssetSession = newSession
        // Each start gets a fresh AssetTimelineManager bound to the player.
        newSession.start(AssetTimelineManager(videoPlayer))
        publishOpenMeasurementAsset(newSession)
    }

    /**
     * Ends normally; cancelAsset differs only in calling cancel(). Both clear currentAssetSession.
     */
    private fun endAsset() {
        Timber.d("endAsset() ${debugString()}")
        currentAssetSession?.run {
            Timber.i("current asset end()")
            end()
        }
        currentAssetSession = null
    }

    private fun cancelAsset() {
        Timber.d("cancelAsset() ${debugString()}")
        currentAssetSession?.run {
            Timber.i("current asset cancel()")
            cancel()
        }
        currentAssetSession = null
    }

    fun assetProgress(timeMS: Long) {
        Timber.d("assetProgress() $timeMS ${debugString()}")
        currentAssetSession?.let { assetSession ->
            checkAssetMarkerProgress(assetSession, timeMS)
            currentInterstitialSession?.let { interstitialSession ->
                assetProgressList?.let {
                    checkMaxPlayOutDuration(interstitialSession, assetSession, it, timeMS)
                }
            }
        }
    }

    private fun checkAssetMarkerProgress(assetSession: BtmpAssetSession, timeMS: Long) {
        Timber.d("checkAssetMarkerProgress() $assetSession")
        // Takes the last marker in list order whose time has been reached. With markers at 0, 5000
        // and 10000 and time 7000, the 5000 marker is passed. Every later tick before 10000 passes
        // the same marker again.
        assetSession.markers.lastOrNull { timeMS >= it.time }?.run {
            Timber.i("marker reached $this")
            assetSession.markerReached(this)
        }
    }

    private fun checkMaxPlayOutDuration(
        interstitialSession: BtmpInterstitialSession,
        assetSession: BtmpAssetSession,
        assetProgress: MutableList<Long>,
        timeMS: Long
    ) {
        // Keeps the maximum time per asset index, or inserts the first value at that index.
        if (assetProgress.getOrNull(assetSession.index) != null) {
            if (timeMS > assetProgress[assetSession.index]) assetProgress[assetSession.index] = timeMS
        } else assetProgress.add(assetSession.index, timeMS)

        // With a 30000 max and progress [15000, 14000], the sum is 29000 and play continues. Asset
        // 1 then reaching 16000 gives 31000 and skips the interstitial.
        val sum = assetProgress.sum()

        Timber.d("$assetProgress sum $sum")
        if (sum >= interstitialSession.maxDurationMs) {
            Timber.w("Max play-out duration reached ${interstitialSession.maxDurationMs}")
            // Clearing the list stops further checks, so the skip is requested once.
            assetProgressList = null
            interstitialSession.skipInterstitial()
        }
    }

    private fun checkResumePosition(currentResumedPositionMs: Long, intendedResumePositionMs: Long) {
        Timber.d("content position currentResumedPositionMs:$currentResumedPositionMs / intendedResumePositionMs:$intendedResumePositionMs")
        if (abs(currentResumedPositionMs - intendedResumePositionMs) >= MIN_RESUME_POSITION_DIFFERENCE_MS) {
            Timber.i("performing seek to apply intended resume position")
            // Keeps the current play/pause intent while seeking.
            videoPlayer.seek(intendedResumePositionMs, videoPlayer.playWhenReady(), SeekSource.ResumeOffsetCorrectionSource)
        }
    }

    fun assetFailed(adError: AdError) {
        Timber.e(adError.exception, "assetFailed() $adError")
        // The failure is passed only to an active asset; it stays current until ended or
        // cancelled.
        currentAssetSession?.run {
            Timber.i("current asset failed()")
            failed(adError.exception)
        }
    }

    fun onFetchAssetsError(resumePositionMs: Long) {
        Timber.w("onFetchAssetsError(), resuming main content from: $resumePositionMs")
        // Seeks straight to the given position so main content resumes there.
        videoPlayer.seek(resumePositionMs, videoPlayer.playWhenReady(), SeekSource.ResumeOffsetCorrectionSource)
    }

    fun adGroupSkipped(adGroupIndex: Int) {
        Timber.d("adGroupSkipped() adGroupIndex: $adGroupIndex")
        interstitialController?.get()?.run controller@{
            getInterstitial(adGroupIndex)?.run interstitial@{
                // Only transitional interstitials are queued; other skipped groups are dropped.
                if (this.interstitial.isTransitional)
                    skippedInterstitials += this@interstitial
            }
        }
    }

    fun onTimeChanged(timeMs: Long) {
        Timber.d("onTimeChanged $timeMs")
        // filter builds a separate list, so removing from skippedInterstitials inside the loop
        // doesn't disturb the iteration.
        skippedInterstitials.filter { timeMs >= it.interstitial.startTimeMs }.forEach {
            Timber.i("skipped interstitial events triggered $it")
            skippedInterstitials.remove(it)
            // fire the skipped interstitial's start and end events
            it.start()
            it.end()
        }
    }

    /**
     * Cancels both sessions and clears them without sending an active-session event.
     * currentAssets, currentAssetIndex and skippedInterstitials are kept.
     */
    override fun onLifecycleStop() {
        Timber.d("onLifecycleStop()")
        currentInterstitialSession?.run {
            Timber.i("InterstitialSession cancel()")
            cancel()
        }
        currentAssetSession?.run {
            Timber.i("AssetSession cancel()")
            cancel()
        }
        assetProgressList = null
        currentInterstitialSession = null
        currentAssetSession = null
    }

    private fun debugString(): String {
        // groupIndex is the plugin's extension property on the interstitial session.
        return "Current sessionIndex:${currentInterstitialSession?.groupIndex} assetIndex:${currentAssetSession?.index}"
    }
}
