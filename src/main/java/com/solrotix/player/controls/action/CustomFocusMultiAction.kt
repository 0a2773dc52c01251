package com.solrotix.player.controls.action

import android.graphics.drawable.Drawable
import androidx.leanback.widget.PlaybackControlsRow

/**
 * Custom [PlaybackControlsRow.MultiAction] that allows for a different icon to be shown when the action is in focus
 */
abstract class CustomFocusMultiAction(
        id: Int,
        private val focusedDrawables: Array<Drawable>
) : PlaybackControlsRow.MultiAction(id) {
    /**
     * When focused, the icon is taken from focusedDrawables at the same index. That array must be
     * at least as long as the normal drawables.
     */
    override fun setIndex(index: Int) {
        super.setIndex(index)
        if (isFocused) {
            icon = focusedDrawables[index]
        }
    }

    var isFocused: Boolean = false
        set(value) {
            // Store the flag before reapplying the index, because setIndex reads isFocused to pick
            // the icon.
            field = value
            index = super.getIndex()
        }
}
