/*
 * Extends the control bar with time and progress views and a second, secondary set of actions. Its
 * view holder observes two adapters: the primary one from the base class, and moreActionsAdapter.
 * getDisplayedAdapter picks between them by moreActionsShowing, so the base class's showControls
 * and its click and selection lookups follow whichever set is shown. Times arrive in milliseconds.
 * fraction turns them into a share of the total, which is scaled to the bar's range of
 * Int.MAX_VALUE. onBindViewHolder swaps the secondary adapter before the base bind, so the base
 * bind's first showControls already sees the reset flag.
 */
package com.solrotix.player.controls.presenter

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.Presenter
import com.solrotix.player.controls.R
import com.solrotix.player.controls.action.FAST_FORWARD_INDEX

/**
 * The primary control bar of the player: the controls, the current and total time, the progress
 * bar, and a tooltip that follows the progress while fast forwarding or rewinding. When secondary
 * actions are enabled, a "more actions" control in more_actions_dock switches the bar between
 * the primary and the secondary actions.
 */
class CustomPlaybackControlsPresenter(layoutResourceId: Int) : CustomControlBarPresenter(layoutResourceId) {

    /**
     * Bound data that also carries the secondary actions.
     */
    open class BoundData : CustomControlBarPresenter.BoundData() {
        /**
         * When it differs from the current one at bind time, the holder starts over on the primary
         * actions.
         */
        var secondaryActionsAdapter: ObjectAdapter? = null
    }

    /**
     * This one flag serves every holder and is applied when a holder is next bound.
     */
    private var moreActionsEnabled = true

