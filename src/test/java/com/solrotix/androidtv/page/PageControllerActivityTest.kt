/*
 * Starts the app on its landing page and checks two of its row titles. It then uses the side menu
 * twice, waiting each time for a page's own row title. Each page's check also asserts that the
 * earlier pages' titles are gone.
 */
package com.solrotix.androidtv.page

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page shows the stand-in's rows; the side navigation loads the other pages. */
@RunWith(RobolectricTestRunner::class)
class PageControllerActivityTest {
    @Test
    fun homeShowsRowsAndNavigationLoadsLiveAndVideos() {
        val tv = Tv()
        tv.start()
        val home = tv.waitFor { "Harbour City vs. Northfield" in it }
        assertEquals(PageControllerActivity::class.java, tv.activity!!.javaClass)
        assertTrue(home, "LIVE NOW" in home && "COMING UP" in home)

        // Left opens the side menu, down moves one entry, and center picks it, which lands on the
        // live page.
        listOf("left", "down", "center").forEach { tv.command(it) }
        val live = tv.waitFor { "ON NOW" in it }
        assertTrue(live, "LATER TODAY" in live && "LIVE NOW" !in live)

        // The same three keys from the live page reach the videos page.
        listOf("left", "down", "center").forEach { tv.command(it) }
        val videos = tv.waitFor { "LATEST VIDEOS" in it }
        assertTrue(videos, "Coach Interview" in videos && "ON NOW" !in videos && "LIVE NOW" !in videos)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
