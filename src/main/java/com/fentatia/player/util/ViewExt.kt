package com.fentatia.player.util

import android.view.View

/**
 * Moves the view horizontally so that its centre sits at [centerX] (in the parent's
 * coordinates). [width] is the view's width; pass it when a layout pass is still pending and
 * [View.getWidth] does not yet hold the new value.
 */
fun View.centerAtX(centerX: Float, width: Int = this.width) {
    x = centerX - width / 2f
}

/**
 * Centres the view on the x that [centerX] gives once the view has been laid out (its width is
 * then known); a view already laid out is moved at once.
 */
fun View.centerAtX(centerX: () -> Float) {
    if (isLaidOut && !isLayoutRequested) {
        centerAtX(centerX())
    } else {
        post { centerAtX(centerX()) }
    }
}

/** Centres the view on [centerX] now, with its current width. */
fun View.centerAtXNow(centerX: Float) {
    centerAtX(centerX, width)
}

/**
 * Shows the view, fading it in over [durationMs] from its current alpha; [onEnd] runs with the
 * view once it is fully shown.
 */
fun View.fadeIn(durationMs: Long, onEnd: (View) -> Unit = {}) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(1f).setDuration(durationMs).withEndAction { onEnd(this) }.start()
}

/**
 * Fades the view out over [durationMs] and then hides it (GONE); [onEnd] runs with the view once
 * it is hidden.
 */
fun View.fadeOut(durationMs: Long, onEnd: (View) -> Unit = {}) {
    animate().cancel()
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        visibility = View.GONE
        onEnd(this)
    }.start()
}
