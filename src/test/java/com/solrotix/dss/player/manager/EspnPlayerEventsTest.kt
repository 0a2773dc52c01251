/*
 * Checks that EspnPlayerEvents relays playback changes from whichever PlayerEvents was passed last
 * to updatePlayerEvents. It also checks that the player subscription is dropped once its last
 * observer is disposed. Values reach the observer through the main looper, so every emit is
 * followed by idle() before seen is checked.
 */
package com.solrotix.dss.player.manager

import android.app.Application
import android.os.Looper
import com.fentatia.player.PlayerEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EspnPlayerEventsTest {

    /**
     * Runs the tasks queued on Robolectric's paused main looper; without it the emitted values
     * would still be waiting and seen would lag behind.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun observersFollowThePlayerAcrossASwapAndLetGoWhenTheLastLeaves() {
        val events = EspnPlayerEvents()
        val first = PlayerEvents()
        val second = PlayerEvents()
        events.updatePlayerEvents(first)

        val seen = mutableListOf<Boolean>()
        val subscription = events.onPlaybackChanged().subscribe { seen += it }
        first.playbackStarted()
        idle()
        assertEquals(listOf(true), seen)

        // After the swap the observer hears the new player only.
        events.updatePlayerEvents(second)
        // After the swap, first.playbackPaused is still emitted; if the old player were still
        // heard, seen would become [true, false, false].
        idle()
        first.playbackPaused()
        second.playbackPaused()
        idle()
        assertEquals(listOf(true, false), seen)

        // The last observer leaving closes the player subscription.
        subscription.dispose()
        // The subject holder sits on the event's enum entry, not on the instance; its disposed
        // underlying disposable shows the player subscription closed, and the later
        // playbackStarted leaves seen unchanged.
        assertTrue(EspnPlayerEvents.Event.PlaybackChanged.subjectHolder.underlyingDisposable.isDisposed)
        second.playbackStarted()
        idle()
        assertEquals(listOf(true, false), seen)
    }
}
