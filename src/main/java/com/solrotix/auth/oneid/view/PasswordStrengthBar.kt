/*
 * Draws a rounded password-strength bar: a full-width background track with a coloured progress
 * segment on top. Callers pass a step to setProgress, which maps it to a fraction and a colour,
 * then either animates from the old fraction or redraws at once. Colours and height come from XML
 * attributes in the constructor. The fractions are public and can be changed before a step is set.
 */
package com.solrotix.auth.oneid.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.withStyledAttributes

import com.solrotix.auth.oneid.R

private const val STEP_COUNT = 4
private const val ANIMATION_LENGTH = 250L

class PasswordStrengthBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var barBackgroundColor = Color.WHITE
    private var weakColor = Color.RED
    private var fairColor = Color.YELLOW
    private var goodColor = Color.GREEN
    private var strongColor = Color.GREEN

    /**
     * Fraction of the drawable length filled at each step; steps below 0 use weakPercent and steps
     * above 4 use strongPercent.
     */
    var weakPercent: Float = 0.1f
    var fairPercent: Float = 0.2f
    var goodPercent: Float = 0.5f
    var strongPercent: Float = 1.0f

    var barHeight: Float = 10f
        set(value) {
            field = value
            invalidate()
        }

    private var currentStep = 1
    /**
     * Starts at weakPercent, which already holds its value because it is declared above.
     */
    private var progress = weakPercent

    private val backgroundPaint: Paint
    private val progressPaint: Paint

    init {
        // Any attribute missing from the XML keeps the same default as the field initialisers.
        context.withStyledAttributes(attrs, R.styleable.PasswordStrengthBar, defStyleAttr, 0) {
            barBackgroundColor = getColor(R.styleable.PasswordStrengthBar_backgroundColor, Color.WHITE)
            weakColor = getColor(R.styleable.PasswordStrengthBar_weakColor, Color.RED)
            fairColor = getColor(R.styleable.PasswordStrengthBar_fairColor, Color.YELLOW)
            goodColor = getColor(R.styleable.PasswordStrengthBar_goodColor, Color.GREEN)
            strongColor = getColor(R.styleable.PasswordStrengthBar_strongColor, Color.GREEN)
            barHeight = getDimension(R.styleable.PasswordStrengthBar_barHeight, 10f)
        }

        backgroundPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
        }

        progressPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)

        val height: Int
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            // AT_MOST uses barHeight but never exceeds the parent limit, e.g. barHeight 10 with a
            // limit of 8 gives 8; UNSPECIFIED truncates barHeight, so 10.7 becomes 10.
            MeasureSpec.AT_MOST -> barHeight.coerceAtMost(heightSize.toFloat()).toInt()
            else -> barHeight.toInt()
        }

        setMeasuredDimension(desiredWidth, height)
    }

    override fun onDraw(canvas: Canvas) {
        val halfHeight = (height / 2).toFloat()
        // Round caps stick out half the stroke width past each end, so the line is inset by
        // barHeight / 2; with width 200 and barHeight 10 it runs from 5 to 195.
        val start = barHeight / 2f
        val end = width - (barHeight / 2f)

        backgroundPaint.apply {
            strokeWidth = barHeight
            strokeCap = Paint.Cap.ROUND
            color = barBackgroundColor
        }
        canvas.drawLine(start, halfHeight, end, halfHeight, backgroundPaint)

        // Scales the right end by progress, e.g. 195 * 0.5 gives 97.5.
        val endProgress = end * progress

        progressPaint.apply {
            strokeWidth = barHeight
            strokeCap = Paint.Cap.ROUND
            color = getColorForStep(currentStep)
        }
        canvas.drawLine(start, halfHeight, endProgress, halfHeight, progressPaint)
    }

    fun setProgress(step: Int, animate: Boolean = true) {
        currentStep = step

        val p: Float = when {
            step < 0 -> weakPercent
            step > STEP_COUNT -> strongPercent
            else -> getSetProgressForStep(step)
        }

        setProgress(p, animate)
    }

    private fun setProgress(percentage: Float, animate: Boolean) {
        val oldProgress = progress
        // The target is stored first so that a later call animates from it; while animating, each
        // frame overwrites progress through the non-animated overload until it reaches the target.
        progress = percentage

        when {
            animate -> ValueAnimator.ofFloat(oldProgress, progress).apply {
                duration = ANIMATION_LENGTH
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { setProgress(it.animatedValue as Float, false) }
                if (!isStarted) start()
            }
            else -> postInvalidate()
        }
    }

    /**
     * From the public setProgress, only step 0 reaches the else branch, which yields 0f.
     */
    private fun getSetProgressForStep(step: Int) = when (step) {
        1 -> weakPercent
        2 -> fairPercent
        3 -> goodPercent
        4 -> strongPercent
        else -> (step.toFloat() / STEP_COUNT)
    }

    // Steps outside the known range fall back to the strongest colour.
    private fun getColorForStep(step: Int) = listOf(weakColor, fairColor, goodColor, strongColor)
        .let { list ->
            (step - 1).let { pos: Int ->
                if (pos in list.indices) list[pos]
                else list.last()
            }
        }
}
