package com.solrotix.commerce.core

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.data.packages.PostPurchaseScreen
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After a purchase the paywall opens the package's post-purchase screen (the test sends that
 * intent itself: no purchase is made): its message and button, which closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseScreenActivityTest {
    @Test
    fun thePostPurchaseScreenThanksAndItsButtonClosesIt() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "PageControllerActivity" in it }

        // the package's post-purchase screen, as packages.json gives it
        val page = PostPurchaseScreen(true, null, null, "Thanks for subscribing", "Start watching", null)
        tv.launch(PostPurchaseScreenActivity.buildIntent(tv.activity!!, page))
        val screen = tv.waitFor(10) { "Thanks for subscribing" in it }
        assertTrue(screen, tv.activity is PostPurchaseScreenActivity && "* Start watching" in screen)

        tv.command("center")
        val home = tv.waitFor(10) { "PageControllerActivity" in it }
        assertTrue(home, tv.activity is PageControllerActivity)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