    inner class ViewHolder(rootView: View) : CustomControlBarPresenter.ViewHolder(rootView) {
        var moreActionsAdapter: ObjectAdapter? = null
        var moreActionsShowing = false
        var moreActionsViewHolder: Presenter.ViewHolder? = null
        val moreActionsDock: ViewGroup? = rootView.findViewById(R.id.more_actions_dock)
        val currentTime: TextView = rootView.findViewById(R.id.current_time)
        val totalTime: TextView = rootView.findViewById(R.id.total_time)
        val progressBar: ProgressBar = rootView.findViewById(R.id.playback_progress)
        val tooltipContainer: View? = rootView.findViewById(R.id.moving_info_container)
        val tooltipIcon: ImageView? = rootView.findViewById(R.id.moving_info_icon)
        val tooltipVelocity: TextView? = rootView.findViewById(R.id.moving_info_velocity)
        val tooltipTimer: TextView? = rootView.findViewById(R.id.moving_info_timer)
        /**
         * Starts at -1, so the first setCurrentTime call, even with 0, differs and writes the
         * text.
         */
        var currentTimeInMs = -1L
        var totalTimeInMs = 0L
        var secondaryProgressInMs = 0L

        /**
         * The margins of the time views from the layout, so they can be given back after
         * enableTimeMargins(false) took them away.
         */
        val currentTimeMarginStart = (currentTime.layoutParams as ViewGroup.MarginLayoutParams).marginStart
        val totalTimeMarginEnd = (totalTime.layoutParams as ViewGroup.MarginLayoutParams).marginEnd

        /**
         * Redraws only while the secondary actions are shown. Changes made while the primary set
         * shows are picked up by the showControls of the next toggle.
         */
        val moreActionsObserver = object : ObjectAdapter.DataObserver() {
            override fun onChanged() {
                if (moreActionsShowing) {
                    showControls(presenter)
                }
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (moreActionsShowing) {
                    for (i in 0 until itemCount) {
                        // Positions from MAX_CONTROLS (7) on have no control view, so the loop
                        // stops there.
                        if (positionStart + i >= MAX_CONTROLS) break
                        bindControlToAction(positionStart + i, presenter)
                    }
                }
            }
        }

        override fun getDisplayedAdapter(): ObjectAdapter? = if (moreActionsShowing) moreActionsAdapter else adapter

        fun showMoreActions(show: Boolean) {
            // Nothing is shown when the layout has no more_actions_dock or no presenter is bound
            // yet.
            val dock = moreActionsDock ?: return
            val controlPresenter = presenter ?: return
            if (show) {
                // The more-actions holder is built and bound once and then kept. Later calls only
                // add its view to the dock or remove it.
                if (moreActionsViewHolder == null) {
                    val action = PlaybackControlsRow.MoreActions(dock.context)
                    val vh = controlPresenter.onCreateViewHolder(dock)
                    moreActionsViewHolder = vh
                    controlPresenter.onBindViewHolder(vh, action)
                    // A click flips between the primary and secondary sets.
                    controlPresenter.setOnClickListener(vh) { toggleMoreActions() }
                }
                moreActionsViewHolder?.view?.let { if (it.parent == null) dock.addView(it) }
            } else {
                moreActionsViewHolder?.view?.let { if (it.parent != null) dock.removeView(it) }
            }
        }

        fun toggleMoreActions() {
            moreActionsShowing = !moreActionsShowing
            // getDisplayedAdapter now returns the other set, so showControls rebinds the bar from
            // it.
            showControls(presenter)
        }

        fun setTotalTime(totalTimeMs: Long) {
            // A total of zero or less hides the total time and the progress bar. totalTimeInMs
            // keeps its earlier value.
            if (totalTimeMs <= 0) {
                totalTime.visibility = View.GONE
                progressBar.visibility = View.GONE
            } else {
                totalTime.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                totalTimeInMs = totalTimeMs
                totalTime.text = formatTime(totalTimeMs / 1000)
                // Progress is a share of the whole int range. For example, 30 s of 120 s gives
                // 0.25 × 2147483647 = 536870911.
                progressBar.max = Int.MAX_VALUE
            }
        }

        fun setCurrentTime(currentTimeMs: Long) {
            // The text is rewritten only when the time changed. The bar position is set every
            // call, since the total may have changed.
            if (currentTimeMs != currentTimeInMs) {
                currentTimeInMs = currentTimeMs
                currentTime.text = formatTime(currentTimeMs / 1000)
            }
            progressBar.progress = fraction(currentTimeInMs).times(Int.MAX_VALUE).toInt()
            if (tooltipContainer?.visibility == View.VISIBLE) {
                updateTooltip()
            }
        }

        fun setSecondaryProgress(progressMs: Long) {
            secondaryProgressInMs = progressMs
            // Uses the same scaling as the main progress, so it stays 0 until a positive total is
            // known.
            progressBar.secondaryProgress = fraction(progressMs).times(Int.MAX_VALUE).toInt()
        }

        /**
         * Share of the total time that [ms] stands for, 0 while the total is unknown.
         */
        private fun fraction(ms: Long): Double =
            if (totalTimeInMs > 0) (ms.toDouble() / totalTimeInMs.toDouble()).coerceIn(0.0, 1.0) else 0.0

        /**
         * Puts the tooltip over the current progress and shows the current time in it.
         */
        fun updateTooltip() {
            val container = tooltipContainer ?: return
            // The starting value -1 is clamped, so it shows as "0:00".
            tooltipTimer?.text = formatTime(currentTimeInMs.coerceAtLeast(0) / 1000)
            // With the bar at left 100 and width 1000, a fraction of 0.25 and a container 80 wide:
            // 100 + 250 - 40 = 310. translationX then moves the container from its own left to
            // that spot.
            val x = progressBar.left + fraction(currentTimeInMs) * progressBar.width - container.width / 2.0
            container.translationX = x.toFloat() - container.left
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val v = android.view.LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any?) {
        val vh = holder as ViewHolder
        val data = item as BoundData
        // Only a changed adapter resets the state: the observer is moved and the view returns to
        // the primary actions. Rebinding the same adapter keeps whichever set is showing.
        if (vh.moreActionsAdapter !== data.secondaryActionsAdapter) {
            vh.moreActionsAdapter?.unregisterObserver(vh.moreActionsObserver)
            vh.moreActionsAdapter = data.secondaryActionsAdapter
            vh.moreActionsAdapter?.registerObserver(vh.moreActionsObserver)
            vh.moreActionsShowing = false
        }
        // The base bind calls showControls, which reads getDisplayedAdapter and so honors
        // moreActionsShowing as just set.
        super.onBindViewHolder(holder, item)
        // Runs after the base bind because showMoreActions needs the presenter that the base bind
        // stores.
        vh.showMoreActions(moreActionsEnabled)
    }

    override fun onUnbindViewHolder(holder: Presenter.ViewHolder) {
        super.onUnbindViewHolder(holder)
        val vh = holder as ViewHolder
        // The base unbind has already released the primary adapter; this releases the secondary
        // one.
        vh.moreActionsAdapter?.unregisterObserver(vh.moreActionsObserver)
        vh.moreActionsAdapter = null
    }

    fun setProgressColor(vh: ViewHolder, color: Int) {
        // Swaps the progress layer for a solid color clipped from the start edge. Nothing changes
        // when the progress drawable is not a LayerDrawable.
        val drawable = ClipDrawable(ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL)
        (vh.progressBar.progressDrawable as? LayerDrawable)?.setDrawableByLayerId(android.R.id.progress, drawable)
    }

    fun setBackgroundColor(vh: ViewHolder, color: Int) {
        vh.view.setBackgroundColor(color)
    }

    /**
     * The Int overloads widen to Long and forward to the Long forms.
     */
    fun setTotalTime(vh: ViewHolder, ms: Int) = setTotalTimeLong(vh, ms.toLong())

    fun setTotalTimeLong(vh: ViewHolder, ms: Long) = vh.setTotalTime(ms)

    fun setCurrentTime(vh: ViewHolder, ms: Int) = setCurrentTimeLong(vh, ms.toLong())

    fun setCurrentTimeLong(vh: ViewHolder, ms: Long) = vh.setCurrentTime(ms)

    fun setSecondaryProgress(vh: ViewHolder, progressMs: Int) = setSecondaryProgressLong(vh, progressMs.toLong())

    fun setSecondaryProgressLong(vh: ViewHolder, progressMs: Long) = vh.setSecondaryProgress(progressMs)

    /**
     * Gives the time views their layout margins back, or takes them away.
     */
    fun enableTimeMargins(vh: ViewHolder, enable: Boolean) {
        var lp = vh.currentTime.layoutParams as ViewGroup.MarginLayoutParams
        // enable restores the margin the layout had when the holder was created, and false sets it
        // to 0. The layout params are set back so the change is applied.
        lp.marginStart = if (enable) vh.currentTimeMarginStart else 0
        vh.currentTime.layoutParams = lp
        lp = vh.totalTime.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginEnd = if (enable) vh.totalTimeMarginEnd else 0
        vh.totalTime.layoutParams = lp
    }

    /**
     * Whether the "more actions" control is offered on the bar.
     */
    fun enableSecondaryActions(enable: Boolean) {
        moreActionsEnabled = enable
    }

    /**
     * Switches back from the secondary to the primary actions.
     */
    fun showPrimaryActions(vh: ViewHolder) {
        if (vh.moreActionsShowing) {
            vh.toggleMoreActions()
        }
    }

    fun resetFocus(vh: ViewHolder) {
        vh.controlBar.requestFocus()
    }

    /**
     * Shows the tooltip over the progress: the fast-forward icon for [FAST_FORWARD_INDEX], the
     * rewind icon otherwise, with [speed] (e.g. "2X") and the current time.
     */
    fun showTooltip(vh: ViewHolder, direction: Int, speed: String) {
        // Any direction other than FAST_FORWARD_INDEX gets the rewind icon.
        vh.tooltipIcon?.setImageResource(if (direction == FAST_FORWARD_INDEX) R.drawable.lb_ic_ff else R.drawable.lb_ic_rw)
        vh.tooltipVelocity?.text = speed
        vh.tooltipContainer?.visibility = View.VISIBLE
        // The container is made visible first, so later setCurrentTime calls keep moving it.
        vh.updateTooltip()
    }

    fun hideTooltip(vh: ViewHolder) {
        // Once hidden, the tooltip no longer follows setCurrentTime.
        vh.tooltipContainer?.visibility = View.GONE
    }

    companion object {
        /**
         * "m:ss", or "h:mm:ss" from one hour on.
         */
        fun formatTime(totalSeconds: Long): String {
            var seconds = totalSeconds
            // Example: 3725 s gives 62 min and 1 h, leaving 5 s and 2 min, so "1:02:05". 65 s
            // gives "1:05".
            var minutes = seconds / 60
            val hours = minutes / 60
            seconds -= minutes * 60
            minutes -= hours * 60
            val sb = StringBuilder()
            if (hours > 0) {
                sb.append(hours).append(':')
                // Minutes get a leading zero only when hours are shown.
                if (minutes < 10) sb.append('0')
            }
            sb.append(minutes).append(':')
            if (seconds < 10) sb.append('0')
            sb.append(seconds)
            return sb.toString()
        }
    }
}
