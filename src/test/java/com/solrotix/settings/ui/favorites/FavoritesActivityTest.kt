/*
 * Signs in at start-up and opens the settings page's Favourites row, which must list the favourite
 * team added to the fan data. Before the class runs, the config.json edit turns user education on,
 * so start-up stops on UserEducationActivity. The dual auth screen must be showing before the
 * sign-in command is sent, and only after sign-in does the home page appear.
 */
package com.solrotix.settings.ui.favorites

import com.google.gson.JsonParser
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signed in, the favourites screen lists the account's favourite teams (the fan data's). */
@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {
    @Test
    fun signedInFavouritesListTheAccountsTeams() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "UserEducationActivity" in it }
        // center takes the offer on the education screen, which leads to the dual auth screen.
        tv.command("center")
        tv.waitFor(10) { "DualAuthFragment" in it }
        tv.command("signin")
        tv.waitFor(30) { it.contains("Harbour City") }
        listOf("left", "down", "down", "down", "center", "wait 2").forEach { tv.command(it) }
        tv.waitFor { it.contains("Captions") }
        // Presses down until Favourites carries the focus marker, at most six times.
        repeat(6) { if ("* Favourites" !in tv.screen()) tv.command("down") }
        tv.command("center")
        // The wait is on the team name, so it passes only once the favourites screen has loaded
        // the account's preferences.
        val screen = tv.waitFor(10) { it.contains("Riverside Otters") }
        assertTrue(screen, tv.activity is FavoritesActivity)
        assertTrue(screen, screen.contains("Your favourite teams and sports") && screen.contains("Show favourites"))
    }

    companion object {
        // the education offers the sign-in at start; the account has one favourite team
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("userEducation").addProperty("enabled", true) }
            Tv.editJson(data.resolve("fan.json")) {
                // The added entry's team name, Riverside Otters, is the text the favourites screen
                // wait looks for.
                it.getAsJsonArray("preferences").add(
                    JsonParser.parseString("""{"sortGlobal": 1, "type": {"id": 2}, "metaData": {"team": {"uid": "s:1~t:7", "name": "Riverside Otters"}}}"""),
                )
            }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
