package com.solrotix.player.controls.presenter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

/**
 * A presenter for a row of controls (the control bar). Each item of the bound adapter is drawn by
 * the bound presenter into the layout's control_bar view, up to [MAX_CONTROLS] items. Clicks and
 * focus changes on a control are reported, together with the bound data, to the listeners.
 */
open class CustomControlBarPresenter(
    /**
     * The layout that holds a controls_container and a control_bar view.
     */
    val layoutResourceId: Int
) : Presenter() {

    companion object {
        const val MAX_CONTROLS = 7
    }

    /**
     * Told when a control gains focus.
     */
    interface OnControlSelectedListener {
        fun onControlSelected(controlViewHolder: Presenter.ViewHolder, item: Any?, data: BoundData?)
    }

    /**
     * Told when a control is clicked.
     */
    interface OnControlClickedListener {
        fun onControlClicked(controlViewHolder: Presenter.ViewHolder, item: Any?, data: BoundData?)
    }

    /**
     * What [onBindViewHolder] takes: the actions to show and the presenter that draws each one.
     */
    open class BoundData {
        var adapter: ObjectAdapter? = null
        var presenter: Presenter? = null
    }

    private var onControlClickedListener: OnControlClickedListener? = null
    private var onControlSelectedListener: OnControlSelectedListener? = null

    fun setOnControlClickedListener(listener: OnControlClickedListener?) {
        onControlClickedListener = listener
    }

    fun setOnControlSelectedListener(listener: OnControlSelectedListener?) {
        onControlSelectedListener = listener
    }

    open inner class ViewHolder(rootView: View) : Presenter.ViewHolder(rootView) {
        var adapter: ObjectAdapter? = null
        var data: BoundData? = null
        var presenter: Presenter? = null
        val controlsContainer: View? = rootView.findViewById(com.solrotix.player.controls.R.id.controls_container)
        val controlBar: ViewGroup = rootView.findViewById(com.solrotix.player.controls.R.id.control_bar)

        /**
         * One holder per position; a position keeps its holder while the view holder lives.
         */
        val viewHolders = SparseArray<Presenter.ViewHolder>()

        val dataObserver = object : ObjectAdapter.DataObserver() {
            override fun onChanged() {
                if (adapter === data?.adapter) {
                    showControls(presenter)
                }
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (adapter === data?.adapter) {
                    for (i in 0 until itemCount) {
                        if (positionStart + i >= MAX_CONTROLS) break
                        bindControlToAction(positionStart + i, presenter)
                    }
                }
            }
        }

        /**
         * A control of this bar that gains focus is reported as selected.
         */
        private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus != null) {
                dispatchControlSelected(newFocus)
            }
        }

        init {
            rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
                }
            })
        }

        /**
         * The adapter whose actions are shown now.
         */
        open fun getDisplayedAdapter(): ObjectAdapter? = adapter

        fun showControls(presenter: Presenter?) {
            val displayed = getDisplayedAdapter()
            val adapterSize = displayed?.size() ?: 0
            // Focus on a control that is about to go moves to the last control that stays.
            val focusedView = controlsContainer?.findFocus() ?: controlBar.findFocus()
            if (focusedView != null && adapterSize > 0 && controlBar.indexOfChild(focusedView) >= adapterSize) {
                controlBar.getChildAt(adapterSize - 1)?.requestFocus()
            }
            for (i in controlBar.childCount - 1 downTo adapterSize) {
                controlBar.removeViewAt(i)
            }
            var position = 0
            while (position < adapterSize && position < MAX_CONTROLS) {
                bindControlToAction(position, displayed, presenter)
                position++
            }
        }

        fun bindControlToAction(position: Int, presenter: Presenter?) {
            bindControlToAction(position, getDisplayedAdapter(), presenter)
        }

        private fun bindControlToAction(position: Int, adapter: ObjectAdapter?, presenter: Presenter?) {
            if (adapter == null || presenter == null || position >= adapter.size()) {
                return
            }
            var vh = viewHolders.get(position)
            if (vh == null) {
                val created = presenter.onCreateViewHolder(controlBar)
                vh = created
                viewHolders.put(position, created)
                presenter.setOnClickListener(created) {
                    val clicked = getDisplayedAdapter()?.let { if (position < it.size()) it.get(position) else null }
                    onControlClickedListener?.onControlClicked(created, clicked, data)
                }
            }
            if (vh.view.parent == null) {
                controlBar.addView(vh.view)
            }
            presenter.onBindViewHolder(vh, adapter.get(position))
        }

        /**
         * Reports the control that holds [view] (or is [view]) as selected.
         */
        fun dispatchControlSelected(view: View) {
            var child: View? = view
            while (child != null && child.parent !== controlBar) {
                child = child.parent as? View
            }
            if (child == null) {
                return
            }
            for (i in 0 until viewHolders.size()) {
                val vh = viewHolders.valueAt(i)
                if (vh.view === child) {
                    val position = viewHolders.keyAt(i)
                    val item = getDisplayedAdapter()?.let { if (position < it.size()) it.get(position) else null }
                    onControlSelectedListener?.onControlSelected(vh, item, data)
                    return
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any?) {
        val vh = holder as ViewHolder
        val data = item as BoundData
        if (vh.adapter !== data.adapter) {
            vh.adapter?.unregisterObserver(vh.dataObserver)
            vh.adapter = data.adapter
            vh.adapter?.registerObserver(vh.dataObserver)
        }
        vh.presenter = data.presenter
        vh.data = data
        vh.showControls(vh.presenter)
    }

    override fun onUnbindViewHolder(holder: Presenter.ViewHolder) {
        val vh = holder as ViewHolder
        vh.adapter?.unregisterObserver(vh.dataObserver)
        vh.adapter = null
        vh.data = null
    }
}
