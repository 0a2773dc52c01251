package com.solrotix.androidtv.ui.animation

import android.view.View

private const val FADE_DURATION_MS = 250L

/**
 * Makes this view VISIBLE with a fade to full opacity. With [fromCurrentAlpha] false the fade
 * starts over from fully transparent, so a view that is already showing plays the fade again
 * (e.g. after its content changed); with true it continues from the alpha the view has now.
 */
fun View.fadeVisible(fromCurrentAlpha: Boolean = true) {
    animate().cancel()
    if (!fromCurrentAlpha || visibility != View.VISIBLE) {
        alpha = 0f
    }
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setDuration(FADE_DURATION_MS)
        .start()
}
