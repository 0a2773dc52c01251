/*
 * Runs the app under Robolectric against the test back end and follows a PageDisplayed event from
 * the page activity's AnalyticsBroker into the records VisionDatabaseHelper returns. While the
 * vision flag is absent from the encrypted preferences, the event must leave no record. After the
 * test writes the vision settings, the same event must be queued exactly once, with the fields
 * checked at the end. The back end is started once per class.
 */
package com.solrotix.analytics.broker

import com.evtetec.data.analytics.objects.EventProperties
import com.evtetec.data.analytics.util.VisionDatabaseHelper
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnalyticsBrokerVisionTest {

    /**
     * Only records carrying this test's contentId count, so other events queued during app start
     * do not interfere.
     */
    private fun queuedContent() = VisionDatabaseHelper.getAllAnalyticsRecords()
        .map { it.value as EventProperties }
        .filter { it.contentId == "broker-test-page" }

    @Test
    fun aDisplayedPageGoesFromTheAppsBrokerThroughTheVisionTrackerIntoTheVisionQueue() {
        val tv = Tv()
        tv.start()
        tv.waitFor(60) { "PageControllerActivity" in it }
        val broker = (tv.activity as PageControllerActivity).analyticsEventTracker
        assertTrue(broker is AnalyticsBroker)

        // Vision off (as the stand-in's configuration has it): the event is dropped.
        broker.trackEvent(PageDisplayedAnalyticsEventData(pageName = "Broker test", pageId = "broker-test-page"))
        // Two settled seconds give any asynchronous path time to write before the test checks that
        // nothing was queued.
        tv.settle(Duration.ofSeconds(2))
        assertEquals(emptyList<EventProperties>(), queuedContent())

        // Vision on, stored the way the configuration's vision section is.
        tv.activity!!.getEncryptedSharedPreferences().edit()
            .putBoolean("key_vision_enabled", true)
            .putString("key_vision_app_id", "tv-app")
            .putString("key_vision_suite_id", "tv-suite")
            .putString("key_vision_api_host", "http://127.0.0.1:8765/vision")
            .commit()
        // The preferences were written with commit(), which returns only after the write, so the
        // broker sees vision on for this event.
        broker.trackEvent(PageDisplayedAnalyticsEventData(pageName = "Broker test", pageId = "broker-test-page"))
        var queued = queuedContent()
        // Polls up to 50 times, 200 ms apart (10 s at most), and stops as soon as a record
        // appears.
        for (i in 1..50) {
            if (queued.isNotEmpty()) break
            tv.settle(Duration.ofMillis(200))
            queued = queuedContent()
        }
        // Exactly one record is expected, and the page name fills both contentTitle and clubhouse.
        assertEquals(listOf("Consumed"), queued.map { it.event_pzncon })
        assertEquals("Broker test", queued.single().contentTitle)
        assertEquals("Broker test", queued.single().clubhouse)
    }

    /**
     * One back end for the whole class, started before any test and stopped after all of them.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = Tv.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = Tv.stopBackend()
    }
}
