/*
 * Defines the rewind control as a one-state speed action with normal and focused icons, bound to
 * the media rewind key.
 */
package com.solrotix.player.controls.action

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import com.solrotix.player.controls.R
import androidx.leanback.R as LeanbackR

class RewindAction(context: Context) : CustomSpeedAction(
        LeanbackR.id.lb_control_fast_rewind,
        arrayOf (
                context.resources.getDrawable(R.drawable.lb_ic_rw_focus, null)
        )
) {
    init {
        // The single drawable and label sit at index 0, the index of the lone focused drawable
        // above.
        setDrawables(arrayOf<Drawable?>(context.getDrawable(R.drawable.lb_ic_rw)))
        setLabels(arrayOf<String>(context.getString(LeanbackR.string.lb_playback_controls_rewind)))
        addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND)
    }
}
