package com.solrotix.video.player

import android.content.Intent
import com.solrotix.androidtv.Tv
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity
import com.solrotix.data.page.model.Listing
import com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Rules: how the player of a listing answers the watch library's failures of a play request:
 * which error dialog follows, with which text, and that the player leaves; or, not entitled to a
 * direct stream, that the purchase flow opens.
 */
@RunWith(RobolectricTestRunner::class)
class AuthPlaybackErrorsTest {
    private fun listingPlayer(streamId: String): AuthExoPlayerActivity {
        val listing = com.solrotix.androidtv.data.DataModule.provideGson().fromJson(
            """{"type": "listing", "id": "airing-1001", "name": "Harbour City vs. Northfield", "status": "live",
               "streams": [{"id": "$streamId", "status": "live", "authTypes": ["direct"], "packages": ["DESK_PLUS"]}]}""",
            Listing::class.java)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuthExoPlayerActivity::class.java)
            .putExtra(AuthExoPlayerActivity.EXTRA_LISTING, listing)
            .putExtra(AuthExoPlayerActivity.EXTRA_STREAM, listing.streams!!.first())
        return Robolectric.buildActivity(AuthExoPlayerActivity::class.java, intent).create().get()
    }

    /** The screen the player opens after [failure], and whether the player is leaving. */
    private fun after(streamId: String = "airing-1001", failure: (AuthenticatedVideoPlaybackHandler) -> Unit): Pair<Intent, Boolean> {
        val player = listingPlayer(streamId)
        // only what the failure starts is read
        while (shadowOf(player).nextStartedActivity != null) Unit
        failure(player.playbackHandler)
        repeat(50) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            shadowOf(player).nextStartedActivity?.let { return it to player.isFinishing }
            Thread.sleep(100)
        }
        throw AssertionError("the player opened no screen")
    }

    private val Intent.dialogText get() = getStringExtra("dialog_title") to getStringExtra("dialog_message")

    @Test
    fun failuresOfAPlayRequestShowTheirErrorDialog() {
        Tv().start()

        // a blackout shows the library's text; without one, the default
        val (blackout, leaving) = after { it.onBlackedOut("Blacked out in Harbour City") }
        assertEquals(DialogActivity::class.java.name, blackout.component!!.className)
        assertEquals("Video Unavailable" to "Blacked out in Harbour City", blackout.dialogText)
        assertTrue(leaving)
        assertEquals("Video Unavailable" to "This video can't be played right now", after { it.onBlackedOut("") }.first.dialogText)

        // the media service's blackout shows its reason; without one, the blackout default
        assertEquals("Video Unavailable" to "Blacked out in Harbour City", after {
            it.authenticatedVideoPlaybackActivity!!.displayPlaybackError("Blacked out in Harbour City", true, false, false)
            it.onAuthenticationFailure()
        }.first.dialogText)
        assertEquals("Video Unavailable" to "This event is not available in your area", after {
            it.authenticatedVideoPlaybackActivity!!.displayPlaybackError("", true, false, false)
            it.onAuthenticationFailure()
        }.first.dialogText)

        // the TV provider not authorizing the channel: the authorization dialog
        assertEquals("Not Authorized" to "Your TV provider doesn't include this channel", after { it.onMVPDAuthenticationFailure("") }.first.dialogText)
        assertEquals("Not Authorized" to "No rights", after { it.onAuthorizedFailure("No rights") }.first.dialogText)

        // a player error, or (online) a stream whose airing the watch library does not find: the default dialog
        assertEquals("Video Unavailable" to "This video can't be played right now", after { it.error(RuntimeException("decoder")) }.first.dialogText)
        assertEquals("Video Unavailable" to "This video can't be played right now", after("airing-none") { it.startNormally() }.first.dialogText)

        // not entitled to a direct stream: the purchase flow opens (the user holds no entitlement), the player stays
        val (purchase, left) = after { it.onDirectAuthenticationFailure("") }
        assertEquals(ComposePaywallActivity::class.java.name, purchase.component!!.className)
        assertEquals(emptyList<String>(), purchase.getStringArrayExtra(ComposePaywallActivity.EXTRA_ENTITLEMENTS)!!.toList())
        assertFalse(left)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
