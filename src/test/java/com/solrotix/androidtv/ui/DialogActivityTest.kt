package com.solrotix.androidtv.ui

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A blacked-out listing shows the blackout dialog; its button goes back to the page. */
@RunWith(RobolectricTestRunner::class)
class DialogActivityTest {
    @Test
    fun blackedOutListingShowsDialogThatCloses() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        listOf("left", "down", "down", "center").forEach { tv.command(it) }
        tv.waitFor { "LATEST VIDEOS" in it }
        tv.command("wait 2")
        // the page picked in the side menu keeps the focus on the menu: right moves it to the rows
        tv.command("right")
        // down until the row is focused
        repeat(6) { if ("* Riverside vs. Eastfield" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        val dialog = tv.waitFor { "Not available in your area" in it }
        assertEquals(DialogActivity::class.java, tv.activity!!.javaClass)
        assertTrue(dialog, "Not available in your area" in dialog)
        tv.command("center")
        tv.waitFor { "LOCAL GAMES" in it }
        assertEquals(PageControllerActivity::class.java, tv.activity!!.javaClass)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
