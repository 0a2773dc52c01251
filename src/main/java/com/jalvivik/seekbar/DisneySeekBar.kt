/*
 * Progress and secondary progress live in plain fields. Every change is clamped, then updateLevels
 * sets the clip levels of the track layers, then the view is invalidated. Each onDraw recomputes
 * the track bounds from the size and padding, places the thumb from the progress, and keeps the
 * thumb bounds in thumbRect so decorators can be asked about them. Key presses and touch drags
 * both end in setProgressInternal, the only place seek-bar listeners hear about progress. Setting
 * max or the secondary progress notifies no listener.
 */
package com.jalvivik.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.jalvivik.seekbar.utils.MultiOnFocusChangeListener
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A focusable seek bar view that draws its own track and thumb and lets [SeekBarDecorator]s draw
 * below the track, above the track and above the thumb (markers, seek-start indicator).
 *
 * Progress runs from 0 to [max]. The track spans the width inside the padding, inset by half the
 * thumb width ([thumbOffset]) on each side so the thumb stays inside the view. D-pad left/right
 * move the progress by [keyProgressIncrement] and touch drags move it to the touched position;
 * both report `fromUser = true` to the [OnSeekBarChangeListener]s. A decorator can veto drawing
 * the thumb or the seek-start indicator where it would overlap its own drawing.
 */
open class DisneySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SeekBarView {

    /**
     * Pixels per dp. It sizes the 4dp track, its 2dp corners, the 16dp default thumb and the 200dp
     * default width.
     */
    private val density = resources.displayMetrics.density

    /**
     * The list is copied before each notification, so a listener may add or remove listeners
     * inside its callback.
     */
    private val listeners = mutableListOf<OnSeekBarChangeListener>()
    private val decorators = mutableListOf<SeekBarDecorator>()
    /**
     * This is the only focus listener handed to View, in init. It passes each focus change on to
     * every listener added through addOnFocusChangeListener or setOnFocusChangeListener.
     */
    private val focusChangeListener = MultiOnFocusChangeListener()
    /**
     * Reused on each draw to hold the thumb bounds in content coordinates; decorators judge it in
     * canDrawThumbAt.
     */
    private val thumbRect = Rect()

    private var secondaryProgress = 0
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL, so MOVE and UP only move the progress during
     * a drag that began in this view.
     */
    private var isTracking = false

    override val view: View
        get() = this

    override var max: Int = 100
        set(value) {
            // Negative values become 0. With max 0 every progress clamps to 0, and fraction
            // returns 0 instead of dividing by zero.
            val newMax = max(0, value)
            if (field == newMax) return
            field = newMax
            // Shrinking max lowers progress directly, without calling the seek-bar listeners;
            // progress 80 with a new max of 50 becomes 50.
            if (progressStore > newMax) progressStore = newMax
            if (secondaryProgress > newMax) secondaryProgress = newMax
            // Until keyProgressIncrement is assigned from outside, it follows max at one
            // twentieth, but at least 1. Max 300 gives 15, max 10 gives 1 because 0.5 rounds up,
            // and max 0 gives 1.
            if (!keyIncrementSet) {
                keyProgressIncrement = max(1, (newMax / 20f).roundToInt())
                // The assignment above went through the setter, which marks the increment as set.
                // Clearing the flag again lets later max changes keep recomputing it.
                keyIncrementSet = false
            }
            updateLevels()
            invalidate()
        }

    private var progressStore = 0

    override var progress: Int
        get() = progressStore
        set(value) = setProgressInternal(value, fromUser = false)

    /** How far one D-pad press moves the progress; 1/20 of [max] unless set. */
    var keyProgressIncrement: Int = 5
        set(value) {
            field = value
            keyIncrementSet = true
        }

    private var keyIncrementSet = false

    /**
     * Three layers: a faint background, then the secondary bar and the progress bar, each of the
     * last two clipped from the start by its level.
     */
    override val progressDrawable: Drawable = createTrackDrawable()

