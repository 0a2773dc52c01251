package com.solrotix.androidtv.watchnext

import androidx.tvprovider.media.tv.TvContractCompat
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.TvHomeScreen
import com.solrotix.androidtv.watchnext.util.WatchNextUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app going to the background schedules the Watch Next job, which fills the home screen's Watch Next row. */
@RunWith(RobolectricTestRunner::class)
class WatchNextServiceTest {
    @Test
    fun theAppInTheBackgroundFillsWatchNext() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        // the app opened again, with the configuration it stored the first time
        TvHomeScreen.restartProcess()
        tv.home()

        TvHomeScreen.runJob(tv, 6549)
        val programs = tv.tvProvider.rows("watch_next_program").associateBy { it.getAsString("title") }
        // the first row of the watch-next page, its listings (the video there is not one)
        assertEquals(setOf("Harbour City vs. Northfield"), programs.keys)
        val program = programs.getValue("Harbour City vs. Northfield")
        assertEquals(WatchNextUtil.FLAG_WATCH_NEXT, program.getAsLong("internal_provider_flag1"))
        assertEquals(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE.toLong(), program.getAsLong("watch_next_type"))
        val link = program.getAsString("intent_uri")
        assertTrue(link, link.startsWith("sportscenter://x-callback-url/showWatchStream?playID=airing-1001&"))
        assertTrue(link, link.endsWith("pageName=watch-next&rowName=Watch%20Next"))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
