/*
 * Checks the first start of a signed-out viewer. The education is turned on in the backend's
 * config.json before any test runs, so the app opens the education screen. Its focused sign-in
 * action leads to the account sign-in activity, and the Tv's signin command then brings the viewer
 * to the home page.
 */
package com.solrotix.androidtv.ui

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.auth.oneid.OneIdAuthActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserEducationActivityTest {

    @Test
    fun theFirstStartSignedOutShowsTheEducationWhoseSignInReturnsToTheHomePage() {
        val tv = Tv()
        tv.start()

        val screen = tv.waitFor(30) { "UserEducationActivity" in it }
        assertTrue(screen, tv.activity is UserEducationActivity)
        // the signed-out texts, and the way to sign in
        assertTrue(screen, "Keep track of what you watch" in screen && "* Sign in" in screen)

        tv.command("center")
        val signIn = tv.waitFor(10) { "DualAuthFragment" in it }
        assertTrue(signIn, tv.activity is OneIdAuthActivity)
        tv.command("signin")
        val home = tv.waitFor(15) { "PageControllerActivity" in it }
        assertTrue(home, tv.activity is PageControllerActivity)
    }

    /**
     * startBackend takes an editor for the backend's data directory, so the config change is in
     * place before the class's test starts the app.
     */
    companion object {
        // the app configuration turns the education on
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("userEducation").addProperty("enabled", true) }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
