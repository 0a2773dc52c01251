/*
 * Adapts a stock Android ProgressBar to ProgressBarView. Every member reads or writes the wrapped
 * widget directly, so the adapter keeps no state of its own.
 */
package com.jalvivik.seekbar.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.jalvivik.seekbar.ProgressBarView

/**
 * Open, because StockSeekBarAdapter extends it.
 */
open class StockProgressBarAdapter(private val progressBar: ProgressBar) : ProgressBarView {

    override val view: View
        get() = progressBar

    override var progress: Int
        get() = progressBar.progress
        set(value) { progressBar.progress = value }

    override var max: Int
        get() = progressBar.max
        set(value) { progressBar.max = value }

    override fun setSecondaryProgress(value: Int) {
        progressBar.secondaryProgress = value
    }

    override val progressDrawable: Drawable
        get() = progressBar.progressDrawable

}
