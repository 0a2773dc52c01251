package com.solrotix.settings.ui.subscriptions

import com.solrotix.androidtv.Tv
import com.solrotix.settings.model.AccountStateTemporary
import com.solrotix.settings.model.AccountStateUnsubscribed
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings' Subscriptions with no subscription on the device (the stand-in's subscriptions
 * list is empty: unpaid): the set-up opens on the subscriptions list, whose one row is the
 * package to subscribe to, not the error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsSetUpActivityTest {
    @Test
    fun settingsSubscriptionsShowsThePackageToSubscribeTo() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "PageControllerActivity" in it }
        // the intent the settings page's Subscriptions item sends for a device with no subscription
        tv.launch(SubscriptionsSetUpActivity.createIntent(tv.activity!!, AccountStateUnsubscribed()))

        val list = tv.waitFor(15) { "Live events and replays" in it || "DialogActivity" in it }
        assertTrue(list, tv.activity is SubscriptionsSetUpActivity && "* Desk Plus" in list)
        assertTrue(list, "Subscribe" in list)

        // a device with temporary access: the temporary-access step
        tv.launch(SubscriptionsSetUpActivity.createIntent(tv.activity!!, AccountStateTemporary()))
        val temporary = tv.waitFor(15) { "SubscriptionTemporaryFragment" in it || "DialogActivity" in it }
        assertTrue(temporary, "SubscriptionTemporaryFragment" in temporary)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
