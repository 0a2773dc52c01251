/*
 * Hands out one interstitial controller at a time: each request disposes the previous controller,
 * builds a new one over the shared player, events and ads manager, and gives the ads manager's
 * metadata provider only a weak reference to it.
 */
package com.fentatia.player.exo.mel

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.mel.InterstitialControllerFactory
import com.fentatia.player.plugin.BtmpInterstitialController
import com.jalvivik.androidmediaplugin.InterstitialController
import java.lang.ref.WeakReference

class BtmpInterstitialControllerFactory(
    val videoPlayer: VideoPlayer,
    val adsManager: BtmpAdsManager,
    val events: PlayerEvents
) : InterstitialControllerFactory {

    private var controller: BtmpInterstitialController? = null

    override fun interstitialController(): InterstitialController {
        // Disposing first means at most one controller built here stays live; the first call skips
        // this because the field is still null.
        controller?.dispose()
        val newController =
            BtmpInterstitialController(videoPlayer, events, adsManager)
        // A weak reference lets the metadata provider reach the current controller without keeping
        // it alive after a later call replaces it.
        adsManager.adMetadataProvider.interstitialController = WeakReference(newController)
        controller = newController
        return newController
    }
}
