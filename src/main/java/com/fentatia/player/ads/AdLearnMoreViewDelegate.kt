/*
 * Tracks the click URL of the ad now playing and reports it when the ad info view is clicked.
 * Subscriptions made at construction feed three handlers: asset lists, ad index changes and
 * content resumption. Assets and index can arrive in either order, so each of the first two
 * handlers re-resolves the URL from whatever has arrived. Content resumption clears all state, so
 * clicks do nothing until the next ad.
 */
package com.fentatia.player.ads

import android.annotation.SuppressLint

import androidx.lifecycle.LifecycleOwner

import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ClickableDelegate
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.livedata.OnClickViewObserver
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.isAd

import timber.log.Timber

class AdLearnMoreViewDelegate(
    private val onClickViewObserver: OnClickViewObserver,
    private val adEvents: AdEvents
) : ControllerDelegate, ClickableDelegate {

    var adIndexChanged: Int? = null
    var clickUrl: String? = null
    var assetSessions: List<AssetSession> = listOf()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        adEvents.onAssetsReady().subscribe(this::onAssetsReady)
        adEvents.onContentResumed().subscribe { contentResumed() }
        adEvents.onAdChanged().subscribe(this::adIndexChanged)
    }

    private fun onAssetsReady(assetSessions: List<AssetSession>) {
        Timber.d("onAssetsReady() $assetSessions")
        this.assetSessions = assetSessions
        // Re-resolves an index that arrived before the assets.
        adIndexChanged?.let { adIndexChanged(it) }
    }

    private fun adIndexChanged(index: Int) {
        adIndexChanged = index
        val asset = assetSessions.firstOrNull { it.asset.index == index }?.asset
        Timber.d("adIndexChanged() index$index $asset")

        // Only ad assets give a URL; an unknown index or a non-ad asset clears it.
        clickUrl = if(asset != null && asset.isAd()) asset.clickUrl?.toString() else null
    }

    private fun contentResumed() {
        Timber.d("contentResumed()")
        assetSessions = listOf()
        adIndexChanged = null
        clickUrl = null
    }

    override fun onClick() {
        clickUrl?.let { adEvents.adClicked(it) }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {

        val adLearnMoreTextView = playerView.adLearnMoreTextView
        val adInfoLayout = playerView.adInfoLayout

        if(adLearnMoreTextView != null) {
            // The whole ad info layout is made clickable when it is present, else just the text
            // view.
            onClickViewObserver.observe(adInfoLayout ?: adLearnMoreTextView, this)
        }
    }
}
