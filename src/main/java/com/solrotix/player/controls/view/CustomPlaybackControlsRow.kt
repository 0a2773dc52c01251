package com.solrotix.player.controls.view

import androidx.leanback.widget.PlaybackControlsRow

/**
 * A CustomPlaybackControlsRow is used to control the playback of media in a playback fragment.
 */
class CustomPlaybackControlsRow(item: Any?) : PlaybackControlsRow(item) {
    private var customListener: PlaybackControlsRow.OnPlaybackProgressCallback? = null

    /**
     * Sets the playback progress listener and keeps it for [resetControls].
     *
     * @param listener The callback to receive updates on playback progress changes.
     */
    override fun setOnPlaybackProgressChangedListener(listener: PlaybackControlsRow.OnPlaybackProgressCallback?) {
        super.setOnPlaybackProgressChangedListener(listener)
        // Kept so resetControls can reach the same callback the base row was given.
        customListener = listener
    }

    /**
     * Resets the controls to a default state
     */
    fun resetControls(): Unit? {
        // Only a CustomPlaybackControlsRow.OnPlaybackProgressCallback receives onControlsReset.
        // With a plain leanback callback or no listener, this returns null and does nothing.
        val callback = if ((customListener is OnPlaybackProgressCallback)) customListener as OnPlaybackProgressCallback? else null
        return callback?.onControlsReset(this)
    }

    /**
     * A callback for CustomPlaybackControlsRow listeners.
     */
    open class OnPlaybackProgressCallback : PlaybackControlsRow.OnPlaybackProgressCallback() {
        /**
         * Called when the controls are reset.
         */
        open fun onControlsReset(row: PlaybackControlsRow?) {

        }
    }
}
