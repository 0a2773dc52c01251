/*
 * Sets the buffering indicator's visibility at the edges of an animation. It becomes visible as a
 * showing animation starts and is removed only when a hiding animation ends, so it stays on screen
 * while either animation runs.
 */
package com.solrotix.video.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VideoBufferingAnimatorListener(
    private val isBuffering: Boolean,
    private val activity: BaseExoPlayerActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (isBuffering) {
            activity.binding.videoBuffering.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isBuffering) {
            activity.binding.videoBuffering.visibility = View.GONE
        }
    }
}
