package com.solrotix.video.morecontent

import com.adobe.marketing.mobile.MobileCore
import com.solrotix.androidtv.Tv
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/** Up next in the player of a video tile: down on the controls opens the more-content panel, the video's up-next playlist with the playing video marked; five seconds before the video's end the up-next card counts down to the row's next video, which then plays. */
@RunWith(RobolectricTestRunner::class)
// the up-next and tile tests first, as before: after the panel test leaves its player open, a second start's home stays empty
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MoreContentFragmentTest {
    @Test
    fun downOnAVideosControlsListsItsUpNextPlaylist() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Top Ten Plays of the Week" in it }
        tv.command("wait 2")
        repeat(4) { if ("* Top Ten Plays of the Week" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }

        tv.command("down")
        // the row shows before its playing tile takes focus, and only the focused tile shows its label
        val panel = tv.waitFor(5) { "MORE TO WATCH" in it && "Now playing" in it }
        assertTrue(panel, "MoreContentFragment\n" in panel && "Now playing" in panel && "Coach Interview" in panel)
    }

    @Test
    fun aVideoShowsTheUpNextCardBeforeItsEndThenPlaysTheNextVideo() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Top Ten Plays of the Week" in it }
        tv.command("wait 2")
        repeat(4) { if ("* Top Ten Plays of the Week" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }

        val card = tv.waitFor(60) { "UpNextEndCardFragment" in it }
        assertTrue(card, "Up next in" in card && "Coach Interview" in card && "Play next" in card)
        // the controls' position and duration: the card shows while the 10-second video still plays
        val (position, duration) = Regex("(?m)^ +(\\d+:\\d\\d)$").findAll(card).map { it.groupValues[1] }.toList()
        assertTrue(card, position < duration)
        val next = tv.waitFor(120) { "UpNextEndCardFragment" !in it && "Coach Interview" in it && "Top Ten Plays of the Week" !in it }
        assertTrue(next, "PlayerControlsFragment" in next && "Coach Interview" in next)
    }

    @Test
    fun centerOnAnUpNextTileTracksTheVideoItSelects() {
        val tv = Tv()
        tv.start()
        tv.waitFor { "Top Ten Plays of the Week" in it }
        tv.command("wait 2")
        repeat(4) { if ("* Top Ten Plays of the Week" !in tv.screen()) listOf("down", "wait 1").forEach { tv.command(it) } }
        tv.command("center")
        tv.waitFor { "PlayerControlsFragment" in it }

        tv.command("down")
        tv.waitFor(5) { "MORE TO WATCH" in it && "Now playing" in it }
        listOf("right", "center").forEach { tv.command(it) }
        tv.command("wait 1")
        val tracked = MobileCore.tracked()
        assertTrue(tracked.toString(), "action more content select video" in tracked)
    }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
