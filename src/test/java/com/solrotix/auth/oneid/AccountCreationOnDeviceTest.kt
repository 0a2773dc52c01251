package com.solrotix.auth.oneid

import com.solrotix.androidtv.Tv
import com.solrotix.auth.oneid.createaccount.CreateAccountFragment
import com.solrotix.auth.oneid.dualauth.DualAuthFragment
import com.solrotix.auth.oneid.login.LoginFragment
import com.solrotix.auth.oneid.prompts.AreYouSureFragment
import com.solrotix.auth.oneid.prompts.CancelEmailFragment
import com.solrotix.auth.oneid.prompts.ContactCsrFragment
import com.solrotix.auth.oneid.prompts.HavingTroubleFragment
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceFragment
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment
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
 * refuses shows why; Back asks whether to leave) and the new account ends signed in; the desk
 * account's goes to its password, and, as the desk account has not accepted the site's current
 * legal terms here, to the prompt for them: declined, the account is signed out again; accepted,
 * it is signed in. Accounts that can't sign in by password (the stand-in's accounts.json) get help:
 * a blocked one is sent to customer support, a locked one is offered a sign-in link by e-mail, and
 * one whose password must be reset is sent the link at once; opening it signs the TV in.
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
        // Back asks first; "No, go back" returns to the account being made
        tv.command("back")
        assertTrue(tv.screen(), "Are you sure?" in tv.waitFor(10) { AreYouSureFragment::class.java.name in it })
        listOf("right", "center").forEach { tv.command(it) }
        assertTrue(tv.screen(), "new.viewer@example.net" in tv.waitFor(10) { CreateAccountFragment::class.java.name in it })

        listOf("text -2026-pass", "down", "down", "right").forEach { tv.command(it) }
        assertTrue(tv.screen(), "* Create account" in tv.screen())
        tv.command("center")

        tv.waitFor(15) { "OneIdAuthActivity" !in it }
        assertTrue(tv.screen(), tv.activity is AccountActivity)
        assertEquals("new.viewer@example.net", oneIdPrefs.getString("key_one_id_email", ""))
    }

    @Test
    fun theDeskAccountsPasswordThenItsNewTermsDeclinedOrAccepted() {
        val tv = Tv()
        tv.openAccountSignIn()
        val prompt = tv.signInToTheTermsPrompt()
        assertTrue(prompt, "By continuing you accept the desk Terms of Use." in prompt && "* Accept" in prompt)
        // declining them signs the account out again
        listOf("right", "center").forEach { tv.command(it) }
        tv.waitFor(15) { "OneIdAuthActivity" !in it }
        assertTrue(tv.screen(), tv.activity is AccountActivity && "desk.viewer" !in tv.screen())
        assertEquals("", oneIdPrefs.getString("key_one_id_email", ""))

        tv.command("center")
        tv.waitFor(10) { DualAuthFragment::class.java.name in it }
        tv.signInToTheTermsPrompt()
        tv.command("center")
        tv.waitFor(15) { "OneIdAuthActivity" !in it }
        assertTrue(tv.screen(), tv.activity is AccountActivity)
        assertEquals("desk.viewer@example.org", oneIdPrefs.getString("key_one_id_email", ""))
        // the account service has the terms as accepted: signing in again asks for nothing
        assertTrue("PPU_LEGAL" !in login("desk.viewer@example.org", "desk-viewer-1"))
    }

    private fun Tv.signInToTheTermsPrompt(): String {
        listOf("text desk.viewer@example.org", "down", "center").forEach { command(it) }
        waitFor(10) { LoginFragment::class.java.name in it }
        listOf("text desk-viewer-1", "down").forEach { command(it) }
        assertTrue(screen(), "* Sign in" in screen())
        command("center")
        return waitFor(15) { PolicyAcceptanceFragment::class.java.name in it }
    }

    @Test
    fun accountsThatCannotUseAPasswordGetHelpOrAnEmailedLink() {
        val tv = Tv()
        tv.openAccountSignIn()
        // blocked: only customer support can help
        listOf("text blocked.viewer@example.org", "down", "center").forEach { tv.command(it) }
        val support = tv.waitFor(10) { ContactCsrFragment::class.java.name in it }
        assertTrue(support, "Please contact customer support about your account." in support)
        tv.command("center")
        tv.waitFor(10) { "OneIdAuthActivity" !in it }

        // locked: having trouble offers the link by e-mail; Back, then "Yes, stop", leaves it unused
        tv.command("center")
        listOf("text locked.viewer@example.org", "down", "center").forEach { tv.command(it) }
        tv.waitFor(10) { LoginFragment::class.java.name in it }
        listOf("text locked-viewer-1", "down", "center").forEach { tv.command(it) }
        assertTrue(tv.screen(), "* E-mail me a sign-in link" in tv.waitFor(10) { HavingTroubleFragment::class.java.name in it })
        tv.command("center")
        val sent = tv.waitFor(10) { SentYouAnEmailFragment::class.java.name in it }
        assertTrue(sent, "We sent a sign-in link to locked.viewer@example.org." in sent)
        tv.command("back")
        assertTrue(tv.screen(), "* Yes, stop" in tv.waitFor(10) { CancelEmailFragment::class.java.name in it })
        tv.command("center")
        tv.waitFor(10) { "OneIdAuthActivity" !in it }
        assertEquals("", oneIdPrefs.getString("key_one_id_email", ""))

        // a password to reset: the link is sent at once, and opening it signs the TV in
        tv.command("center")
        listOf("text lost.viewer@example.org", "down", "center").forEach { tv.command(it) }
        tv.waitFor(10) { SentYouAnEmailFragment::class.java.name in it }
        val mail = standIn("GET", "/signin/mailbox?to=lost.viewer@example.org")
        standIn("POST", Regex("/signin/devicelink[^\"]+").find(mail)!!.value)
        val account = tv.waitFor(15) { "OneIdAuthActivity" !in it && "lost.viewer@example.org" in it }
        assertTrue(account, tv.activity is AccountActivity && "lost.viewer@example.org" in account)
        assertEquals("lost.viewer@example.org", oneIdPrefs.getString("key_one_id_email", ""))
    }

    private fun login(email: String, password: String): String =
        standIn("POST", "/oneid/TV-DESK/guest/login", """{"loginValue":"$email","password":"$password"}""")

    private fun standIn(method: String, path: String, body: String? = null): String {
        val url = System.getProperty("stub.signin.url")!!.removeSuffix("/signin") + path
        return (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = method
            if (method == "POST") {
                doOutput = true
                outputStream.use { it.write(body.orEmpty().toByteArray()) }
            }
            inputStream.bufferedReader().readText()
        }
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            // the site's terms changed since the desk account accepted them
            Tv.editJson(data.resolve("oneid/account.json")) { it.addProperty("legalAssertions", "") }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
