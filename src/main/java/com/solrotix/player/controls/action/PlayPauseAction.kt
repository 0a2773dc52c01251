/*
 * Builds the play/pause control: index 0 shows play and index 1 shows pause, each with a focused
 * icon.
 */
package com.solrotix.player.controls.action

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import com.solrotix.player.controls.R
import androidx.leanback.R as LeanbackR

/**
 * The play/pause action
 */
class PlayPauseAction(context: Context) : CustomFocusMultiAction(
        LeanbackR.id.lb_control_play_pause,
        arrayOf(
                context.resources.getDrawable(R.drawable.lb_ic_play_focus, null),
                context.resources.getDrawable(R.drawable.lb_ic_pause_focus, null)
        )
) {
    init {
        // These drawables and labels must line up by index with the focused array above, because
        // setIndex picks focusedDrawables[index] while focused.
        setDrawables(arrayOf<Drawable?>(context.getDrawable(R.drawable.lb_ic_play), context.getDrawable(R.drawable.lb_ic_pause)))
        setLabels(arrayOf<String>(context.getString(LeanbackR.string.lb_playback_controls_play), context.getString(LeanbackR.string.lb_playback_controls_pause)))
        // The toggle key and the separate play and pause keys all trigger this one action.
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PAUSE)
    }
}
