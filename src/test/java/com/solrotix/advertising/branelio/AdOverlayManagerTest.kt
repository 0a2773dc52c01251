package com.solrotix.advertising.branelio

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.branelio.blsdk.BLCore.BLCoreEventListener
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.solrotix.androidtv.Tv
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.player.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.time.Duration

/**
 * The interactive ad overlay over the player's ad view (interactive ads on). A live airing
 * open to everyone plays the stand-in's DASH stream; when playback crosses into its ad period, the
 * overlay opens the ad's page from the ad service stand-in in the ad view, shows it once the page
 * says it loaded, and hides it two seconds before the ad ends.
 */
@RunWith(RobolectricTestRunner::class)
class AdOverlayManagerTest {
    @Test
    fun theAdPeriodOfTheStreamOpensItsPageOverThePlayer() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        tv.command("center")
        tv.waitFor { "AuthExoPlayerActivity" in it }
        val adView = (tv.activity as AuthExoPlayerActivity).findViewById<ViewGroup>(R.id.ad_view)
        tv.waitFor(40) { adView.childCount > 0 }

        val adPage = adView.getChildAt(0) as WebView
        assertEquals("http://127.0.0.1:8765/ads/quiz.html", shadowOf(adPage).lastLoadedUrl)
        // the page's script tells the app through the bridge that it loaded (Robolectric runs no page script)
        val bridge = shadowOf(adPage).getJavascriptInterface("WebViewJavascriptBridgeAndroid")
        bridge.javaClass.getMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "onBLBridgeCmdReceived", """{"cmd": "onAdLoaded"}""", null)
        tv.settle(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, adView.visibility)
        // the ad lasts 3 s: its page goes at 1 s
        tv.settle(Duration.ofMillis(1000))
        assertEquals(View.GONE to 0, adView.visibility to adView.childCount)
    }

    @Test
    fun anAdWithoutAnInteractiveCompanionIsAPlainAd() {
        val context = RuntimeEnvironment.getApplication()
        val manager = AdOverlayManager(context, FrameLayout(context), "http://127.0.0.1:8765/ads/config", "http://127.0.0.1:8765/analytics/ads", null)
        val adData = AdData(listOf(AdCompanion("vpaid", "http://127.0.0.1:8765/ads/quiz.html")), "spot-1", 15, null)
        assertEquals(Ad.GenericAd(15), manager.buildAdInfo(adData, 0))
    }

    @Test
    fun anEventWithoutADeepLinkIsLogged() {
        val context = RuntimeEnvironment.getApplication()
        val manager: BLCoreEventListener = AdOverlayManager(context, FrameLayout(context), "http://127.0.0.1:8765/ads/config", "http://127.0.0.1:8765/analytics/ads", null)
        manager.BLRaiseEvent(null)
    }

    companion object {
        // the live airing (and its home tile) open to everyone, its shield answering with the DASH stream
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data: Path ->
            Tv.editJson(data.resolve("watch/content.json")) {
                val airing = it.getAsJsonArray("airings")[0].asJsonObject
                airing.add("authTypes", JsonArray().apply { add("OPEN") })
                airing.addProperty("adobeRSS", "desk1")
                airing.getAsJsonObject("source").apply {
                    addProperty("url", "{{base}}/shield/airing/airing-1001")
                    addProperty("authorizationType", "open")
                }
            }
            Tv.editJson(data.resolve("pages/home.json")) {
                val stream = it.getAsJsonObject("page").getAsJsonArray("buckets")[0].asJsonObject.getAsJsonArray("contents")[0]
                    .asJsonObject.getAsJsonArray("streams")[0].asJsonObject
                stream.add("authTypes", JsonArray().apply { add(JsonPrimitive("open")) })
                stream.remove("packages")
            }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
