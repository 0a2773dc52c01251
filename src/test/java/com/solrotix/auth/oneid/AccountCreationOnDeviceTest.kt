package com.solrotix.auth.oneid

import com.solrotix.androidtv.Tv
import com.solrotix.auth.oneid.createaccount.CreateAccountFragment
import com.solrotix.auth.oneid.dualauth.DualAuthFragment
import com.solrotix.auth.oneid.login.LoginFragment
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceFragment
import com.solrotix.settings.ui.account.AccountActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Account sign-in on the device (this test's configuration turns on pre-purchase registration and
 * the on-device flow): the account screen's action asks for an e-mail (an invalid one is refused on
 * the screen). One without an account goes to account creation (a password the account service
 * refuses shows why) and the new account ends signed in; the desk account's goes to its password,
 * and, as the desk account has not accepted the site's current legal terms here, to the prompt
 * that accepts them.
 */
@RunWith(RobolectricTestRunner::class)
class AccountCreationOnDeviceTest {
    private val oneIdPrefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs_one_id", 0)

    private fun Tv.openAccountSignIn(): String {
        start()
        waitFor(30) { "Harbour City" in it }
        command("left")
        repeat(6) { if ("* Settings" !in screen()) command("down") }
        command("center")
        waitFor { "Captions" in it }
        command("center")
        waitFor(10) { "Account sign-in" in it }
        command("down")
        command("center")
        return waitFor(10) { DualAuthFragment::class.java.name in it }
    }

    @Test
    fun anUnknownEmailCreatesTheAccountAndSignsIn() {
        val tv = Tv()
        assertTrue(tv.screen(), "* [EditText]" in tv.openAccountSignIn())
        listOf("text new.viewer", "down", "center").forEach { tv.command(it) }
        assertTrue(tv.screen(), "Please enter a valid e-mail address" in tv.screen() && "* Continue" in tv.screen())

        listOf("up", "text @example.net", "down", "center").forEach { tv.command(it) }
        val create = tv.waitFor(10) { CreateAccountFragment::class.java.name in it }
        assertTrue(create, "Create your account" in create && "new.viewer@example.net" in create)
        // the account service refuses a password too short, and the screen says why
        listOf("text desk", "down", "down", "right", "center").forEach { tv.command(it) }
        assertTrue(tv.screen(), "This password does not meet the rules" in tv.waitFor(10) { "does not meet" in it })

        listOf("text -2026-pass", "down", "down", "right").forEach { tv.command(it) }
        assertTrue(tv.screen(), "* Create account" in tv.screen())
        tv.command("center")

        tv.waitFor(15) { "OneIdAuthActivity" !in it }
        assertTrue(tv.screen(), tv.activity is AccountActivity)
        assertEquals("new.viewer@example.net", oneIdPrefs.getString("key_one_id_email", ""))
    }

    @Test
    fun theDeskAccountsPasswordThenItsNewTermsSignIn() {
        val tv = Tv()
        tv.openAccountSignIn()
        listOf("text desk.viewer@example.org", "down", "center").forEach { tv.command(it) }
        tv.waitFor(10) { LoginFragment::class.java.name in it }
        listOf("text desk-viewer-1", "down").forEach { tv.command(it) }
        assertTrue(tv.screen(), "* Sign in" in tv.screen())
        tv.command("center")

        val prompt = tv.waitFor(15) { PolicyAcceptanceFragment::class.java.name in it }
        assertTrue(prompt, "By continuing you accept the desk Terms of Use." in prompt && "* Accept" in prompt)
        tv.command("center")
        tv.waitFor(15) { "OneIdAuthActivity" !in it }
        assertTrue(tv.screen(), tv.activity is AccountActivity)
        assertEquals("desk.viewer@example.org", oneIdPrefs.getString("key_one_id_email", ""))
        // the account service has the terms as accepted: signing in again asks for nothing
        assertTrue("PPU_LEGAL" !in login("desk.viewer@example.org", "desk-viewer-1"))
    }

    private fun login(email: String, password: String): String {
        val url = System.getProperty("stub.signin.url")!!.removeSuffix("/signin") + "/oneid/TV-DESK/guest/login"
        return (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("""{"loginValue":"$email","password":"$password"}""".toByteArray()) }
            inputStream.bufferedReader().readText()
        }
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("config.json")) {
                it.getAsJsonObject("prePurchaseRegistration").addProperty("enabled", true)
                it.getAsJsonObject("dualAuth").addProperty("onDeviceFlowEnabled", true)
            }
            // the site's terms changed since the desk account accepted them
            Tv.editJson(data.resolve("oneid/account.json")) { it.addProperty("legalAssertions", "") }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
