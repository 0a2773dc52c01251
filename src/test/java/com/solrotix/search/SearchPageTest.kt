/*
 * Opens search from the side navigation, types "harbour" and submits it. It then checks that the
 * results header names the query, that the matching game is listed with the focus marker, and that
 * the other game and the live row are absent.
 */
package com.solrotix.search

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search page of the side navigation; typed words bring the stand-in's results. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    @Test
    fun typedWordsShowMatchingResults() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        // The wait after center lets the search page come up before the word is typed and entered.
        listOf("left", "up", "center", "wait 1", "text harbour", "enter").forEach { tv.command(it) }
        val results = tv.waitFor { "RESULTS FOR" in it }
        // The header shows the query upper-cased: typing harbour gives RESULTS FOR "HARBOUR".
        assertTrue(results, "RESULTS FOR \"HARBOUR\"" in results)
        assertTrue(results, "* Harbour City vs. Northfield" in results)
        assertTrue(results, "Lakeside vs. Westbrook" !in results && "LIVE NOW" !in results)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
