/*
 * Hooks for drawing around a seek bar's track and thumb and for receiving touches; only
 * decorateAboveTrack has no default.
 */
package com.jalvivik.seekbar

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent

interface SeekBarDecorator {

    fun decorateBelowTrack(canvas: Canvas, seekBar: SeekBarView) {}
    fun decorateAboveTrack(canvas: Canvas, seekBar: SeekBarView)
    fun decorateAboveThumb(canvas: Canvas, seekBar: SeekBarView) {}
    fun onDrawableStateChanged() {}

    /**
     * Both checks default to true, so a decorator permits drawing unless it overrides them.
     */
    fun canDrawThumbAt(thumb: Rect) = true
    fun canDrawSeekStartAt(seekStart: Rect) = true

    fun trackTouchEvent(event: MotionEvent, seekBar: SeekBarView) {}

}
