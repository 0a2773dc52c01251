/*
 * Opens the captions row of the settings page without changing the device maker, which brings up
 * FireTvCaptionsActivity. The test checks the screen's choice between the app's captions and the
 * device settings. It reads the choice from the fragment's featureConfigRepository before and
 * after picking No, so it checks the stored value, not just the screen.
 */
package com.solrotix.settings.ui.captions

import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The captions row of the settings page on a Fire TV, which has no system captioning screen. */
@RunWith(RobolectricTestRunner::class)
class FireTvCaptionsActivityTest {
    @Test
    fun fireTvCaptionsScreenStoresTheDeviceSettingChoice() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { it.contains("Harbour City") }
        listOf("left", "down", "down", "down", "center", "wait 2").forEach { tv.command(it) }
        tv.waitFor { it.contains("Captions") }
        // Captions sits one row below the focused Account row, so a single down reaches it.
        listOf("down", "center").forEach { tv.command(it) }
        val screen = tv.waitFor(10) { it.contains("Use device settings") }
        val activity = tv.activity as FireTvCaptionsActivity
        // The first FireTvCaptionsGuidedStepFragment in the activity's fragment manager; both
        // readings below come from its repository.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FireTvCaptionsGuidedStepFragment>().first()
        assertTrue(screen, screen.contains("Captions in this app") && screen.contains("go to device settings"))
        // Before any choice the app follows the device setting.
        assertTrue(fragment.featureConfigRepository.useSystemOnOffCaptionToggle)

        // Use device settings -> No
        listOf("center", "wait 1", "down", "center", "wait 1").forEach { tv.command(it) }
        assertFalse(tv.screen(), fragment.featureConfigRepository.useSystemOnOffCaptionToggle)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
