package com.fentatia.player.delegates

/**
 * A [ControllerDelegate] that owns a clickable view; [onClick] runs when that view is clicked
 * (see OnClickViewObserver).
 */
interface ClickableDelegate : ControllerDelegate {
    fun onClick()
}
