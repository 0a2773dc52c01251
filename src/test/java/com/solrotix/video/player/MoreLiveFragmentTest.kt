/*
 * Opens a live airing through the stream picker and plays its home feed. It then checks that down
 * on the player's controls shows the more-live panel, which lists other live channels including
 * the airing that is playing.
 */
package com.solrotix.video.player

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In the player of a live airing, down on the controls opens more live: the other live channels. */
@RunWith(RobolectricTestRunner::class)
class MoreLiveFragmentTest {
    @Test
    fun downOnALiveAiringsControlsShowsTheOtherChannels() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        // From the start page, left reaches the side menu, and down then center picks the page
        // that has the Other Feeds row.
        listOf("left", "down", "center").forEach { tv.command(it) }
        tv.waitFor { "OTHER FEEDS" in it }
        tv.command("wait 2")
        tv.command("right")
        // Down is pressed at most six times, and only while the "* " focus mark is not yet on the
        // wanted tile.
        repeat(6) { if ("* Bayside vs. Hillcrest" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "Away feed" in it }
        // the open home feed plays
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }
        // The airing plays in the authenticated player, not in the standard one.
        assertEquals(AuthExoPlayerActivity::class.java, tv.activity!!.javaClass)

        tv.command("down")
        val live = tv.waitFor(5) { "Evening Highlights Live" in it }
        assertTrue(live, "MoreLiveFragment\n" in live && "Harbour City vs. Northfield" in live)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
