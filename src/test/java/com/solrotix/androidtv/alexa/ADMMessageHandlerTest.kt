/*
 * Drives the app with the remote to a video's player, then sends Alexa directives through the
 * `alexa` command and reads the player's mediator directly. Pause must hold the position and play
 * must move it on again. A channel change must open the authenticated player on the airing its
 * deep link names. The companion starts the back end once for the class and stops it after.
 */
package com.solrotix.androidtv.alexa

import com.solrotix.androidtv.Tv
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.player.StandardExoPlayerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** Alexa directives that the device's ADM delivers pause and play the video playing, and a channel change plays its channel. */
@RunWith(RobolectricTestRunner::class)
class ADMMessageHandlerTest {
    @Test
    fun directivesDrivePlayback() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Top Ten Plays of the Week" in it }
        tv.command("wait 2")
        // Presses down, with a one-second wait, only while the tile is not the focused one (`*`),
        // so at most four presses are made before center picks it.
        repeat(4) { if ("* Top Ten Plays of the Week" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }
        // The mediator is read once here, and the later position checks all go through this same
        // object.
        val mediator = (tv.activity as StandardExoPlayerActivity).playbackHandler.videoPlayerMediator
        tv.command("wait 1")

        tv.command("alexa {\"action\":\"pause\"}")
        // The position is captured right after the pause. Three seconds later it must still be
        // equal.
        val held = mediator.currentPosition
        tv.command("wait 3")
        assertEquals(held, mediator.currentPosition)
        tv.command("alexa {\"action\":\"play\"}")
        // Polls at most ten times at 200 ms, about two seconds of settling. It stops early once
        // the position passes the held value.
        repeat(10) { if (mediator.currentPosition <= held) tv.settle(Duration.ofMillis(200)) }
        assertTrue(mediator.isPlaying() && mediator.currentPosition > held)

        // The deep link names airing-1004, whose title is what the wait below looks for.
        tv.command("alexa {\"action\":\"channelChange\",\"deepLink\":\"sportscenter://x-callback-url/showWatchStream?playID=airing-1004\"}")
        val live = tv.waitFor { "Bayside vs. Hillcrest" in it }
        assertEquals(AuthExoPlayerActivity::class.java, tv.activity!!.javaClass)
        assertTrue(live, "Bayside vs. Hillcrest" in live)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
