/*
 * Checks which side-menu pages NavigationViewModel offers and which page navigation starts on. The
 * real PersistedFeatureConfigRepository reads the pages from SharedPreferences that each case
 * fills with a JSON list of items. The other collaborators are interface proxies. The navigation
 * helper seeds the preferences, builds the view model, registers an observer and calls fetchPages.
 * It then drains the main looper and returns the one value posted, together with the view model so
 * its uiState can be read.
 */
package com.solrotix.ui.navigation

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.PageCreatedAnalyticsEventData
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.feature.PersistedFeatureConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.translations.TranslationsRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Clock

/** Rules: the side menu's pages come from the stored configuration; the landing page and a deep link's page pick where navigation starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationViewModelTest {
    /**
     * Analytics events from trackEvent calls. JUnit makes a new test instance for each test, so
     * the list starts empty, but it keeps growing across navigation calls within one test. That is
     * why the first test reads it before its later navigation calls.
     */
    private val tracked = mutableListOf<Any>()

    /** An interface answered by [answer] (by method name), or by empty values. */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray()) ?: when (m.returnType) {
                // A proxy method whose primitive return gets null throws on unboxing, so Boolean,
                // Int and Long returns get zero values. Other primitive return types have no
                // default here.
                java.lang.Boolean.TYPE -> false
                java.lang.Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T

    /**
     * The view model is built only after the preferences are written, so it reads this call's
     * items. The observer is added before fetchPages, so every post is captured, and single()
     * fails if anything other than exactly one value arrives.
     */
    private fun navigation(items: String, deepLinkPageId: String? = null): Pair<NavigationReadyData?, NavigationViewModel> {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("nav", Context.MODE_PRIVATE)
        prefs.edit().putString("key_side_nav_items", items).putString("key_page_service_url", "http://127.0.0.1:8765/pages").commit()
        val viewModel = NavigationViewModel(
            PersistedFeatureConfigRepository(prefs, Clock.systemUTC(), "tv"),
            fake<TranslationsRepository> { name, args -> if (name == "getStringSynchronous") args[0] else null },
            fake<AnalyticsEventTracker> { name, args -> if (name == "trackEvent") tracked.add(args[0]!!) ; null },
            fake<AccountRepository>(),
            AppCoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
            fake<AuthorizationConfigRepository>()
        )
        val posted = mutableListOf<NavigationReadyData?>()
        viewModel.navigationReadyData.observeForever { posted.add(it) }
        viewModel.fetchPages(deepLinkPageId)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // one answer is posted: the pages to start with, or null when navigation cannot start
        return posted.single() to viewModel
    }

    /**
     * The title is the upper-cased id, for example "live" gives "LIVE", which is the page name the
     * tracked events are expected to carry.
     */
    private fun item(id: String, landing: Boolean = false) =
        """{"id": "$id", "title": "${id.uppercase()}", "titleTranslationId": "t.$id", "path": "$id", "icon": "$id", "defaultLandingPage": $landing, "indicatorColor": "yellow"}"""

    @Test
    fun theFlaggedLandingPageStartsUnlessADeepLinkNamesAnotherPage() {
        // Only "home" is flagged as the landing page, and it is third in the list.
        val items = "[${item("search")}, ${item("live")}, ${item("home", landing = true)}, ${item("settings")}]"

        val (ready, viewModel) = navigation(items)
        assertEquals("home" to "home", ready!!.startingPage.id to ready.defaultPage.id)
        assertEquals("http://127.0.0.1:8765/pages/home", ready.defaultPage.pageUrl)
        // The page definitions keep all four items in their configured order, including search and
        // settings, which are never counted as created pages.
        assertEquals(listOf("search", "live", "home", "settings"), viewModel.uiState.value.pageDefinitions.map { it.id })
        // only content pages are counted as created pages; the title falls back to the configured one
        assertEquals(listOf("LIVE", "HOME"), tracked.map { (it as PageCreatedAnalyticsEventData).pageName })

        // A deep link to an existing page changes only the starting page; the default page stays
        // the flagged one.
        assertEquals("live" to "home", navigation(items, "live").first!!.let { it.startingPage.id to it.defaultPage.id })
        // A deep-link id that matches no item falls back to the flagged landing page.
        assertEquals("home", navigation(items, "no-such-page").first!!.startingPage.id)
    }

    @Test
    fun withoutAFlaggedPageTheFirstContentPageStartsAndWithoutPagesNavigationCannotStart() {
        // With no flag, search is skipped and live, the first content page, starts.
        assertEquals("live", navigation("[${item("search")}, ${item("live")}, ${item("home")}]").first!!.startingPage.id)
        // Search and settings alone give no content page, so the posted value is null.
        assertNull(navigation("[${item("search")}, ${item("settings")}]").first)
        assertNull(navigation("[]").first)
    }
}
