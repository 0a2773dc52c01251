package com.solrotix.settings.ui.captions

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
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
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
