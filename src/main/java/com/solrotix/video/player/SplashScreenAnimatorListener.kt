/*
 * Sets splash visibility at the edges of an animation. When showing, the buffering view is hidden
 * and the splash shown as the animation starts. When hiding, the splash is removed only once the
 * animation ends, so it stays visible while the animation runs.
 */
package com.solrotix.video.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SplashScreenAnimatorListener(
    private val show: Boolean,
    private val activity: BaseExoPlayerActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (show) {
            activity.binding.videoBuffering.visibility = View.GONE
            activity.binding.splashScreen.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            activity.binding.splashScreen.visibility = View.GONE
        }
    }
}
