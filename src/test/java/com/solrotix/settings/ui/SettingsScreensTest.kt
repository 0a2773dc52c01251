/*
 * Each test boots the app, walks to one row of the settings page through open, and checks the
 * screen that row brings up. open returns the running instance with the first screen text that
 * contains the expected words, so a test can read the activity and send more keys. The video test
 * also checks that a choice is stored, by reading the activity's provider before and after a
 * center press. The others only check what is shown.
 */
package com.solrotix.settings.ui

import com.solrotix.androidtv.Tv
import com.solrotix.settings.ui.favorites.FavoritesActivity
import com.solrotix.settings.ui.help.HelpActivity
import com.solrotix.settings.ui.legal.LegalActivity
import com.solrotix.settings.ui.video.VideoSettingsActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings page's video, favourites, help and legal rows, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /** Boots, opens the settings page from the side menu, goes down to its [row] and opens it. */
    private fun open(row: String, shows: String): Pair<Tv, String> {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { it.contains("Harbour City") }
        listOf("left", "down", "down", "down", "center", "wait 2").forEach { tv.command(it) }
        tv.waitFor { it.contains("Captions") }
        // Presses down until the row carries the focus marker "*", at most six times; a row
        // further down than that is never focused, and the screen wait below finds nothing.
        repeat(6) { if ("* $row" !in tv.screen()) tv.command("down") }
        tv.command("center")
        // Returns the same instance that took the keys, so the caller's later commands act on the
        // screen just opened.
        return tv to tv.waitFor(10) { it.contains(shows) }
    }

    @Test
    fun videoSettingsStoreTheLiveScoresChoice() {
        val (tv, screen) = open("Video", "Autoplay videos")
        val activity = tv.activity as VideoSettingsActivity
        assertTrue(screen, screen.contains("Video settings") && screen.contains("Show live scores"))
        // The value is read from the activity's own provider before the press, so the expected
        // result is its opposite: true before means false after, and the reverse.
        val before = activity.videoSettingsProvider.isLiveDataEnabled
        tv.command("center")
        assertEquals(tv.screen(), !before, activity.videoSettingsProvider.isLiveDataEnabled)
    }

    @Test
    fun favouritesSignedOutOffersSignIn() {
        // This class never signs in, so favourites shows its signed-out prompt with Sign in and
        // Cancel.
        val (tv, screen) = open("Favourites", "Sign in to see your favourite")
        assertTrue(screen, tv.activity is FavoritesActivity)
        assertTrue(screen, screen.contains("Favourites") && screen.contains("Sign in") && screen.contains("Cancel"))
    }

    @Test
    fun helpShowsTheSupportContacts() {
        val (tv, screen) = open("Help", "Customer support")
        assertTrue(screen, tv.activity is HelpActivity)
        listOf("Support token", "555-0100", "help.example.com").forEach { assertTrue(it, screen.contains(it)) }
    }

    @Test
    fun legalShowsTheTermsOfTheFocusedDocument() {
        // The legal screen opens with a document focused, and its terms text, containing the
        // searched words, is shown beside the list of documents.
        val (tv, screen) = open("Legal", "agree to the terms of use")
        assertTrue(screen, tv.activity is LegalActivity)
        assertTrue(screen, screen.contains("Privacy policy") && screen.contains("Do not sell my information"))
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
