package com.solrotix.advertising.branelio

import android.app.Application
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.EventStream
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.extractor.metadata.emsg.EventMessage
import com.solrotix.advertising.AdEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Job: the interactive ad overlay over the player's ad view. The player screens build it in
 * VideoPlaybackHandler.bindToView (feature on, ad view present) and pass it each position
 * discontinuity with the stream's manifest: an ad period of a DASH stream opens the ad page in
 * the ad view, shown once the page says it loaded and hidden two seconds before the ad ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdOverlayManagerTest {
    @Test
    fun anAdPeriodShowsTheAdPageUntilTwoSecondsBeforeTheAdEnds() {
        val context = RuntimeEnvironment.getApplication()
        val adView = FrameLayout(context).apply { visibility = View.GONE }
        val events = mutableListOf<String>()
        val manager = AdManager.Builder().context(context).adView(adView)
            .configurationUrl("http://127.0.0.1:8765/analytics/ads-config").analyticsUrl("http://127.0.0.1:8765/analytics/ads")
            .adEventListener(object : AdEventListener {
                override fun interactiveAdStarted() { events += "started" }
                override fun interactiveAdFinished() { events += "finished" }
                override fun interactiveAdException(exception: Exception) { events += "$exception" }
            }).build()!!

        val page = "http://127.0.0.1:8765/ads/quiz.html"
        val adData = """{"creative": "c1", "duration": 15, "companions": [{"api": "other", "creative": "x"}, {"api": "branelio", "creative": "$page"}]}"""
        val scheme = AdOverlayManager.DASH_MANIFEST_ADS_DATA_ID
        val adPeriod = Period("ad", 60_000, emptyList(),
            listOf(EventStream(scheme, "", 1000, longArrayOf(0), arrayOf(EventMessage(scheme, "", 15_000, 1, adData.toByteArray())))))
        val manifest = DashManifest(0, 120_000, 0, false, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET,
            null, null, null, null, listOf(Period("main", 0, emptyList()), adPeriod))
        manager.onPositionDiscontinuity(Player.PositionInfo(null, 0, null, null, 1, 60_000, 60_000, -1, -1), manifest)

        val adPage = adView.getChildAt(0) as WebView
        assertEquals(page, shadowOf(adPage).lastLoadedUrl)
        assertEquals(listOf("started"), events)
        // the ad page tells the app through its bridge that it loaded
        val bridge = shadowOf(adPage).getJavascriptInterface("WebViewJavascriptBridgeAndroid")
        bridge.javaClass.getMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "onBLBridgeCmdReceived", """{"cmd": "onAdLoaded"}""", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, adView.visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13_000))
        assertEquals(View.GONE to 0, adView.visibility to adView.childCount)
        assertEquals(listOf("started"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        assertEquals(listOf("started", "finished"), events)
    }
}
