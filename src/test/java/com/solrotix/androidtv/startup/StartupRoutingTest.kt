/*
 * Each test starts a fresh Tv against the shared back end, with its config file reset before every
 * test. Some tests edit or delete that file first to steer start-up. Others start with a link, and
 * one signs in and then starts the app again. Each then waits, with generous timeouts, for the
 * activity start-up should end on and checks its screen text.
 */
package com.solrotix.androidtv.startup

import android.net.Uri
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.TvDevice
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.androidtv.page.entity.EntityPageActivity
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.update.ForceUpdateActivity
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption.REPLACE_EXISTING
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Where start-up sends the app once the splash ends, besides the plain home page, the signed-out
 * education and the device update: the app update, the error dialog, links, a signed-in account.
 */
@RunWith(RobolectricTestRunner::class)
class StartupRoutingTest {

    /**
     * Tests edit or delete the back end's `config.json`, so the plain copy is restored before each
     * one. This keeps one test's change from reaching the next.
     */
    @Before
    fun plainConfiguration() {
        Files.copy(Paths.get("stubs/data/config.json"), data.resolve("config.json"), REPLACE_EXISTING)
    }

    @Test
    fun anAppBelowTheConfiguredMinimumVersionGetsTheAppUpdatePage() {
        // A minimum of 999.0.0 makes the installed app count as below the configured version.
        Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("forceUpgrade").addProperty("minVersion", "999.0.0") }
        val tv = Tv()
        tv.start()

        val screen = tv.waitFor(30) { "ForceUpdateActivity" in it }
        assertTrue(screen, tv.activity is ForceUpdateActivity)
        // the app's page: update in the store, or cancel (which closes the app); none of the device's
        assertTrue(screen, "Update required" in screen && "* Cancel" in screen && "  Update\n" in screen && "On a TV" !in screen)
        // Update opens the device's app store at the configured link, and Back returns to the page
        listOf("right", "center").forEach { tv.command(it) }
        val store = tv.screen()
        assertTrue(store, tv.activity is TvDevice.AppStore && "market://details?id=com.solrotix.androidtv" in store)
        // Back returns from the store to the update page, and left moves the focus back to Cancel.
        listOf("back", "left").forEach { tv.command(it) }
        assertTrue(tv.screen(), tv.activity is ForceUpdateActivity && "* Cancel" in tv.screen())
        tv.command("center")
        // The screen text is the failure message. No activity left means Cancel closed the app.
        assertNull(tv.screen(), tv.activity)
    }

    @Test
    fun aStartUpWithoutItsConfigurationEndsOnTheErrorDialog() {
        // With the file gone from the back end's data, start-up has no configuration to fetch.
        Files.delete(data.resolve("config.json"))
        val tv = Tv()
        tv.start()

        val screen = tv.waitFor(30) { "DialogActivity" in it }
        assertTrue(screen, tv.activity is DialogActivity)
        assertTrue(screen, "The app could not start" in screen)
    }

    @Test
    fun aLinkToATabOpensTheHomePageOnThatTab() {
        val tv = Tv()
        // The link travels as the launch intent's data. The wait below needs both the page
        // controller and the live tab's row title.
        tv.start(data = Uri.parse("sportscenter://x-callback-url/showTab?id=live"))

        val screen = tv.waitFor(30) { "PageControllerActivity" in it && "ON NOW" in it }
        assertTrue(screen, tv.activity is PageControllerActivity)
        assertTrue(screen, "ON NOW" in screen && "LIVE NOW" !in screen)
    }

    @Test
    fun aLinkToAPageOpensItAboveTheHomePage() {
        val tv = Tv()
        tv.start(data = Uri.parse("sportscenter://x-callback-url/showPage?path=videos"))

        // This page's title is matched as "Latest Videos", unlike the row title "LATEST VIDEOS" on
        // the videos page.
        val screen = tv.waitFor(30) { "EntityPageActivity" in it && "Latest Videos" in it }
        assertTrue(screen, tv.activity is EntityPageActivity)

        // Back from the linked page must land on the home page below it.
        tv.command("back")
        val home = tv.waitFor(10) { "LIVE NOW" in it }
        assertTrue(home, tv.activity is PageControllerActivity)
    }

    @Test
    fun aSignedInStartRenewsTheAccountsTokensAndKeepsItSignedIn() {
        // signed in from the first start's education
        Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("userEducation").addProperty("enabled", true) }
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "UserEducationActivity" in it }
        tv.command("center")
        tv.waitFor(10) { "DualAuthFragment" in it }
        tv.command("signin")
        tv.waitFor(15) { "PageControllerActivity" in it }
        val account = RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs_one_id", 0)
        // Empty defaults make the `isNotEmpty` check below fail when either value was not stored.
        val swid = account.getString("key_one_id_swid", "")
        val refreshToken = account.getString("key_one_id_refresh_token", "")
        assertTrue(swid!!.isNotEmpty() && refreshToken!!.isNotEmpty())

        // the app opened again: start-up refreshes the account's tokens and goes on to the home page
        tv.start()
        // The wait ends only once start-up has left the screen and the landing page's live row
        // shows.
        val screen = tv.waitFor(30) { "StartupActivity" !in it && "LIVE NOW" in it }
        assertTrue(screen, tv.activity is PageControllerActivity)
        // The account stays the same (same swid), while the refresh token must differ, so start-up
        // renewed it.
        assertEquals(swid, account.getString("key_one_id_swid", ""))
        assertNotEquals(refreshToken, account.getString("key_one_id_refresh_token", ""))
    }

    companion object {
        private lateinit var data: Path

        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data = it }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
