/*
 * Checks that the app opens on StartupActivity and then gives way to PageControllerActivity
 * showing the Home, Live and Videos navigation. The startup activity must be finishing once the
 * home page is up.
 */
package com.solrotix.startup.presentation

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    @Test
    fun theSplashPlaysWhileStartUpRunsThenGivesWayToTheHomePage() {
        val tv = Tv()
        tv.start()
        // The reference is kept so its isFinishing can be read after the home page has replaced
        // it.
        val splash = tv.activity
        assertTrue(tv.screen(), splash is StartupActivity)

        // The wait needs both the page activity and Home in the screen text, so a page activity
        // that hasn't drawn its menu yet doesn't count.
        val screen = tv.waitFor(30) { "PageControllerActivity" in it && "Home" in it }
        assertTrue(screen, tv.activity is PageControllerActivity)
        assertTrue(screen, "Home" in screen && "Live" in screen && "Videos" in screen)
        // the splash leaves no trace behind the home page
        assertTrue(splash!!.isFinishing)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
