package com.solrotix.androidtv.recommendation

import android.app.job.JobScheduler
import android.media.tv.TvContract
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.TvHomeScreen
import com.solrotix.androidtv.recommendation.util.RecommendationUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * After the device boots, the boot receiver schedules the recommendation job and its periodic
 * check; the job publishes the home screen's channel with the live and upcoming listings; the
 * check starts the job again when none is pending while the app is in the background.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendationServiceTest {
    @Test
    fun bootSchedulesTheJobThatPublishesTheChannel() {
        val app = RuntimeEnvironment.getApplication()
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        // the device reboots: the app's process starts again with what it stored, and the platform
        // tells the boot receiver
        tv.command("boot")
        assertNotNull(scheduler.getPendingJob(RecommendationUtil.PERIODIC_RECOMMENDATION_CHECK_JOB_ID))

        TvHomeScreen.runJob(tv, RecommendationUtil.RECOMMENDATION_JOB_ID)
        assertEquals(listOf("Desk Picks"), tv.tvProvider.rows("channel").map { it.getAsString("display_name") })
        // the channel is on the home screen (the device takes its browsable request) with its logo
        val channel = tv.tvProvider.rows("channel").single()
        assertEquals(1L, channel.getAsLong("browsable"))
        assertTrue(app.contentResolver.openInputStream(TvContract.buildChannelLogoUri(channel.getAsLong("_id")))!!.use { it.readBytes() }.isNotEmpty())
        val programs = tv.tvProvider.rows("preview_program").associateBy { it.getAsString("title") }
        assertEquals(setOf("Harbour City vs. Northfield", "Evening Highlights Live", "Lakeside vs. Westbrook"), programs.keys)
        // a program opens its listing's stream, marked as coming from a recommendation
        assertEquals("sportscenter://x-callback-url/showWatchStream?playID=airing-1001&x-source=recommendation",
            programs.getValue("Harbour City vs. Northfield").getAsString("intent_uri"))
        // the next run is scheduled
        assertNotNull(scheduler.getPendingJob(RecommendationUtil.RECOMMENDATION_JOB_ID))

        // with the app in the background and no run pending, the periodic check starts the job again
        scheduler.cancel(RecommendationUtil.RECOMMENDATION_JOB_ID)
        TvHomeScreen.runJob(tv, RecommendationUtil.PERIODIC_RECOMMENDATION_CHECK_JOB_ID)
        assertNotNull(scheduler.getPendingJob(RecommendationUtil.RECOMMENDATION_JOB_ID))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
