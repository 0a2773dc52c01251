package com.solrotix.commerce.cuento.ui.activities

import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.ui.DialogActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With the paywall of the configuration on, an upcoming game that only a package streams
 * opens the paywall from its home tile; the paywall shows the offers of its wizard. Buying one
 * goes to the app store, which isn't on this device: the purchase fails, and the game stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ComposePaywallActivityTest {
    @Test
    fun anUpcomingPackageGameOpensThePaywallWithItsOffersAndBuyingOneFails() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Lakeside vs. Westbrook" in it }
        tv.command("wait 2")
        repeat(6) { if ("* Lakeside vs. Westbrook" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        val paywall = tv.waitFor(30) { "Choose your plan" in it }
        assertEquals(ComposePaywallActivity::class.java, tv.activity!!.javaClass)
        assertTrue(paywall, listOf("Monthly - \$9.99/month", "Annual - \$99.99/year", "Not now").all { it in paywall })
        tv.command("center")
        val failed = tv.waitFor(30) { "Purchase failed" in it }
        assertEquals(DialogActivity::class.java, tv.activity!!.javaClass)
        assertTrue(failed, "The purchase couldn't be completed. Please try again later." in failed)
    }

    @Test
    fun backOnThePaywallTakesTheBackActionItsScreenDefines() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Lakeside vs. Westbrook" in it }
        tv.command("wait 2")
        repeat(6) { if ("* Lakeside vs. Westbrook" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor(30) { "Choose your plan" in it }
        tv.command("back")
        val after = tv.waitFor(30) { "Choose your plan" !in it }
        assertTrue(after, ComposePaywallActivity::class.java != tv.activity!!.javaClass)
    }

    @Test
    fun anUpcomingGameWithoutStreamsOnTheLivePageOpensThePaywall() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Harbour City vs. Northfield" in it }
        tv.command("wait 2")
        listOf("left", "down", "center").forEach { tv.command(it) }
        tv.waitFor { "OTHER FEEDS" in it }
        tv.command("wait 2")
        tv.command("right")
        repeat(6) { if ("* Lakeside vs. Westbrook" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        val paywall = tv.waitFor(30) { "Choose your plan" in it }
        assertEquals(paywall, ComposePaywallActivity::class.java, tv.activity!!.javaClass)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend { data ->
            // the configuration turns the paywall on; the upcoming game streams in a package only
            Tv.editJson(data.resolve("config.json")) { it.getAsJsonObject("flagship").addProperty("enabled", true) }
            // its one screen has its own back action: leaving the paywall
            Tv.editJson(data.resolve("paywall/flow.json")) { it.getAsJsonArray("screens")[0].asJsonObject.addProperty("backAction", "paywall://dismiss") }
            Tv.editJson(data.resolve("pages/home.json")) { home ->
                val game = home.getAsJsonObject("page").getAsJsonArray("buckets").map { it.asJsonObject }
                    .flatMap { it.getAsJsonArray("contents").map { c -> c.asJsonObject } }.first { it["id"].asString == "airing-1003" }
                game.add("streams", com.google.gson.JsonParser.parseString(
                    """[{"id": "airing-1003", "status": "upcoming", "name": "Main feed", "authTypes": ["direct"], "packages": ["DESK_PLUS"]}]"""))
            }
        }
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