    override var thumb: Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.WHITE)
        val size = (16 * density).roundToInt()
        setSize(size, size)
    }
        set(value) {
            field = value
            // The view becomes the new drawable's callback, so the drawable's invalidations redraw
            // it. A new layout is requested because the thumb size changes the measured height and
            // the track inset.
            value.callback = this
            requestLayout()
            invalidate()
        }

    /**
     * Half the thumb width, so a 16px thumb insets the track by 8px on each side and still fits in
     * the content area at progress 0 or max.
     */
    override val thumbOffset: Int
        get() = thumb.intrinsicWidth / 2

    override var seekStartDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    override var hideThumbOnMarkers: Boolean = false

    init {
        isFocusable = true
        progressDrawable.callback = this
        thumb.callback = this
        // The override of setOnFocusChangeListener adds a listener instead of replacing one, so
        // the dispatcher is installed here once through super.
        super.setOnFocusChangeListener { v, hasFocus -> focusChangeListener.onFocusChange(v, hasFocus) }
        updateLevels()
    }

    private fun createTrackDrawable(): Drawable {
        val radius = 2 * density
        fun bar(color: Int) = GradientDrawable().apply {
            cornerRadius = radius
            setColor(color)
        }
        return LayerDrawable(
            arrayOf(
                bar(0x4DFFFFFF),
                ClipDrawable(bar(0x80FFFFFF.toInt()), Gravity.START, ClipDrawable.HORIZONTAL),
                ClipDrawable(bar(Color.WHITE), Gravity.START, ClipDrawable.HORIZONTAL)
            )
        ).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.secondaryProgress)
            setId(2, android.R.id.progress)
        }
    }

    private fun setProgressInternal(value: Int, fromUser: Boolean) {
        // Values outside 0..max are clamped, so 120 with max 100 becomes 100. An unchanged result
        // returns early, so listeners hear only real changes.
        val newProgress = value.coerceIn(0, max)
        if (newProgress == progress) return
        progressStore = newProgress
        updateLevels()
        invalidate()
        listeners.toList().forEach { it.onProgressChanged(this, newProgress, fromUser) }
    }

    override fun setSecondaryProgress(value: Int) {
        val newValue = value.coerceIn(0, max)
        if (newValue == secondaryProgress) return
        secondaryProgress = newValue
        updateLevels()
        invalidate()
    }

    /**
     * The share of max that value covers, from 0 to 1; 25 of 100 gives 0.25.
     */
    private fun fraction(value: Int): Float = if (max > 0) value.toFloat() / max else 0f

    private fun updateLevels() {
        val layers = progressDrawable as? LayerDrawable ?: return
        // A ClipDrawable shows level/10000 of its width. Progress 25 of 100 sets level 2500, so a
        // quarter of the progress bar is drawn.
        layers.findDrawableByLayerId(android.R.id.progress)?.level = (fraction(currentProgress()) * 10000).toInt()
        layers.findDrawableByLayerId(android.R.id.secondaryProgress)?.level = (fraction(secondaryProgress) * 10000).toInt()
    }

    private fun currentProgress(): Int = progressStore

    override fun addOnFocusChangeListener(listener: OnFocusChangeListener) {
        focusChangeListener.addOnFocusChangeListener(listener)
    }

    override fun removeOnFocusChangeListener(listener: OnFocusChangeListener) {
        focusChangeListener.removeOnFocusChangeListener(listener)
    }

    /** Same as [addOnFocusChangeListener]: the view keeps several focus listeners. */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        // A null listener is ignored, and listeners added earlier stay registered.
        listener?.let { addOnFocusChangeListener(it) }
    }

    override fun addOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        listeners.add(listener)
    }

    override fun removeOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        listeners.remove(listener)
    }

    override fun addSeekBarDecorator(decorator: SeekBarDecorator) {
        // A decorator is added at most once, so it never draws twice in one frame.
        if (decorator !in decorators) {
            decorators.add(decorator)
            invalidate()
        }
    }

    override fun removeSeekBarDecorator(decorator: SeekBarDecorator) {
        if (decorators.remove(decorator)) invalidate()
    }

    /** The seek-start indicator is drawn only where no decorator objects. */
    override fun canDrawSeekStartAt(seekStart: Rect): Boolean =
        decorators.all { it.canDrawSeekStartAt(seekStart) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits the taller of the 4dp track and the thumb, plus the vertical padding.
        // The width asks for 200dp plus the horizontal padding. resolveSize lets the parent's spec
        // cap or override both.
        val trackHeight = (4 * density).roundToInt()
        val contentHeight = max(trackHeight, thumb.intrinsicHeight)
        val desiredHeight = contentHeight + paddingTop + paddingBottom
        val desiredWidth = (200 * density).roundToInt() + paddingLeft + paddingRight
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutTrack()
    }

    /** Track bounds, relative to the padded content area. */
    private fun layoutTrack() {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        val trackHeight = (4 * density).roundToInt()
        val top = (contentHeight - trackHeight) / 2
        // The right edge never falls left of thumbOffset. With 216px of content and an 8px offset
        // the track spans 8..208; content narrower than two offsets gives a zero-width track.
        progressDrawable.setBounds(thumbOffset, top, max(thumbOffset, contentWidth - thumbOffset), top + trackHeight)
    }

    private fun layoutThumb() {
        val track = progressDrawable.bounds
        // The thumb centre sits at the same share of the track as progress has of max: a track
        // spanning 8..208 at progress 50 of 100 gives x = 8 + 100 = 108.
        val centerX = track.left + (fraction(currentProgress()) * track.width()).roundToInt()
        val centerY = track.centerY()
        val w = thumb.intrinsicWidth
        val h = thumb.intrinsicHeight
        // The rect is built from the full size, so an odd width still covers exactly w pixels;
        // width 17 at x 108 spans 100..117.
        thumbRect.set(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h)
        thumb.bounds = thumbRect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bounds are recomputed every frame, so a changed size, padding, thumb or progress takes
        // effect before drawing.
        layoutTrack()
        layoutThumb()

        canvas.save()
        // Track and thumb bounds are relative to the padded content, so the canvas is shifted by
        // the padding before drawing them.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        decorators.forEach { it.decorateBelowTrack(canvas, this) }
        progressDrawable.draw(canvas)
        canvas.restore()

        // Decorators translate by the padding themselves.
        decorators.forEach { it.decorateAboveTrack(canvas, this) }

        // Every decorator must accept thumbRect. One refusal hides the thumb for this frame, but
        // the decorators above the thumb still draw.
        if (decorators.all { it.canDrawThumbAt(thumbRect) }) {
            canvas.save()
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            thumb.draw(canvas)
            canvas.restore()
        }
        decorators.forEach { it.decorateAboveThumb(canvas, this) }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val state = drawableState
        // Passing the view state to the drawables lets stateful drawables change their look when
        // focused or pressed. Decorators are told as well, so they can refresh their own
        // drawables.
        if (progressDrawable.isStateful) progressDrawable.state = state
        if (thumb.isStateful) thumb.state = state
        decorators.forEach { it.onDrawableStateChanged() }
    }

    /**
     * View lets a drawable invalidate this view only when the drawable is accepted here.
     */
    override fun verifyDrawable(who: Drawable): Boolean =
        who === progressDrawable || who === thumb || who === seekStartDrawable || super.verifyDrawable(who)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isEnabled) {
            val step = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MINUS -> -keyProgressIncrement
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_EQUALS -> keyProgressIncrement
                else -> 0
            }
            if (step != 0) {
                // The target is clamped to 0..max. At either end the target equals the current
                // progress, so the key is not consumed and goes on to View's own handling.
                val target = (currentProgress() + step).coerceIn(0, max)
                if (target != currentProgress()) {
                    setProgressInternal(target, fromUser = true)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        decorators.forEach { it.trackTouchEvent(event, this) }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture while the user drags.
                parent?.requestDisallowInterceptTouchEvent(true)
                isPressed = true
                isTracking = true
                listeners.toList().forEach { it.onStartTrackingTouch(this) }
                trackTouch(event)
            }
            MotionEvent.ACTION_MOVE -> if (isTracking) trackTouch(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isTracking) {
                    // An UP moves the progress to the release point; a CANCEL keeps the last
                    // position.
                    if (event.actionMasked == MotionEvent.ACTION_UP) trackTouch(event)
                    isTracking = false
                    isPressed = false
                    listeners.toList().forEach { it.onStopTrackingTouch(this) }
                }
                // Every UP counts as a click, whether or not a drag was being tracked.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun trackTouch(event: MotionEvent) {
        val track = progressDrawable.bounds
        // A zero-width track has no position to map, and dividing by its width would not give a
        // usable share.
        if (track.width() <= 0) return
        // Touch x is in view coordinates and the track is in content coordinates, so the padding
        // and the track start are subtracted. With padding 16 and track left 8, x 116 on a 200px
        // track gives 92/200 = 0.46, which is progress 46 of 100.
        val x = event.x - paddingLeft - track.left
        val fraction = (x / track.width()).coerceIn(0f, 1f)
        setProgressInternal((fraction * max).roundToInt(), fromUser = true)
    }
}
