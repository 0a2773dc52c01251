package com.solrotix.player.controls.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout

/**
 * A custom view that represents the controls in a media playback scenario.
 */
class CustomPlaybackControlsRowView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    /**
     * An interface for listeners who need to know when user input is not handled
     */
    interface OnUnhandledKeyListener {
        /**
         * Invoked when a key is not handled
         *
         * @param event Key KeyEvent
         * @return true if the event was handled
         */
        fun onUnhandledKey(event: KeyEvent?): Boolean
    }

    var unhandledKeyListener: OnUnhandledKeyListener? = null

    /**
     * {@inheritDoc}
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The listener is only asked when neither a child nor this layout consumed the key. Its
        // answer becomes the result of this dispatch.
        return (super.dispatchKeyEvent(event)
                || (unhandledKeyListener != null && unhandledKeyListener!!.onUnhandledKey(event)))
    }

    /**
     * {@inheritDoc}
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // When focus comes back to this row it returns to the child that already held it, so the
        // selected control is kept. The default directional search only runs if that request
        // fails.
        val childFocused = findFocus()
        return (if (childFocused != null && childFocused.requestFocus(direction, previouslyFocusedRect)) {
            true
        } else super.onRequestFocusInDescendants(direction, previouslyFocusedRect))
    }

    /**
     * {@inheritDoc}
     */
    override fun hasOverlappingRendering(): Boolean {
        // Reporting no overlapping rendering lets alpha changes draw the children directly,
        // without an offscreen layer.
        return false
    }
}
