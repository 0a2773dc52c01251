/*
 * Drives a Tv through text commands and polls its rendered screen text to check two things: a long
 * press on the focused live tile switches to the contextual menu activity, and back returns to the
 * page controller. The shared backend is started once for the class and stopped after it.
 */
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

/** Holding the centre key on a live tile opens its contextual menu (watch live, cancel); back closes it. */
@RunWith(RobolectricTestRunner::class)
class ContextualMenuActivityTest {
    @Test
    fun longPressOnLiveTileOpensItsContextualMenu() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "* Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        tv.command("longpress")
        // The wait checks both the activity class and the tile's title, so it passes only once the
        // menu for this tile is showing.
        val menu = tv.waitFor(10) { tv.activity is ContextualMenuActivity && "Harbour City vs. Northfield" in it }
        assertEquals(ContextualMenuActivity::class.java, tv.activity!!.javaClass)
        assertTrue(menu, "Watch Live" in menu && "Cancel" in menu)
        tv.command("back")
        tv.waitFor(10) { "LIVE NOW" in it }
        assertEquals(PageControllerActivity::class.java, tv.activity!!.javaClass)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
