package com.solrotix.video.player

import android.view.ViewGroup
import com.solrotix.advertising.branelio.AdOverlayManager
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job: with interactive ads on in the app's configuration, the video player builds the ad overlay
 * over its ad view; the local stream (HLS, no DASH ad periods) leaves the ad view empty.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerAdOverlayTest {
    @Test
    fun videoPlayerHoldsTheAdOverlayOverItsAdView() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Top Ten Plays of the Week" in it }
        tv.command("wait 2")
        repeat(4) { if ("* Top Ten Plays of the Week" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }
        tv.command("wait 3")
        val player = tv.activity as StandardExoPlayerActivity
        assertTrue(player.playbackHandler.adManager is AdOverlayManager)
        // no ad page in the ad view: the local stream has no ad period
        assertEquals(0, player.findViewById<ViewGroup>(R.id.ad_view).childCount)
    }

    companion object {
        // the back end's configuration with interactive ads on
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("branelioConfiguration").addProperty("enabled", true) }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
