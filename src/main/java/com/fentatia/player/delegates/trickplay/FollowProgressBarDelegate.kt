package com.fentatia.player.delegates.trickplay

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.seekbar.getThumbCenterX
import com.fentatia.player.util.centerAtXNow
import com.jalvivik.seekbar.ProgressBarView

/**
 * This class is responsible for keeping track of the x position of the main progress bar
 * and the secondary progress bar and then centering Views at those positions.
 */
class FollowProgressBarDelegate(private val events: PlayerEvents) : ControllerDelegate {

    private var lastSecondaryProgress: Long = 0

    /**
     * Any layout change of a following view asks for the primary group to be re-centered.
     */
    private val primaryProgressLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        centerViewFollowingPrimaryProgress.value = true
    }

    /**
     * These represent when to center views that follow the main and secondary progress bars.
     */
    val centerViewFollowingPrimaryProgress = MutableLiveData(false)
    val centerViewFollowingSecondaryProgress = MutableLiveData(false)

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        events.onControlsVisible()
            .subscribe {
                onControlsVisible()
            }

        // Repeated equal values are dropped, so only a real change requests re-centering.
        events.onSeekBarSecondaryProgress()
            .distinctUntilChanged()
            .subscribe { secondaryProgress ->
                lastSecondaryProgress = secondaryProgress
                // lastSecondaryProgress is stored first, so the observer reads the new value.
                centerViewFollowingSecondaryProgress.value = true
            }
    }

    /**
     * Setting the live data to true will trigger the observers that will center views with
     * the proper x value in the [observe] function.
     */
    private fun onControlsVisible() {
        // Showing the controls re-centers both groups.
        centerViewFollowingPrimaryProgress.value = true
        centerViewFollowingSecondaryProgress.value = true
    }

    /**
     * A simple wrapper around the [View.centerAtXNow] for a list of views
     */
    private fun centerViews(
        progressBar: ProgressBarView,
        views: List<View>,
        position: Long
    ) {
        val centerX = progressBar.getThumbCenterX(position)
        for (view in views) {
            view.centerAtXNow(centerX)
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        // Determine if the PlayerView has a defined progress bar view
        // If it does not, we cannot continue this delegate.
        val progressBarView = playerView.getProgressBarView() ?: return

        playerView.getFollowProgressBarViews()
            ?.let { followProgressBarViews ->
                owner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                    // Listeners are attached only between start and stop, so layout changes while
                    // stopped do not request centering.
                    override fun onStart(owner: LifecycleOwner) {
                        for (view in followProgressBarViews) {
                            view.addOnLayoutChangeListener(primaryProgressLayoutChangeListener)
                        }
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        for (view in followProgressBarViews) {
                            view.removeOnLayoutChangeListener(primaryProgressLayoutChangeListener)
                        }
                    }
                })
                centerViewFollowingPrimaryProgress.observe(owner) { shouldTransition ->
                    if (shouldTransition) {
                        centerViews(progressBarView, followProgressBarViews, progressBarView.progress.toLong())
                        // Resetting makes the flag a one-shot request. A request raised while the
                        // owner is stopped stays true and is handled once the observer becomes
                        // active.
                        centerViewFollowingPrimaryProgress.value = false
                    }
                }
            }

        playerView.getFollowSecondaryProgressBarViews()
            ?.let { followSecondaryProgressBarViews ->
                centerViewFollowingSecondaryProgress.observe(owner) { shouldTransition ->
                    if (shouldTransition) {
                        // Uses the cached secondary value because the bar's own progress is the
                        // primary position.
                        centerViews(progressBarView, followSecondaryProgressBarViews, lastSecondaryProgress)
                        centerViewFollowingSecondaryProgress.value = false
                    }
                }
            }
    }
}
