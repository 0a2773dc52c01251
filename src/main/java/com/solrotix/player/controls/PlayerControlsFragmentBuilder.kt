/*
 * Creates a PlayerControlsFragment, stores the live flag, duration, linear-playback flag and
 * details item in its arguments Bundle, and returns it as the PlayerControls interface.
 */
package com.solrotix.player.controls

import android.os.Parcelable
import androidx.core.os.bundleOf

class PlayerControlsFragmentBuilder {

    /**
     * Builds the [PlayerControlsFragment]
     */
    fun <T : Parcelable> buildPlayerControlsFragment(
            isLive: Boolean,
            duration: Long,
            requiresLinearPlayback: Boolean,
            item: T
    ): PlayerControls {
        val fragment = PlayerControlsFragment()
        // Arguments set here are kept when the system recreates the fragment; the Parcelable bound
        // on T lets bundleOf store the item.
        fragment.arguments = bundleOf(
                "is_live" to isLive,
                "duration" to duration,
                "requires_linear_playback" to requiresLinearPlayback,
                "details_row_item" to item
        )
        return fragment
    }
}
