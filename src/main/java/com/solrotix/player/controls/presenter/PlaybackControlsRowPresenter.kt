/*
 * Extends the Leanback playback controls row presenter. After each bind, it sets the spacer height
 * to a dimension resource and clears the description dock's start and top margins.
 */
package com.solrotix.player.controls.presenter

import android.view.View
import android.widget.LinearLayout

import androidx.leanback.widget.RowPresenter

import com.solrotix.player.controls.R

class PlaybackControlsRowPresenter(playbackControlsPresenter: PlaybackControlsPresenter) :
    androidx.leanback.widget.PlaybackControlsRowPresenter(playbackControlsPresenter) {
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // Runs after super so the changes apply to the row that has just been bound.
        removeMarginsFromContainer(holder as androidx.leanback.widget.PlaybackControlsRowPresenter.ViewHolder)
    }

    private fun removeMarginsFromContainer(viewHolder: androidx.leanback.widget.PlaybackControlsRowPresenter.ViewHolder) {
        val controlBar = viewHolder.view.findViewById<View>(R.id.spacer)
        val controlBarParams = controlBar.layoutParams
        // The spacer height comes from title_controller_bottom_margin in pixels, replacing any
        // height set in the layout.
        controlBarParams.height = viewHolder.view.resources.getDimensionPixelSize(R.dimen.title_controller_bottom_margin)
        val descriptionDock = viewHolder.view.findViewById<View>(R.id.description_dock)
        // The cast assumes description_dock's parent is a LinearLayout.
        val descriptionDockParams = descriptionDock.layoutParams as LinearLayout.LayoutParams
        descriptionDockParams.marginStart = 0
        descriptionDockParams.topMargin = 0
    }
}
