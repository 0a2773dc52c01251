/*
 * Fills the title and live indicator of a Leanback playback description area from a playback item.
 * Listing, Airing, Vod and Stream items give a name and a live flag; Vod is never live, and any
 * other item gives an empty title with the live indicator hidden. When a view is attached, the
 * title's top margin is set to zero.
 */
package com.solrotix.player.controls.presenter

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import androidx.leanback.widget.Presenter

import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.page.model.Vod
import com.solrotix.player.controls.R
import com.solrotix.watchespn.sdk.Airing

class PlaybackControlsPresenter : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(viewHolder: AbstractDetailsDescriptionPresenter.ViewHolder, item: Any) {
        val name: CharSequence?
        val live: Boolean

        // Checked in this order, and the first matching type decides both the name and the live
        // flag.
        if (item is Listing) {
            val listing = item
            name = listing.name
            live = listing.playbackLive()
        } else if (item is Airing) {
            val airing = item
            name = airing.name
            live = airing.live()
        } else if (item is Vod) {
            val vod = item
            name = vod.name
            live = false
        } else if (item is Stream) {
            val stream = item
            name = stream.name
            live = stream.live()
        } else {
            name = ""
            live = false
        }

        val liveBugLayout = viewHolder.view.findViewById<View>(R.id.liveBugContainer)

        if (live) {
            liveBugLayout.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden indicator takes no space in the layout.
            liveBugLayout.visibility = View.GONE
        }

        val title = viewHolder.title
        // Trims every char up to space, controls included, so "  Game\n" becomes "Game"; a null
        // name gives "".
        title.text = name?.trim { it <= ' ' }?.toString() ?: ""
    }

    override fun onViewAttachedToWindow(holder: Presenter.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast assumes the holder was created by this AbstractDetailsDescriptionPresenter.
        removeTopMarginTitleText(holder as AbstractDetailsDescriptionPresenter.ViewHolder)
    }

    private fun removeTopMarginTitleText(holder: AbstractDetailsDescriptionPresenter.ViewHolder) {
        val title: View = holder.title
        val marginLayoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = 0
        // Setting layoutParams again makes the changed margin take effect through a new layout
        // pass.
        title.layoutParams = marginLayoutParams
    }
}
