/*
 * While enabled, draws the view's seek-start drawable above the track, centred on where the thumb
 * was when seeking began, and redraws the view whenever the state changes.
 */
package com.jalvivik.seekbar.decorators.seekstart

import android.graphics.Canvas
import android.graphics.Rect
import com.jalvivik.seekbar.SeekBarDecorator
import com.jalvivik.seekbar.SeekBarView

class SeekStartDecorator : SeekBarDecorator {

    private var enabled = false
    private val drawableRect = Rect()
    private val thumbRect = Rect()

    fun setEnabled(enabled: Boolean, seekBar: SeekBarView) {
        // Repeated calls with the same state return early, so the saved thumb position is not
        // overwritten during a seek.
        if (this.enabled == enabled) return

        // Remember where the thumb was when seeking started
        if (enabled) seekBar.thumb?.bounds?.also { thumbRect.set(it) }

        this.enabled = enabled
        seekBar.view.invalidate()
    }

    override fun decorateAboveTrack(canvas: Canvas, seekBar: SeekBarView) {
        if (!enabled) return
        val drawable = seekBar.seekStartDrawable ?: return

        // Centres the drawable on the saved thumb centre, shifted left by thumbOffset; for
        // example, centre x 100, width 20 and offset 8 give left 82.
        val left = thumbRect.exactCenterX() - drawable.intrinsicWidth / 2f - seekBar.thumbOffset
        val top = thumbRect.exactCenterY() - drawable.intrinsicHeight / 2f

        val l = left.toInt()
        val t = top.toInt()
        val r = l + drawable.intrinsicWidth
        val b = t + drawable.intrinsicHeight
        drawableRect.set(l, t, r, b)
        if (!seekBar.canDrawSeekStartAt(drawableRect)) return

        drawable.bounds = drawableRect
        canvas.save()
        // The bounds are relative to the padded content area, so the canvas is shifted by the
        // padding before drawing and restored afterwards.
        canvas.translate(seekBar.view.paddingStart.toFloat(), seekBar.view.paddingTop.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
