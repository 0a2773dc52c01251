/*
 * Presents a Leanback playback controls row by inflating the row layout and nesting two
 * presenters: one for the primary controls with time and progress display, and a control bar for
 * secondary actions. When a row is bound, its description, image, action adapters and times are
 * pushed into those nested presenters, and the row's progress callback is registered so later
 * position changes update the display. Selection and click events from both bars go through shared
 * listeners, which report to the row's item listeners and to actionClickedListener. Configuration
 * flags are read only when a row view holder is created or bound, so set them before that. The
 * shadow elevation in the companion is shared by every row.
 */
package com.solrotix.player.controls.presenter

import android.content.Context
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.leanback.R.attr
import androidx.leanback.R.color
import androidx.leanback.widget.Action
import androidx.leanback.widget.ControlButtonPresenterSelector
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.solrotix.player.controls.R
import com.solrotix.player.controls.action.FastForwardAction
import com.solrotix.player.controls.action.RewindAction
import com.solrotix.player.controls.view.CustomPlaybackControlsRow
import com.solrotix.player.controls.view.CustomPlaybackControlsRowView

class CustomPlaybackControlsRowPresenter @JvmOverloads constructor(
    /**
     * The [Presenter] used for drawing the media item description, or null to not display it.
     */
    private val descriptionPresenter: Presenter? = null
) : PlaybackRowPresenter() {
    companion object {
        /**
         * Zero means the elevation has not been resolved yet; setOutline fills it from a dimension
         * on first use and reuses it afterwards.
         */
        var shadowZ = 0f
    }

    /**
     * Receives calls when [Action]s managed by this presenter are clicked.
     */
    var actionClickedListener: OnActionClickedListener? = null

    /**
     * Background color of the playback controls. When never set, the theme's brand color is used.
     */
    var backgroundColor = 0
        set(value) {
            field = value
            backgroundColorSet = true
        }
    /**
     * Separates "never set" from "set to 0", which backgroundColor alone cannot express.
     */
    private var backgroundColorSet = false
    /**
     * Assigned in the init block and shared by every row this presenter binds.
     */
    private val playbackControlsPresenter: CustomPlaybackControlsPresenter

    private val secondaryControlsPresenter: CustomControlBarPresenter

    /**
     * Progress color of the playback view. When never set, the theme's playback progress color
     * is used.
     */
    var progressColor = 0
        set(value) {
            field = value
            progressColorSet = true
        }
    private var progressColorSet = false
    /**
     * Read in initRow, where it decides whether the secondary bar view is attached, and passed on
     * in every bind.
     */
    private var secondaryActionsHidden = false
    /**
     * This flag and the two fields below are applied only in onBindRowViewHolder, so changes show
     * up at the next bind.
     */
    private var isMoreLiveVisible: Boolean = false
    private var isMoreContentVisible: Boolean = false
    private var moreContentTitle: String = ""

    /**
     * Affects only view holders created afterwards; existing rows keep the secondary bar view they
     * were given in initRow.
     */
    fun setSecondaryActionsHidden(hidden: Boolean) {
        secondaryActionsHidden = hidden
    }

    fun areSecondaryActionsHidden() = secondaryActionsHidden

    /**
     * Shows or hides the Space View that resides below the Controls Dock.
     */
    fun showBottomSpace(vh: ViewHolder, show: Boolean) {
        vh.bottomSpacer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the primary actions, moving focus back to them if the row has focus.
     */
    fun showPrimaryActions(vh: ViewHolder) {
        // Focus is reset only when the row already holds it, so showing the actions never pulls
        // focus into a row that lacks it.
        playbackControlsPresenter.showPrimaryActions(vh.controlsVh)
        if (vh.view.hasFocus()) {
            playbackControlsPresenter.resetFocus(vh.controlsVh)
        }
    }

    /**
     * The holder must be this presenter's ViewHolder; the cast throws otherwise.
     */
    override fun onReappear(rowViewHolder: RowPresenter.ViewHolder) = showPrimaryActions(rowViewHolder as ViewHolder)

    /**
     * Resolves the theme's brand color attribute, following references, and reads it by resource
     * id; if the theme lacks the attribute, Leanback's default brand color is used.
     */
    private fun getDefaultBackgroundColor(context: Context): Int {
        val outValue = TypedValue()
        return if (context.theme.resolveAttribute(attr.defaultBrandColor, outValue, true)) {
            context.resources.getColor(outValue.resourceId)
        } else {
            context.resources.getColor(color.lb_default_brand_color)
        }
    }

    /**
     * Same lookup as getDefaultBackgroundColor, using the playback progress attribute and
     * Leanback's no-theme progress color as fallback.
     */
    private fun getDefaultProgressColor(context: Context): Int {
        val outValue = TypedValue()
        return if (context.theme.resolveAttribute(attr.playbackProgressPrimaryColor, outValue, true)) {
            context.resources.getColor(outValue.resourceId)
        } else {
            context.resources.getColor(color.lb_playback_progress_color_no_theme)
        }
    }

    /**
     * vh must be non-null. For a fast-forward action the tooltip gets 1 and the action's speed,
     * for rewind 0 and the speed; any other item, including non-actions, hides the tooltip.
     */
    private fun handlePlaybackVelocityChanges(vh: ViewHolder?, item: Any?) {
        if (item is FastForwardAction) {
            playbackControlsPresenter.showTooltip(vh!!.controlsVh, 1, item.speed)
        } else if (item is RewindAction) {
            playbackControlsPresenter.showTooltip(vh!!.controlsVh, 0, item.speed)
        } else {
            playbackControlsPresenter.hideTooltip(vh!!.controlsVh)
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // The inflated root must be a CustomPlaybackControlsRowView, because initRow casts it to
        // install the unhandled-key listener.
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.lb_playback_controls_row, parent, false)

        val vh = ViewHolder(rootView, descriptionPresenter)
        initRow(vh)
        return vh
    }

    /**
     * Must run right after the holder is built, since controlsVh is lateinit and bind and unbind
     * rely on it.
     */
    private fun initRow(vh: ViewHolder) {
        val params = vh.controlsDock.layoutParams as ViewGroup.MarginLayoutParams
        // The layout's margins are saved before updateCardLayout can set them to 0, so the image
        // layout can restore them later.
        vh.controlsDockMarginStart = params.marginStart
        vh.controlsDockMarginEnd = params.marginEnd
        vh.controlsVh = playbackControlsPresenter.onCreateViewHolder(vh.controlsDock) as CustomPlaybackControlsPresenter.ViewHolder
        // Uses the explicit color when one was set, otherwise the theme default, resolved per row
        // from the dock's context.
        playbackControlsPresenter.setProgressColor(
            vh.controlsVh,
            if (progressColorSet) progressColor else getDefaultProgressColor(vh.controlsDock.context)
        )
        playbackControlsPresenter.setBackgroundColor(
            vh.controlsVh,
            if (backgroundColorSet) backgroundColor else getDefaultBackgroundColor(vh.view.context)
        )
        vh.controlsDock.addView(vh.controlsVh.view)

        // The secondary holder is always created because bind and unbind use it with !!; only
        // attaching its view depends on the hidden flag.
        vh.secondaryControlsVh = secondaryControlsPresenter.onCreateViewHolder(vh.secondaryControlsDock)
        if (!secondaryActionsHidden) {
            vh.secondaryControlsDock.addView(vh.secondaryControlsVh!!.view)
        }
        (vh.view as CustomPlaybackControlsRowView).unhandledKeyListener = object : CustomPlaybackControlsRowView.OnUnhandledKeyListener {
            override fun onUnhandledKey(event: KeyEvent?): Boolean {
                return if (vh.onKeyListener != null && event != null) {
                    vh.onKeyListener!!.onKey(vh.view, event.keyCode, event)
                } else {
                    false
                }
            }
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val vh = holder as ViewHolder
        // The bound row must be a PlaybackControlsRow; the cast throws otherwise.
        val row = vh.row as PlaybackControlsRow
        vh.moreLive.visibility = if (isMoreLiveVisible) View.VISIBLE else View.GONE
        vh.moreContent.visibility = if (isMoreContentVisible) View.VISIBLE else View.GONE
        vh.moreContentTitle.text = moreContentTitle
        // Passes the hidden flag itself to the controls presenter on each bind.
        playbackControlsPresenter.enableSecondaryActions(secondaryActionsHidden)
        // With no media item, both the description dock and the spacer collapse.
        if (row.item == null) {
            vh.descriptionDock.visibility = View.GONE
            vh.spacer.visibility = View.GONE
        } else {
            vh.descriptionDock.visibility = View.VISIBLE
            // descriptionViewHolder exists only when a description presenter was given, which
            // keeps the !! below from failing.
            if (vh.descriptionViewHolder != null) {
                descriptionPresenter!!.onBindViewHolder(vh.descriptionViewHolder, row.item)
            }
            vh.spacer.visibility = View.VISIBLE
        }
        // The image layout needs both a drawable and an item; missing either clears the image and
        // uses the compact WRAP_CONTENT layout.
        if (row.imageDrawable == null || row.item == null) {
            vh.imageView.setImageDrawable(null)
            updateCardLayout(vh, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            vh.imageView.setImageDrawable(row.imageDrawable)
            // The card panel takes the image view's layout height, so the description stretches to
            // fill it beside the image.
            updateCardLayout(vh, vh.imageView.layoutParams.height)
        }
        // The primary bound data carries both adapters, and each bar gets the presenter chosen by
        // getPresenter for its adapter.
        vh.controlsBoundData.adapter = row.primaryActionsAdapter
        vh.controlsBoundData.secondaryActionsAdapter = row.secondaryActionsAdapter
        vh.controlsBoundData.presenter = vh.getPresenter(true)
        vh.controlsBoundData.rowViewHolder = vh
        playbackControlsPresenter.onBindViewHolder(vh.controlsVh, vh.controlsBoundData)
        vh.secondaryBoundData.adapter = row.secondaryActionsAdapter
        vh.secondaryBoundData.presenter = vh.getPresenter(false)
        vh.secondaryBoundData.rowViewHolder = vh
        secondaryControlsPresenter.onBindViewHolder(vh.secondaryControlsVh!!, vh.secondaryBoundData)
        // Initial times come from the row here; the callback registered next keeps them current
        // afterwards.
        playbackControlsPresenter.setTotalTime(vh.controlsVh, row.totalTime)
        playbackControlsPresenter.setCurrentTime(vh.controlsVh, row.currentTime)
        playbackControlsPresenter.setSecondaryProgress(vh.controlsVh, row.bufferedProgress)
        row.setOnPlaybackProgressChangedListener(vh.playbackProgressCallback)
    }

    /**
     * Switches between two layouts. With WRAP_CONTENT the card loses its background, the dock
     * margins become 0, the dock takes the shadow and time margins are on. With a fixed height the
     * description gets height 0 and weight 1 to fill the card, margins return to the values saved
     * in initRow, the card is colored and takes the shadow, and time margins are off.
     */
    private fun updateCardLayout(vh: ViewHolder, height: Int) {
        val controlRightPanelCardParams = vh.cardRightPanel.layoutParams
        controlRightPanelCardParams.height = height
        vh.cardRightPanel.layoutParams = controlRightPanelCardParams
        val params = vh.controlsDock.layoutParams as ViewGroup.MarginLayoutParams
        val descriptionParams = vh.descriptionDock.layoutParams as LinearLayout.LayoutParams
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            descriptionParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.marginStart = 0
            params.marginEnd = 0
            vh.card.background = null
            vh.setOutline(vh.controlsDock)
            playbackControlsPresenter.enableTimeMargins(vh.controlsVh, true)
        } else {
            descriptionParams.height = 0
            descriptionParams.weight = 1f
            params.marginStart = vh.controlsDockMarginStart
            params.marginEnd = vh.controlsDockMarginEnd
            vh.card.setBackgroundColor(
                if (backgroundColorSet) backgroundColor else getDefaultBackgroundColor(
                    vh.card
                        .context
                )
            )
            vh.setOutline(vh.card)
            playbackControlsPresenter.enableTimeMargins(vh.controlsVh, false)
        }
        // Layout params are reassigned so the views pick up the changes.
        vh.descriptionDock.layoutParams = descriptionParams
        vh.controlsDock.layoutParams = params
    }

    /**
     * Nested holders are unbound first, and the progress listener is cleared before super, so a
     * recycled holder stops receiving updates from the old row.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        val vh = holder as ViewHolder
        val row = vh.row as PlaybackControlsRow
        if (vh.descriptionViewHolder != null) {
            descriptionPresenter!!.onUnbindViewHolder(vh.descriptionViewHolder)
        }
        playbackControlsPresenter.onUnbindViewHolder(vh.controlsVh)
        secondaryControlsPresenter.onUnbindViewHolder(vh.secondaryControlsVh!!)
        row.setOnPlaybackProgressChangedListener(null)
        super.onUnbindRowViewHolder(holder)
    }

    /**
     * When the row becomes selected, it reports the currently selected control, or none, to the
     * item selection listener.
     */
    override fun onRowViewSelected(vh: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(vh, selected)
        if (selected) {
            (vh as ViewHolder).dispatchItemSelection()
        }
    }

    /**
     * descriptionViewHolder is non-null whenever descriptionPresenter is, because the ViewHolder
     * creates it in that case.
     */
    override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(vh)
        if (descriptionPresenter != null) {
            descriptionPresenter.onViewAttachedToWindow((vh as ViewHolder).descriptionViewHolder)
        }
    }

    override fun onRowViewDetachedFromWindow(vh: RowPresenter.ViewHolder) {
        super.onRowViewDetachedFromWindow(vh)
        if (descriptionPresenter != null) {
            descriptionPresenter.onViewDetachedFromWindow((vh as ViewHolder).descriptionViewHolder)
        }
    }

    /**
     * Takes effect at the next bind.
     */
    fun setMoreLiveVisible(isMoreLiveVisible: Boolean) {
        this.isMoreLiveVisible = isMoreLiveVisible
    }

    fun setMoreContentVisible(isMoreContentVisible: Boolean) {
        this.isMoreContentVisible = isMoreContentVisible
    }

    fun setMoreContentTitle(moreContentTitle: String) {
        this.moreContentTitle = moreContentTitle
    }

    /**
     * An inner class, so its progress callback can reach this presenter's
     * playbackControlsPresenter.
     */
    inner class ViewHolder(rootView: View, descriptionPresenter: Presenter?) : PlaybackRowPresenter.ViewHolder(rootView) {
        val card: ViewGroup
        val cardRightPanel: ViewGroup
        val imageView: ImageView
        val descriptionDock: ViewGroup
        val controlsDock: ViewGroup
        val secondaryControlsDock: ViewGroup
        val spacer: View
        val bottomSpacer: View
        var moreLive: View
        var moreContent: View
        var moreContentTitle: TextView
        /**
         * Null when the presenter was built without a description presenter; otherwise its view
         * sits inside descriptionDock.
         */
        val descriptionViewHolder: Presenter.ViewHolder?
        internal lateinit var controlsVh: CustomPlaybackControlsPresenter.ViewHolder
        var secondaryControlsVh: Presenter.ViewHolder? = null
        var controlsDockMarginStart = 0
        var controlsDockMarginEnd = 0
        /**
         * The focused control and its item, updated by CustomControlSelectedListener and reported
         * by dispatchItemSelection.
         */
        var selectedViewHolder: Presenter.ViewHolder? = null
        var currentlySelectedItem: Any? = null
        /**
         * The view that currently carries the shadow elevation, so setOutline can lower it when
         * another view takes over.
         */
        var bgView: View? = null
        /**
         * One bound data object per bar, each pointing back to this holder so control events can
         * find their row.
         */
        internal var controlsBoundData = BoundData()
        internal var secondaryBoundData = BoundData()
        /**
         * Forwards the row's position, duration and buffered position to the controls presenter; a
         * controls reset hides the speed tooltip.
         */
        val playbackProgressCallback: CustomPlaybackControlsRow.OnPlaybackProgressCallback =
            object : CustomPlaybackControlsRow.OnPlaybackProgressCallback() {
                override fun onCurrentPositionChanged(row: PlaybackControlsRow, ms: Long) =
                    playbackControlsPresenter.setCurrentTimeLong(controlsVh, ms)

                override fun onDurationChanged(row: PlaybackControlsRow, ms: Long) =
                    playbackControlsPresenter.setTotalTimeLong(controlsVh, ms)

                override fun onBufferedPositionChanged(row: PlaybackControlsRow, ms: Long) =
                    playbackControlsPresenter.setSecondaryProgressLong(controlsVh, ms)

                override fun onControlsReset(row: PlaybackControlsRow?) {
                    playbackControlsPresenter.hideTooltip(controlsVh)
                }
            }

        init {
            card = rootView.findViewById(R.id.controls_card)
            cardRightPanel = rootView.findViewById(R.id.controls_card_right_panel)
            imageView = rootView.findViewById(R.id.image)
            descriptionDock = rootView.findViewById(R.id.description_dock)
            controlsDock = rootView.findViewById(R.id.controls_dock)
            secondaryControlsDock = rootView.findViewById(R.id.secondary_controls_dock)
            spacer = rootView.findViewById(R.id.spacer)
            bottomSpacer = rootView.findViewById(R.id.bottom_spacer)
            moreLive = rootView.findViewById(R.id.more_live)
            moreContent = rootView.findViewById(R.id.more_content_layout)
            moreContentTitle = rootView.findViewById(R.id.tvMoreContent)
            descriptionViewHolder = descriptionPresenter?.onCreateViewHolder(descriptionDock)
            if (descriptionViewHolder != null) {
                descriptionDock.addView(descriptionViewHolder.view)
            }
        }

        /**
         * Does nothing unless the row is selected. With no control selected the listener gets null
         * for both the item view holder and the item.
         */
        fun dispatchItemSelection() {
            if (!isSelected) {
                return
            }
            if (selectedViewHolder == null) {
                if (onItemViewSelectedListener != null) {
                    onItemViewSelectedListener!!.onItemSelected(null, null, this, row)
                }
            } else {
                if (onItemViewSelectedListener != null) {
                    onItemViewSelectedListener!!.onItemSelected(
                        selectedViewHolder,
                        currentlySelectedItem, this, row
                    )
                }
            }
        }

        /**
         * Needs a bound PlaybackControlsRow. Returns null for a missing adapter. With a
         * ControlButtonPresenterSelector it picks the primary or secondary presenter; otherwise it
         * asks the adapter for its first item's presenter, or passes null when the adapter is
         * empty.
         */
        fun getPresenter(primary: Boolean): Presenter? {
            val adapter: ObjectAdapter? = if (primary) {
                (row as PlaybackControlsRow?)!!.primaryActionsAdapter
            } else {
                (row as PlaybackControlsRow?)!!.secondaryActionsAdapter
            }
            if (adapter == null) {
                return null
            }
            return if (adapter.presenterSelector is ControlButtonPresenterSelector) {
                val selector = adapter.presenterSelector as ControlButtonPresenterSelector
                if (primary) {
                    selector.primaryPresenter
                } else {
                    selector.secondaryPresenter
                }
            } else {
                adapter.getPresenter(if (adapter.size() > 0) adapter[0] else null)
            }
        }

        /**
         * Only one view per row keeps the elevation: switching from controlsDock to card sets the
         * dock's Z to 0 and the card's to shadowZ.
         */
        fun setOutline(view: View) {
            if (bgView != null) {
                ViewCompat.setZ(bgView!!, 0.0f)
            }
            bgView = view
            // The shadow elevation is resolved once and shared by all rows
            if (Companion.shadowZ == 0f) {
                Companion.shadowZ = view.resources
                    .getDimensionPixelSize(R.dimen.lb_playback_controls_z).toFloat()
            }
            ViewCompat.setZ(view, shadowZ)
        }
    }

    /**
     * Adds a back-reference to the row holder so the shared bar listeners can reach row state from
     * a control event.
     */
    class BoundData : CustomPlaybackControlsPresenter.BoundData() {
        var rowViewHolder: ViewHolder? = null
    }

    internal inner class CustomControlSelectedListener : CustomControlBarPresenter.OnControlSelectedListener {
        /**
         * The data must be this class's BoundData. Selection is reported only when the control
         * holder or its item changed, so repeated callbacks for the same control cause no
         * duplicate dispatch.
         */
        override fun onControlSelected(controlViewHolder: Presenter.ViewHolder, item: Any?, data: CustomControlBarPresenter.BoundData?) {
            val rowVh = (data as BoundData).rowViewHolder ?: return
            if (rowVh.selectedViewHolder != controlViewHolder || rowVh.currentlySelectedItem != item) {
                rowVh.selectedViewHolder = controlViewHolder
                rowVh.currentlySelectedItem = item
                rowVh.dispatchItemSelection()
            }
        }
    }

    internal inner class CustomControlClickedListener : CustomControlBarPresenter.OnControlClickedListener {
        /**
         * Returns quietly when there is no data or no row holder. Otherwise it notifies the item
         * click listener, then actionClickedListener for Action items, then updates the speed
         * tooltip.
         */
        override fun onControlClicked(controlViewHolder: Presenter.ViewHolder, item: Any?, data: CustomControlBarPresenter.BoundData?) {
            val rowVh = (data as BoundData?)?.rowViewHolder ?: return
            if (rowVh.onItemViewClickedListener != null) {
                rowVh.onItemViewClickedListener!!.onItemClicked(controlViewHolder, item, rowVh, rowVh.row)
            }
            if (item is Action) {
                if (actionClickedListener != null) {
                    actionClickedListener!!.onActionClicked(item)
                }
            }

            handlePlaybackVelocityChanges(rowVh, item)
        }
    }

    /**
     * These are declared above the init block, so they are already built when init registers them
     * with both presenters.
     */
    private val controlSelectedListener: CustomControlBarPresenter.OnControlSelectedListener = CustomControlSelectedListener()
    private val controlClickedListener: CustomControlBarPresenter.OnControlClickedListener = CustomControlClickedListener()

    /**
     * Rows have no header and no select dimming; both bars share the same listeners, so their
     * selections and clicks are handled alike.
     */
    init {
        setHeaderPresenter(null)
        setSelectEffectEnabled(false)
        playbackControlsPresenter = CustomPlaybackControlsPresenter(R.layout.lb_playback_controls)
        secondaryControlsPresenter = CustomControlBarPresenter(R.layout.lb_control_bar)
        playbackControlsPresenter.setOnControlSelectedListener(controlSelectedListener)
        secondaryControlsPresenter.setOnControlSelectedListener(controlSelectedListener)
        playbackControlsPresenter.setOnControlClickedListener(controlClickedListener)
        secondaryControlsPresenter.setOnControlClickedListener(controlClickedListener)
    }
}
