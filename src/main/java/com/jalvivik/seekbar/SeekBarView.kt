/*
 * Extends ProgressBarView with thumb details, an optional seek-start drawable, and add/remove
 * registration for focus listeners, change listeners and decorators.
 */
package com.jalvivik.seekbar

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

interface SeekBarView : ProgressBarView {

    val thumb: Drawable

    val thumbOffset: Int

    val seekStartDrawable: Drawable?

    val hideThumbOnMarkers: Boolean

    fun addOnFocusChangeListener(listener: View.OnFocusChangeListener)
    fun removeOnFocusChangeListener(listener: View.OnFocusChangeListener)
    fun addOnSeekBarChangeListener(listener: OnSeekBarChangeListener)
    fun removeOnSeekBarChangeListener(listener: OnSeekBarChangeListener)
    fun addSeekBarDecorator(decorator: SeekBarDecorator)
    fun removeSeekBarDecorator(decorator: SeekBarDecorator)
    /**
     * Defaults to false, the opposite of SeekBarDecorator's default for the same check.
     */
    fun canDrawSeekStartAt(seekStart: Rect) = false

}
