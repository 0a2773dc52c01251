package com.solrotix.update

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForceUpdateTest {

    private fun launch(type: ForceUpdateActivityType) = Robolectric.buildActivity(
        ForceUpdateActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ForceUpdateActivity::class.java)
            .putExtra("force_update_type", type)
            .putExtra("force_update_store_uri", "market://details?id=tv"),
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun deviceUpdateScreenClosesOnOk() {
        val activity = launch(ForceUpdateActivityType.DEVICE)
        activity.findViewById<Button>(R.id.device_force_update_ok_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appUpdateScreenOpensTheStoreAndStaysOpen() {
        val activity = launch(ForceUpdateActivityType.APPLICATION)
        activity.findViewById<Button>(R.id.app_force_update_ok_button).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=tv", opened.dataString)
        assertFalse(activity.isFinishing)
        activity.findViewById<Button>(R.id.app_force_update_cancel_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyAStrictlyHigherMinimumForcesTheUpdate() {
        fun check(app: String, min: String, enabled: Boolean = true) =
            ForceUpdateManager(setOf(MinAppVersionForceUpdater(app, min) { enabled })).checkForceUpdate().blockingGet()

        assertEquals(ForceUpdateException.AppForceUpdateException, check("3.2.9", "3.3.0"))
        assertEquals(ForceUpdateException.AppForceUpdateException, check("3.3.0-beta", "3.3.1"))
        assertEquals(null, check("3.3.0", "3.3.0"))
        assertEquals(null, check("4.0.0", "3.9.9"))
        assertEquals(null, check("3.2.9", "3.3.0", enabled = false))
    }
}
