package com.solrotix.backgroundmanager

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.Window

/**
 * The window background of an activity, over leanback's BackgroundManager (one per activity).
 * With no activity (a fragment not yet or no longer attached) every call does nothing.
 */
class BackgroundManager private constructor(
    private val delegate: androidx.leanback.app.BackgroundManager?
) {

    val isAttached: Boolean
        get() = delegate?.isAttached ?: false

    /**
     * Takes over the background of window; a null window is ignored.
     */
    fun attach(window: Window?) {
        if (window != null) {
            delegate?.attach(window)
        }
    }

    var drawable: Drawable?
        get() = delegate?.drawable
        set(value) {
            delegate?.drawable = value
        }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity?): BackgroundManager =
            BackgroundManager(activity?.let { androidx.leanback.app.BackgroundManager.getInstance(it) })
    }
}
