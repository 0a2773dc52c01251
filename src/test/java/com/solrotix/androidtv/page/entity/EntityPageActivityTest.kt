package com.solrotix.androidtv.page.entity

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A show tile of the videos page opens its entity page with the page's rows. */
@RunWith(RobolectricTestRunner::class)
class EntityPageActivityTest {
    @Test
    fun showTileOpensItsEntityPage() {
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
        repeat(6) { if ("* Desk Weekly" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        val page = tv.waitFor { "Desk Weekly: Episode 1" in it }
        assertTrue(page, "EPISODES" in page && "Desk Weekly: Episode 1" in page)
        assertEquals(EntityPageActivity::class.java, tv.activity!!.javaClass)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
