package com.solrotix.settings.ui.captions

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.solrotix.androidtv.Tv
import com.solrotix.settings.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** The captions row of the settings page, on a TV of another maker without the system's captioning screen. */
@RunWith(RobolectricTestRunner::class)
class CaptionsActivityTest {
    @Test
    fun captionsScreenStoresTheDisplayChoice() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { it.contains("Harbour City") }
        listOf("left", "down", "down", "down", "center", "wait 2").forEach { tv.command(it) }
        tv.waitFor { it.contains("Captions") }
        // a TV of another maker, also without the system captioning screen
        ShadowBuild.setManufacturer("unknown")
        listOf("down", "center").forEach { tv.command(it) }
        val screen = tv.waitFor(10) { it.contains("Display captions") }
        val activity = tv.activity as CaptionsActivity
        val prefs = activity.settingsProvider.getSharedPreferences()
        assertTrue(screen, screen.contains("Text size") && screen.contains("Caption style"))
        assertFalse(CaptionsGuidedStepFragment.getStoredDisplay(prefs))

        // Display captions -> Yes
        listOf("center", "wait 1", "center", "wait 1").forEach { tv.command(it) }
        assertTrue(tv.screen(), CaptionsGuidedStepFragment.getStoredDisplay(prefs))

        // a text size only moved onto, then left with Back, is not stored by the next choice
        listOf("down", "center", "wait 1", "down", "wait 1", "back", "wait 1").forEach { tv.command(it) }
        listOf("up", "center", "wait 1", "center", "wait 1").forEach { tv.command(it) }
        assertEquals(tv.screen(), 24, CaptionsGuidedStepFragment.getStoredTextSize(prefs))

        // the same on the custom style's screen, whose preview window stays hidden while Show window is No
        listOf("down", "down", "center", "wait 1", "down", "down", "down", "down", "center", "wait 2").forEach { tv.command(it) }
        tv.waitFor(10) { it.contains("CaptionsGuidedStepCustomFragment") }
        val custom = activity.supportFragmentManager.fragments.filterIsInstance<CaptionsGuidedStepCustomFragment>().first()
        listOf("down", "center", "wait 1", "down", "wait 1", "back", "wait 1").forEach { tv.command(it) }
        listOf("down", "center", "wait 1", "center", "wait 1").forEach { tv.command(it) }
        assertEquals(tv.screen(), "FFFFFF", CaptionsGuidedStepCustomFragment.getStoredCustomTextColorHex(prefs))
        val window = custom.requireView().findViewById<View>(R.id.caption_preview_window)
        assertEquals(tv.screen(), 0, (window.background as ColorDrawable).alpha)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
