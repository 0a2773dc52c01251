package com.solrotix.androidtv

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app on a phone of 360 by 740 dp, by touch, from the first screen: each control the walk
 * touches, and each text and control the screens show, has a size, lies inside the window (or in
 * a list that scrolls) and is not covered, and the touch at its centre does what it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest {
    @Test
    fun eachScreenWithinReachOfTheStartIsUsableByTouch() {
        val tv = Tv()
        tv.start()
        tv.waitFor(30) { "LIVE NOW" in it }
        assertUsable(tv)

        // a live game that needs a TV provider, its provider picker and the full list
        open(tv, "Evening Highlights Live", "MvpdPickerActivity")
        open(tv, "More providers", "MvpdListPickerActivity")
        repeat(2) { tv.command("back") }
        // a game behind the paywall, and the paywall's policies
        open(tv, "Harbour City vs. Northfield", "ComposePaywallActivity")
        open(tv, "Policies", "PolicyActivity")
        repeat(2) { tv.command("back") }
        open(tv, "Top Ten Plays of the Week", "StandardExoPlayerActivity")
        repeat(2) { tv.command("back") }

        touch(tv, "Settings")
        tv.waitFor(10) { "Legal" in it }
        for ((item, page) in listOf("Account" to "AccountActivity", "Captions" to "CaptionsActivity", "Subscriptions" to "SubscriptionsSetUpActivity",
            "Video" to "VideoSettingsActivity", "Favourites" to "FavoritesActivity", "Help" to "HelpActivity", "Legal" to "LegalActivity")) {
            open(tv, item, page)
            tv.command("back")
        }
    }

    /** Touches [text], and the screen that opens, [page], is usable. */
    private fun open(tv: Tv, text: String, page: String) {
        touch(tv, text)
        assertTrue(tv.screen(), page in tv.waitFor(10) { page in it })
        assertUsable(tv)
    }

    private fun touch(tv: Tv, text: String) {
        val root = tv.activity!!.window.decorView
        val box = views(root).lastOrNull { it.isShown && it is TextView && it.text.toString() == text }?.let { rect(it) }
            ?: views(root).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .lastOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == text ||
                    it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") == text }
                ?.boundsInWindow?.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
        assertTrue("nothing shows \"$text\"\n${tv.screen()}", box != null)
        assertTrue("\"$text\" is 0 px or off the screen: $box", !box!!.isEmpty && Rect(0, 0, root.width, root.height).contains(box))
        // a touch puts the window in touch mode, as the device's view root does at each touch down
        android.view.ViewRootImpl::class.java.getDeclaredMethod("ensureTouchModeLocally", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(root.viewRootImpl, true)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            tv.activity!!.dispatchTouchEvent(MotionEvent.obtain(now, now + action * 50, action, box.exactCenterX(), box.exactCenterY(), 0))
        }
        tv.settle(java.time.Duration.ofMillis(500))
    }

    /** Each text and control shown has a size, lies in the window or in a list that scrolls, and is drawn on top. */
    private fun assertUsable(tv: Tv) {
        val root = tv.activity!!.window.decorView
        val all = views(root)
        val window = Rect(0, 0, root.width, root.height)
        val faults = all.filter { it.isShown && (it is TextView && it.text.isNotBlank() || it.isClickable) }.mapNotNull { v ->
            val box = rect(v)
            val top = all.drop(all.indexOf(v) + 1).lastOrNull { w ->
                w.isShown && !w.isAncestorOf(v) && !v.isAncestorOf(w) && rect(w).contains(box.centerX(), box.centerY()) &&
                    // a control is covered where another takes its touch; a text where something is drawn over it
                    if (v.isClickable) w.isClickable else w.background != null || w is TextView && w.text.isNotBlank() || w is ImageView && w.drawable != null
            }
            when {
                box.isEmpty -> "0 px"
                !window.contains(box) && generateSequence(v.parent as? View) { it.parent as? View }.none { it.canScroll() } -> "off the screen $box"
                top != null -> "covered by ${name(top)}"
                else -> null
            }?.let { "${name(v)}: $it" }
        }
        assertEquals("${tv.activity!!.javaClass.simpleName}\n${tv.screen()}", emptyList<String>(), faults)
    }

    private fun View.isAncestorOf(v: View) = generateSequence(v.parent as? View) { it.parent as? View }.any { it === this }

    private fun View.canScroll() = this is androidx.recyclerview.widget.RecyclerView || this is android.widget.ScrollView ||
        this is android.widget.HorizontalScrollView || this is androidx.core.widget.NestedScrollView || this is android.widget.AbsListView

    private fun name(v: View) = "${v.javaClass.simpleName} " +
        (if (v.id == View.NO_ID) "" else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")) +
        ((v as? TextView)?.let { " \"${it.text}\"" } ?: "")

    private fun rect(v: View) = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    companion object {
        @JvmStatic @BeforeClass fun startBackend() = Tv.startBackend()
        @JvmStatic @AfterClass fun stopBackend() = Tv.stopBackend()
    }
}
