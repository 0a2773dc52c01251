/*
 * Defines the fast-forward control as a one-state speed action with a normal icon, a focused icon,
 * and the media fast-forward key bound to it.
 */
package com.solrotix.player.controls.action

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import com.solrotix.player.controls.R
import androidx.leanback.R as LeanbackR

/**
 * The fast forward action. Has key code for [KeyEvent.KEYCODE_MEDIA_FAST_FORWARD]
 */
class FastForwardAction(context: Context) : CustomSpeedAction(
        LeanbackR.id.lb_control_fast_forward,
        arrayOf(
                context.resources.getDrawable(R.drawable.lb_ic_ff_focus, null)
        )) {
    init {
        // The single drawable and label sit at index 0, which is the index of the lone focused
        // drawable passed to the superclass.
        setDrawables(arrayOf<Drawable?>(context.getDrawable(R.drawable.lb_ic_ff)))
        setLabels(arrayOf<String>(context.getString(LeanbackR.string.lb_playback_controls_fast_forward)))
        addKeyCode(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
    }
}
