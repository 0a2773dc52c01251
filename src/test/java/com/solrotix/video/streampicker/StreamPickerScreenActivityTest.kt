/*
 * Checks the stream picker opened from a live tile with two feeds. One case checks that it lists
 * both feeds, one that the intent carries the tile's index in its row, and one that a blackout
 * added to one feed's data shows only once. Every case reaches the picker by the same key path:
 * side menu, the Other Feeds page, then down to the tile. The blackout case restarts the backend
 * with edited data and restores the unedited backend afterwards.
 */
package com.solrotix.video.streampicker

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A live tile with several feeds opens the stream picker, which lists the feeds of its picker page. */
@RunWith(RobolectricTestRunner::class)
class StreamPickerScreenActivityTest {
    @Test
    fun liveTileWithSeveralFeedsOpensThePickerWithItsFeeds() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        // Left opens the side menu, and down then center picks the page below the current one.
        listOf("left", "down", "center").forEach { tv.command(it) }
        tv.waitFor { "OTHER FEEDS" in it }
        tv.command("wait 2")
        // the page picked in the side menu keeps the focus on the menu: right moves it to the rows
        tv.command("right")
        // Down is pressed at most six times, and only until the "* " focus mark is on the wanted
        // tile.
        repeat(6) { if ("* Bayside vs. Hillcrest" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        val picker = tv.waitFor { "Away feed" in it }
        assertEquals(StreamPickerScreenActivity::class.java, tv.activity!!.javaClass)
        assertTrue(picker, "CHOOSE A FEED" in picker && "Home feed" in picker && "Away feed" in picker)
    }

    @Test
    fun thePickerIsToldTheTilesPlaceInItsRow() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        listOf("left", "down", "center").forEach { tv.command(it) }
        tv.waitFor { "OTHER FEEDS" in it }
        tv.command("wait 2")
        tv.command("right")
        repeat(6) { if ("* Bayside vs. Hillcrest" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "Away feed" in it }
        // the first and only tile of the Other Feeds row
        assertEquals(0, tv.activity!!.intent.getIntExtra("extra_event_index", -2))
    }

    @Test
    fun aBlackoutShowsOnlyOnTheFeedThatHasIt() {
        // The backend restarts with an edited copy of its data: the second content of the page's
        // first bucket in picker/airing-1004.json gets a blackoutText.
        Tv.startBackend { data ->
            Tv.editJson(data.resolve("picker/airing-1004.json")) {
                it.getAsJsonObject("page").getAsJsonArray("buckets")[0].asJsonObject.getAsJsonArray("contents")[1]
                    .asJsonObject.addProperty("blackoutText", "Not available in your area")
            }
        }
        try {
            val tv = Tv()
            tv.start()
            tv.waitFor { "Harbour City vs. Northfield" in it }
            tv.command("wait 2")
            listOf("left", "down", "center").forEach { tv.command(it) }
            tv.waitFor { "OTHER FEEDS" in it }
            tv.command("wait 2")
            tv.command("right")
            repeat(6) { if ("* Bayside vs. Hillcrest" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
            tv.command("center")
            tv.waitFor { "Away feed" in it }
            tv.command("wait 1")
            // both feeds are live: the away feed has the blackout, the home feed still shows live
            val picker = tv.screen()
            // Splitting on the text and subtracting one counts its occurrences; for example, "a X
            // b" splits into 2 parts, which gives 1.
            assertEquals(picker, 1, picker.split("Not available in your area").size - 1)
        } finally {
            // The restart restores the unedited backend for the class's remaining tests.
            stopBackend()
            startBackend()
        }
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
