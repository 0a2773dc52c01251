/*
 * A LinearLayoutManager that keeps a reference to the RecyclerView it is attached to, so its
 * accessibility overrides can reach that view's adapter as a CircularAdapter. The reference is set
 * on attach and cleared on detach. The accessibility row and column counts, item node info and
 * events still come from the base class.
 */
package com.evtetec.ui.widgets.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class AccessibleCircularLinearLayoutManager(
    context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow; while it is null, each
     * CircularAdapter cast below gives null.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        super.onAttachedToWindow(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromWindow(view: RecyclerView?) {
        super.onDetachedFromWindow(view)
        // Cleared so the manager holds no view after it is detached.
        this.recyclerView = null
    }

    override fun getColumnCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val adapter = recyclerView?.adapter as? CircularAdapter
        adapter?.adapter
        // The count reported is the one LinearLayoutManager computes.
        return super.getColumnCountForAccessibility(recycler, state)
    }

    override fun getRowCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val adapter = recyclerView?.adapter as? CircularAdapter
        adapter?.adapter
        return super.getRowCountForAccessibility(recycler, state)
    }

    override fun onInitializeAccessibilityNodeInfoForItem(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        val adapter = recyclerView?.adapter as? CircularAdapter
        adapter?.adapter
        // Node info for each item is filled in by the base class.
        super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info)
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        val adapter = recyclerView?.adapter as? CircularAdapter
        adapter?.adapter
    }
}
