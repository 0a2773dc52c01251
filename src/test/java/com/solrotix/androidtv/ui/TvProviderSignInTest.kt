package com.solrotix.androidtv.ui

import android.view.View
import android.widget.GridView
import com.solrotix.androidtv.R
import com.solrotix.androidtv.Tv
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * TV-provider sign-in: a live tile that needs a TV provider leads through the login guidance to
 * the provider picker; "More providers" lists every provider, typing narrows the list, and the
 * pick starts the provider login, which the authorisation stand-in fails (it never signs anyone in):
 * the picker takes the focus back.
 */
@RunWith(RobolectricTestRunner::class)
class TvProviderSignInTest {
    @Test
    fun aPickedProviderStartsTheLoginThatFailsBackToThePicker() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Evening Highlights Live" in it }
        tv.command("right")
        tv.command("center")
        tv.waitFor(10) { "MvpdPickerActivity" in it }
        val picker = tv.activity as MvpdPickerActivity
        val grid = picker.findViewById<GridView>(R.id.mvpd_grid_view)
        tv.waitFor(10) { grid.adapter != null }
        assertEquals("the grid holds the tier-1 providers", 1, grid.adapter.count)

        tv.command("down")
        tv.command("center")
        val list = tv.waitFor(10) { "Desk Fiber" in it }
        assertTrue(list, "MvpdListPickerActivity" in list && "Desk Cable" in list)
        tv.command("text Fib")
        assertFalse(tv.waitFor(5) { "Desk Cable" !in it }.contains("Desk Cable"))
        tv.command("down")
        tv.command("center")
        tv.settle(Duration.ofSeconds(2))

        assertTrue(tv.screen(), tv.activity === picker)
        assertEquals("the login has ended", View.GONE, picker.findViewById<View>(R.id.loading_view).visibility)
        assertTrue(grid.hasFocus())
        assertFalse(picker.accountRepository.isMvpdAccountLoggedIn)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
