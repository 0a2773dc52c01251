package com.solrotix.androidtv.page

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules: back opens the side menu; back in the menu returns to the landing page from any other page, and leaves the app from the landing page. */
@RunWith(RobolectricTestRunner::class)
class PageBackNavigationTest {
    @Test
    fun backReturnsToTheLandingPageBeforeLeaving() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        listOf("left", "down", "center").forEach { tv.command(it) }
        tv.waitFor { "ON NOW" in it }

        // the first back opens the menu and stays on the page
        tv.command("back")
        tv.command("wait 1")
        assertTrue(tv.screen(), "ON NOW" in tv.screen())
        // back in the menu loads the landing page again
        tv.command("back")
        val home = tv.waitFor { "LIVE NOW" in it }
        assertTrue(home, "ON NOW" !in home)
        assertEquals(PageControllerActivity::class.java, tv.activity!!.javaClass)

        // on the landing page: back opens the menu, back again leaves the app
        tv.command("back")
        tv.command("wait 1")
        assertEquals(PageControllerActivity::class.java, tv.activity?.javaClass)
        tv.command("back")
        tv.command("wait 1")
        assertNull(tv.activity)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
