package com.solrotix.player.controls.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A ProgressBar that draws a white border at the current progress position.
 */
class CustomProgressBar(
    context: Context, attrs: AttributeSet
) : ProgressBar(context, attrs) {
    private val borderPaint: Paint = Paint()
    private val border: Rect = Rect(0, 0, 0, 0)
    private val borderWidth = 4

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawBorder(canvas)
    }

    private fun drawBorder(canvas: Canvas) {
        // Fraction of max reached. For example, progress 25 of max 100 gives 0.25.
        val progress = progress / max.toFloat()
        val posX = 0f
        val width = measuredWidth.toFloat()
        // With 0.25 of a 400 px width and x at 0, the marker lands at 100 px. The canvas is in the
        // view's local coordinates, so the view's own x offset is not added.
        val scrubberX = (progress * width).toInt() + posX.toInt()
        val scrubberY = 0
        // Gives a 4 px wide bar spanning the full measured height, drawn white over the progress.
        border[scrubberX, scrubberY, scrubberX + borderWidth] = measuredHeight
        borderPaint.color = Color.WHITE
        canvas.drawRect(border, borderPaint)
    }
}
