package com.solrotix.androidtv.ui

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * For a viewer signed in with a TV provider (the persisted provider sign-in the app reads),
 * an upcoming airing the provider carries opens the upcoming screen with its start time (an
 * unsigned viewer gets the paywall instead).
 */
@RunWith(RobolectricTestRunner::class)
class UpcomingActivityTest {
    @Test
    fun upcomingAiringOpensTheUpcomingScreenForASignedInViewer() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Lakeside vs. Westbrook" in it }
        tv.command("wait 2")
        // the viewer signs in with a TV provider (the start's refresh asks the provider stand-in,
        // which signs no one in): the sign-in the app persists and reads when a tile is picked
        RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs_auth", Context.MODE_PRIVATE)
            .edit().putBoolean("key_auth_logged_in", true).putString("key_auth_mvpd_abbreviation", "desk-cable").commit()
        tv.command("down")
        tv.command("center")
        val upcoming = tv.waitFor { "at 8:00 PM" in it }
        assertEquals(UpcomingActivity::class.java, tv.activity!!.javaClass)
        assertTrue(upcoming, "Coming up" in upcoming && "Lakeside vs. Westbrook" in upcoming && "Tomorrow" in upcoming &&
            "at 8:00 PM" in upcoming)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
