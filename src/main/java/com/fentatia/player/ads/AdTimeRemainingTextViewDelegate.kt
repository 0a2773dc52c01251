package com.fentatia.player.ads

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.livedata.SetTextViewObserver
import com.fentatia.player.util.TimeUtils
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.isAd
import timber.log.Timber

/**
 * Shows the remaining ad time in the player's ad remaining time text view.
 *
 * The text is cleared when no ad time remains.
 */
class AdTimeRemainingTextViewDelegate(private val setTextViewObserver: SetTextViewObserver,
                                      private val adEvents: AdEvents,
                                      val timeStringLiveData: MutableLiveData<String?> = MutableLiveData()) : ControllerDelegate {

    var timeMs = 0L
    var maxTimeMs = 0L
    var remainingMs = 0L
    var assetSessions: List<AssetSession> = emptyList()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        adEvents.onAdTimeChanged().subscribe { timeMs: Long ->
            onTimeChanged(timeMs)
        }
        adEvents.onMaxTimeChanged().subscribe { timeMs: Long ->
            onMaxTimeChanged(timeMs)
        }
        adEvents.onAdFailed().subscribe { adError: AdError ->
            onAdFailed(adError)
        }
        adEvents.onAssetsReady().subscribe { assetSessions: List<AssetSession> ->
            onAssetsReady(assetSessions)
        }
        adEvents.onContentResumed().subscribe {
            onContentResumed()
        }
    }

    @VisibleForTesting
    internal fun onTimeChanged(timeMs: Long) {
        // A backward jump keeps only the unplayed remainder: with 10000 ms remaining, seeking back
        // to 2000 ms sets max time to 12000 ms, leaving 10000 ms shown.
        if (timeMs < this.timeMs) {
            // If the time went backwards, then recalculate the max time based only on the remaining
            // (unplayed) portion of the ad.
            this.maxTimeMs = (remainingMs + timeMs)
        } // No else clause--if the time went forwards then just update the new remaining time

        // This must come after the above "if" block, which compares against the previous time.
        this.timeMs = timeMs

        onTimeChanged()
    }

    /**
     * @param maxTimeMs The new max time; the elapsed time restarts at 0.
     */
    @VisibleForTesting
    internal fun onMaxTimeChanged(maxTimeMs: Long) {
        // Elapsed time restarts and remainingMs starts at the full duration, so a backward jump
        // right after a new max time uses the whole ad.
        this.timeMs = 0L
        this.maxTimeMs = maxTimeMs
        this.remainingMs = maxTimeMs
        onTimeChanged()
    }

    private fun onTimeChanged() {
        // Derived on every update, e.g. max 30000 ms at time 12000 ms leaves 18000 ms.
        this.remainingMs = (maxTimeMs - timeMs)

        // Zero or negative remaining time clears the text instead of showing a zero or negative
        // time.
        if (remainingMs > 0L) {
            val timeStr = TimeUtils.getTimeStringFromMilliseconds(remainingMs, true)

            timeStringLiveData.value = timeStr
        } else {
            timeStringLiveData.value = null
        }
    }

    /**
     * Clears the asset sessions once content resumes.
     */
    private fun onContentResumed() {
        // With no sessions, a later ad failure finds no asset and leaves the max time unchanged.
        assetSessions = emptyList()
    }

    @VisibleForTesting
    internal fun onAssetsReady(assetSessions: List<AssetSession>) {
        this.assetSessions = assetSessions
    }

    @VisibleForTesting
    internal fun onAdFailed(adError: AdError) {
        val adFailedIndex = adError.adIndexInAdGroup
        // Matched against the asset index; no match or a non-ad asset leaves the max time as is.
        val asset = assetSessions.find { assetSession ->
            assetSession.asset.index == adFailedIndex
        }?.asset
        if (asset != null && asset.isAd()) {
            // The displayed text is not refreshed here; the reduced max time takes effect on the
            // next time change.
            val newMaxTime = (maxTimeMs - asset.getDurationMs())
            Timber.d("onAdFailed() index $adFailedIndex maxTime was $maxTimeMs now is $newMaxTime")
            maxTimeMs = newMaxTime
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView,
                         parameters: PlayerViewParameters) {
        setTextViewObserver.observe(owner, timeStringLiveData, playerView.adRemainingTimeTextView)
    }

}
