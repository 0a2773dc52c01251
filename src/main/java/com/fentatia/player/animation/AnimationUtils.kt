/*
 * Sets a view's visibility together with its enabled and clickable state, making it interactive
 * when shown and inert when hidden, then runs an optional callback.
 */
package com.fentatia.player.animation

import android.view.View

fun showStartAction(view: View, visibility: Int, optional: ((View) -> Unit)? = null) {
    view.visibility = visibility

    with(view) {
        isEnabled = true
        isClickable = true
    }

    optional?.invoke(view)
}

fun hideEndAction(view: View, visibility: Int = View.GONE, optional: ((View) -> Unit)? = null) {
    with(view) {
        setVisibility(visibility)
        isEnabled = false
        isClickable = false
    }

    // The callback sees the view already disabled.
    optional?.invoke(view)
}
