/*
 * Turns the captions setting on through the shadow CaptioningManager before the app starts. The
 * test then selects the home page's video tile and checks that StandardExoPlayerActivity plays:
 * its position advances, captions are on and the controls fragment is visible. The backend is
 * started once for the class.
 */
package com.solrotix.video.player

import android.view.accessibility.CaptioningManager
import com.solrotix.androidtv.Tv
import com.solrotix.player.controls.PlayerControlsFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCaptioningManager
import java.time.Duration

/** A video tile of the home page opens the player, which plays the video's stream with its controls and captions. */
@RunWith(RobolectricTestRunner::class)
class StandardExoPlayerActivityTest {
    @Test
    fun videoTilePlaysItsStream() {
        // the TV's captions setting is on
        val captioning = RuntimeEnvironment.getApplication().getSystemService(CaptioningManager::class.java)
        // The setting must be on before the player is created, since the assertion on closed
        // captions reads the player's state after start.
        Shadow.extract<ShadowCaptioningManager>(captioning).setEnabled(true)
        val tv = Tv()
        tv.start()
        tv.waitFor { "Top Ten Plays of the Week" in it }
        tv.command("wait 2")
        // Down is pressed up to four times, and only while the tile lacks the "* " focus mark.
        repeat(4) { if ("* Top Ten Plays of the Week" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }
        val player = tv.activity as StandardExoPlayerActivity
        val mediator = player.playbackHandler.videoPlayerMediator
        val start = mediator.currentPosition
        // Each round settles for 200 ms only while the position has not moved past its start, so
        // the wait is at most about 2 seconds.
        repeat(10) { if (mediator.currentPosition <= start) tv.settle(Duration.ofMillis(200)) }
        assertTrue(mediator.isPlaying() && mediator.currentPosition > start)
        assertTrue(mediator.isClosedCaptionsEnabled())
        assertTrue(player.supportFragmentManager.fragments.any { it is PlayerControlsFragment && it.isVisible })
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
