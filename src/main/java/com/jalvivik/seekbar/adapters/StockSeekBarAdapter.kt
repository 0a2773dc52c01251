/*
 * Adapts a stock SeekBar to SeekBarView. In init it installs the widget's single change listener
 * and single focus listener, and each forwards events to listeners held here, so callers add and
 * remove listeners through this adapter instead of replacing the widget's. Thumb values are read
 * from the widget, while seek-start, hiding the thumb on markers and decorators are not supported.
 */
package com.jalvivik.seekbar.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar
import com.jalvivik.seekbar.OnSeekBarChangeListener
import com.jalvivik.seekbar.SeekBarDecorator
import com.jalvivik.seekbar.SeekBarView
import com.jalvivik.seekbar.utils.MultiOnFocusChangeListener

class StockSeekBarAdapter(private val seekBar: SeekBar): StockProgressBarAdapter(seekBar), SeekBarView {

    /**
     * Listeners run in the order they were added; duplicates are kept and each copy is called, and
     * remove drops only the first match.
     */
    private val listeners = mutableListOf<OnSeekBarChangeListener>()
    private val focusChangeListener = MultiOnFocusChangeListener()

    init {
        // Replaces any change listener already set on the widget; events are forwarded with this
        // adapter, not the SeekBar, as the source.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listeners.forEach { it.onProgressChanged(this@StockSeekBarAdapter, progress, fromUser) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listeners.forEach { it.onStartTrackingTouch(this@StockSeekBarAdapter) }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listeners.forEach { it.onStopTrackingTouch(this@StockSeekBarAdapter) }
            }
        })

        // Routes focus events into the multi-listener, so setting onFocusChangeListener on the
        // widget directly afterwards would bypass every listener added here.
        seekBar.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> focusChangeListener.onFocusChange(v,hasFocus) }
    }

    override val thumb: Drawable
        get() = seekBar.thumb

    override val thumbOffset: Int
        get() = seekBar.thumbOffset

    /**
     * Always null, so no seek-start drawable is offered.
     */
    override val seekStartDrawable: Drawable? = null

    override val hideThumbOnMarkers = false

    override fun addOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        listeners.add(listener)
    }

    override fun removeOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        listeners.remove(listener)
    }

    override fun addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        focusChangeListener.addOnFocusChangeListener(listener)
    }

    override fun removeOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        focusChangeListener.removeOnFocusChangeListener(listener)
    }

    /**
     * Adding and removing decorators does nothing, so no decorator is ever drawn or called.
     */
    override fun addSeekBarDecorator(decorator: SeekBarDecorator) {}

    override fun removeSeekBarDecorator(decorator: SeekBarDecorator) {}
}
