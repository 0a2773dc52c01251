/*
 * Opens the settings page through the side menu, checks that it is shown by PageControllerActivity
 * with its Account, Captions and Video rows, and then opens the account row. That row must lead to
 * AccountActivity offering TV provider sign-in.
 */
package com.solrotix.settings

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.settings.ui.account.AccountActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings page from the side menu, and its account row opening the account screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {
    @Test
    fun settingsPageOpensAccount() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { it.contains("Harbour City") }
        // The same key route (left, three downs, center, then a two-step wait) reaches the
        // settings page in the other settings tests.
        listOf("left", "down", "down", "down", "center", "wait 2").forEach { tv.command(it) }
        val page = tv.waitFor { it.contains("Captions") }
        assertTrue(page, tv.activity is PageControllerActivity)
        listOf("Account", "Captions", "Video").forEach { assertTrue(it, page.contains(it)) }

        // Account is the row focused when the page opens, so center opens it without moving.
        tv.command("center")
        val account = tv.waitFor(10) { it.contains("Account sign-in") }
        assertTrue(account, tv.activity is AccountActivity)
        // Nobody has signed in during this test, so the account screen offers the sign-in choices.
        assertTrue(account, account.contains("TV provider") && account.contains("Sign in"))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
