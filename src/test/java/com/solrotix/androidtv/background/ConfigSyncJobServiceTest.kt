/*
 * Starts the app, finds the periodic config job it scheduled, and checks the stored row name from
 * the first fetch. It then edits the back end's config file and runs the job through
 * `TvHomeScreen.runJob`. Finally it checks that the stored value changed and that the job asked
 * for no reschedule.
 */
package com.solrotix.androidtv.background

import android.app.job.JobScheduler
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.TvHomeScreen
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** The config job the app schedules at its start fetches the back end's configuration again and stores it. */
@RunWith(RobolectricTestRunner::class)
class ConfigSyncJobServiceTest {
    @Test
    fun theConfigJobStoresTheChangedConfiguration() {
        val app = RuntimeEnvironment.getApplication()
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        // `single` throws when there is no pending job for that service, or more than one.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.service.className == ConfigSyncJobService::class.java.name }
        assertTrue(job.isPeriodic)
        val stored = app.getEncryptedSharedPreferences()
        assertEquals("Desk Picks", stored.getString("key_recommendation_row_name", null))

        // the back end's configuration changes
        Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("recommendation").addProperty("rowName", "Desk Tonight") }
        // The job is periodic, so `runJob` leaves it pending. It waits until the service calls
        // `jobFinished`.
        val service = TvHomeScreen.runJob(tv, job.id)
        assertEquals("Desk Tonight", stored.getString("key_recommendation_row_name", null))
        // False means the service finished the job without asking JobScheduler to run it again.
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    companion object {
        private lateinit var data: Path
        /**
         * The callback hands over the back end's data directory, which is kept for the edit in the
         * test.
         */
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data = it }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
