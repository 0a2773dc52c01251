package com.solrotix.auth.oneid

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment
import com.solrotix.settings.ui.account.AccountActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Account sign-in by code from the account screen: `down` moves to the account's action, which
 * shows a code; once the code is entered on another device the sign-in is verified, and Finish
 * returns to the home page signed in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSignInByCodeTest {
    @Test
    fun theAccountActionsCodeSignsInOnceEnteredElsewhere() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "Harbour City" in it }
        tv.command("left")
        repeat(6) { if ("* Settings" !in tv.screen()) tv.command("down") }
        tv.command("center")
        tv.waitFor { "Captions" in it }
        tv.command("center")
        val account = tv.waitFor(10) { "Account sign-in" in it }
        assertTrue(account, tv.activity is AccountActivity && "* TV provider" in account)

        tv.command("down")
        assertTrue(tv.screen(), "* Account sign-in" in tv.screen())
        tv.command("center")
        val code = tv.waitFor(15) { Regex("\n  [A-Z2-9]{6}\n") in it }
        assertTrue(code, OneIdLoginCodeGuidanceStepFragment::class.java.name in code && Regex("\n  [A-Z2-9]{6}\n") in code)

        tv.command("signin")
        assertTrue(tv.screen(), "You're signed in" in tv.waitFor(15) { "You're signed in" in it })
        tv.command("center")
        val home = tv.waitFor(10) { "PageControllerActivity" in it }
        assertTrue(home, tv.activity is PageControllerActivity)
        val swid = RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs_one_id", 0).getString("key_one_id_swid", "")
        assertTrue(!swid.isNullOrEmpty())
    }

    companion object {
        // the account's sign-in is the code alone: pre-purchase registration (the sign-in screen with e-mail) off
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("prePurchaseRegistration").addProperty("enabled", false) }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
