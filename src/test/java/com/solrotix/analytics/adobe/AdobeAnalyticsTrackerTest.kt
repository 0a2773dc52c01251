package com.solrotix.analytics.adobe

import com.adobe.marketing.mobile.MobileCore
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start, its launch and the home page's view go through the app's analytics broker to the analytics SDK's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdobeAnalyticsTrackerTest {
    @Test
    fun theHomePageViewIsTracked() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        val tracked = MobileCore.tracked()
        // the app's launch, then the home page's view
        assertTrue(tracked.toString(), tracked.containsAll(listOf("action App Launch", "state home")))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
