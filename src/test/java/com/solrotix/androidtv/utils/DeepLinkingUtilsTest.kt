package com.solrotix.androidtv.utils

import android.net.Uri
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.androidtv.page.entity.EntityPageActivity
import com.solrotix.androidtv.ui.UpcomingActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rule: the app opened with a link lands on the screen the link's form names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkingUtilsTest {
    private val tv = Tv()

    private fun open(link: String, shows: String): Class<*> {
        tv.start(data = Uri.parse("sportscenter://x-callback-url/$link"))
        tv.waitFor(30) { "StartupActivity" !in it && shows in it }
        return tv.activity!!.javaClass
    }

    @Test
    fun eachLinkFormOpensItsScreen() {
        // an upcoming airing (its picker page has one listing, not yet live): the upcoming screen
        assertEquals(UpcomingActivity::class.java, open("showWatchStream?playID=airing-1003", "Lakeside vs. Westbrook"))
        // a page by its path
        assertEquals(EntityPageActivity::class.java, open("showPage?path=show-desk-weekly", "Desk Weekly: Episode 1"))
        // a tab, and a form the app does not know: the home page
        assertEquals(PageControllerActivity::class.java, open("showTab?id=live", "LIVE"))
        assertEquals(PageControllerActivity::class.java, open("showSomethingElse", "LIVE"))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
