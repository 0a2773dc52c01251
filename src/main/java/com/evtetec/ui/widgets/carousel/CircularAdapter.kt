package com.evtetec.ui.widgets.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Provides a virtually infinite number of items, represented by the backing adapter, so the list can be
 * scrolled either way.
 */
internal class CircularAdapter : RecyclerView.Adapter<PageViewHolder>() {
    val adapter: Adapter? = null

    internal val trueCount: Int
        get() = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        throw IllegalArgumentException("Required value was null.")
    }

    @Suppress("UNREACHABLE_CODE")
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        throw IllegalArgumentException("Required value was null.")
    }

    /**
     * With more than one real item the count is Int.MAX_VALUE, so scrolling appears endless both
     * ways; smaller counts pass through unchanged.
     */
    override fun getItemCount(): Int {
        return if (trueCount > 1) Int.MAX_VALUE else trueCount
    }
}
