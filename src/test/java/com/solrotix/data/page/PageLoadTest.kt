/*
 * Drives PageProvider.requestPage against the local back end and checks the mapped Page: its name,
 * header flag, first bucket, and the page name and positions set on each content. A fixed
 * PageApiMediator object supplies the header, identity values and flags the provider asks for. The
 * second test reuses it by delegation and overrides only pageHeader. The result is read with
 * blockingGet for success, and with a test observer for the error case.
 */
package com.solrotix.data.page

import android.app.Application
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.data.DataModule
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.PageHeader
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A page the menu names loads from the back end's stand-in and maps to the page model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageLoadTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = Tv.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = Tv.stopBackend()
    }

    /**
     * Every identity value is null, both continue-watching flags are false and saving the A/B test
     * cookie does nothing, so the provider gets no account values from the mediator.
     */
    private val mediator = object : PageApiMediator {
        override val pageHeader = PageHeader("X-Session", false)
        override val oneIdSwid: String? = null
        override val oneIdS2Cookie: String? = null
        override val swid: String? = null
        override val continueWatchingRowEnabled = false
        override val continueWatchingProgressUIEnabled = false
        override fun saveAbTestCookieString(cookie: String) {}
    }
    /**
     * CookieJar.NO_COOKIES keeps no cookies between requests, so each request starts without any.
     */
    private val provider = PageProvider(OkHttpClient(), CookieJar.NO_COOKIES, DataModule.provideGson(), null, mediator)

    @Test
    fun theHomePageMapsToBucketsWithPlacedItems() {
        val page = provider.requestPage("http://127.0.0.1:8765/pages/home", false).blockingGet()

        assertEquals("home", page.name)
        assertTrue(page.hideHeaderDescription)
        assertEquals("Live Now", page.buckets.first().name)
        val second = page.buckets.first().contents[1] as BaseBucketContent
        // contents[1] is the second item of the first bucket and carries rowPosition 1 and
        // itemPosition 2, so the expected numbers are counted from one.
        assertEquals(Triple("home", 1, 2), Triple(second.pageName, second.rowPosition, second.itemPosition))
    }

    @Test
    fun aPageWithTheSessionTokenOnLoadsWithoutAPageHeader() {
        // Kotlin interface delegation forwards every other member to mediator, so only the page
        // header differs from the first test.
        val noHeader = object : PageApiMediator by mediator { override val pageHeader: PageHeader? = null }
        val page = PageProvider(OkHttpClient(), CookieJar.NO_COOKIES, DataModule.provideGson(), null, noHeader)
            .requestPage("http://127.0.0.1:8765/pages/home", true).blockingGet()

        assertEquals("home", page.name)
    }

    @Test
    fun aPageTheBackEndLacksFails() {
        // awaitDone waits up to ten seconds for the request to end; an error count of exactly one
        // means the missing page ended in an error, not a value.
        assertTrue(provider.requestPage("http://127.0.0.1:8765/pages/absent", false).test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errorCount() == 1)
    }
}
