package com.solrotix.player.controls

import androidx.fragment.app.Fragment
import androidx.leanback.app.PlaybackSupportFragment

/**
 * The interface for our custom [PlaybackSupportFragment]
 */
interface PlayerControls {

    /**
     * Configures the controls
     */
    fun configureControls()

    /**
     * Resets the controls
     */
    fun resetControls()

    /**
     * Updates the play/pause action state
     */
    fun handlePlayPause(play: Boolean)

    /**
     * Updates the metadata attached to the controls row
     */
    fun updatePlaybackDetailsItem(detailsItem: Any)

    /**
     * Handlers for the fast forward and rewind actions
     */
    fun handleFf()

    /**
     * Rewind counterpart of handleFf, described by the shared comment above it.
     */
    fun handleRw()

    /**
     * Returns whether or not the controls overlay is currently visible
     */
    fun isControlsOverlayVisible(): Boolean

    /**
     * Shows the controls overlay
     * @param keepUp - whether the controls should stay up
     */
    fun showControls(keepUp: Boolean)

    /**
     * Hides the controls overlay
     * @param runAnimation - runs the default animation
     */
    fun hideControlsOverlay(runAnimation: Boolean)

    /**
     * Starts the fade timer so that we can fade the controls.
     */
    fun startFadeTimer()

    /**
     * Returns the hosting [Fragment]
     */
    fun getFragment(): Fragment

    /**
     * Sets the listener for when the overlay is finished fading
     */
    fun setFadeCompleteListener(listener: PlaybackSupportFragment.OnFadeCompleteListener)

    /**
     * Sets the listener for when the more content button is pressed
     */
    fun setOnMoreContentSelectedListener(listener: OnMoreContentSelectedListener?)

    /**
     * Sets the listener for when the more live button is pressed
     */
    fun setOnMoreLiveSelectedListener(listener: OnMoreLiveSelectedListener?)

    /**
     * Listener for handing over state on the metadata panel bottom row's More Content button
     */
    interface OnMoreContentSelectedListener {
        /**
         * Returns whether or not the more content overlay is showing
         */
        fun isMoreContentShowing(): Boolean

        /**
         * Returns whether or not the more content button is visible in the bottom row of the metadata overlay
         */
        fun isMoreContentLabelEnabled(): Boolean

        /**
         * Called when the more content button is selected
         */
        fun onMoreContentSelected()
    }

    /**
     * Listener for handing over state on the metadata panel bottom row's More Live button
     */
    interface OnMoreLiveSelectedListener {

        /**
         * Returns whether or not the more live overlay is showing
         */
        fun isMoreLiveShowing(): Boolean

        /**
         * Called when the more live button is selected
         */
        fun onMoreLiveSelected()
    }
}
