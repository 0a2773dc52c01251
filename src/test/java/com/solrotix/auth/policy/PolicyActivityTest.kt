package com.solrotix.auth.policy

import com.solrotix.androidtv.Tv
import com.solrotix.oneid.data.OneIdPolicy
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The policy screen as the paywall's "policies" link opens it (the subscriber agreement alone):
 * its text comes from the account service's document for that policy.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyActivityTest {
    @Test
    fun theSubscriberAgreementShowsTheServicesText() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "PageControllerActivity" in it }

        tv.launch(PolicyActivity.createIntent(tv.activity, listOf(OneIdPolicy.ESPN_SUBSCRIBER_TERMS)))
        val screen = tv.waitFor(10) { "Desk policy" in it }
        assertTrue(screen, tv.activity is PolicyActivity && "PolicyViewFragment" in screen)
        assertTrue(screen, "Desk policy GTOU_DPLUS_SUB_US.DEFAULT.en-US" in screen)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
