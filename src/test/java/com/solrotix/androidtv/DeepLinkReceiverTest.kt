package com.solrotix.androidtv

import android.content.Intent
import android.net.Uri
import com.solrotix.video.player.AuthExoPlayerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** A deep link sent to the app's deep-link receiver while the home page is up opens the player on that link. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkReceiverTest {
    @Test
    fun aWatchLinkOpensThePlayer() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }

        val link = "sportscenter://x-callback-url/showWatchStream?playID=airing-1001"
        // the sender names the receiver (Android hands implicit broadcasts to no receiver a manifest declares)
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkReceiver::class.java))
        // the player opens (a frame later the stand-in's answer to its play request may already cover it)
        repeat(1250) { if (tv.activity !is AuthExoPlayerActivity) tv.settle(Duration.ofMillis(16)) }
        assertEquals(AuthExoPlayerActivity::class.java, tv.activity!!.javaClass)
        assertEquals(link, tv.activity!!.intent.getStringExtra("extra_deep_link"))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
