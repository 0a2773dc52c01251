package com.jalvivik.seekbar.decorators.markers

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.jalvivik.seekbar.SeekBarDecorator
import com.jalvivik.seekbar.SeekBarView
import com.jalvivik.seekbar.seekbar.R
import com.jalvivik.seekbar.utils.checkMainThread
import kotlin.math.max

/**
 * [SeekBarDecorator] that renders and manages markers and remaps drawable states for markers.
 */
internal class MarkerRenderer(
    private val seekBar: SeekBarView,
    private val drawableProvider: SeekBarDrawableProvider
) : SeekBarDecorator {

    /**
     * Appended to the view's drawable state so a stateful marker drawable can show the ad or promo
     * look.
     */
    private companion object {
        val ATTR_STATE_MARKER_AD = R.attr.state_marker_ad
        val ATTR_STATE_MARKER_PROMO = R.attr.state_marker_promo
    }

    // The view that the markers are drawn onto.
    private val view = seekBar.view

    // The view's drawable state with the marker state attribute appended.

    private var drawableStateForAd: IntArray = view.drawableState + ATTR_STATE_MARKER_AD
    private var drawableStateForPromo: IntArray = view.drawableState + ATTR_STATE_MARKER_PROMO

    // The markers to be rendered, ordered by Z-order and then start position.

    private val markers = sortedSetOf<Marker>()

    // Cache of the drawn bounds of the markers, used to check for overlap with the thumb and the
    // seek start.

    private val markerRects = mutableMapOf<Marker, Rect>()

    /**
     * Adds a marker.
     */
    fun addMarker(marker: Marker) {
        // Markers are read during drawing, so changes are limited to the main thread.
        checkMainThread()

        markers += marker
        invalidate()
    }

    /**
     * Removes a marker if it exists in the set, otherwise no-op.
     */
    fun removeMarker(marker: Marker) {
        checkMainThread()

        markers -= marker
        // Drops the cached bounds so a removed marker no longer blocks the thumb or seek start.
        markerRects -= marker
        invalidate()
    }

    /**
     * Updates a marker's range and/or highlight.
     */
    fun updateMarker(marker: Marker) {
        checkMainThread()

        // Removing and re-adding re-sorts the marker by its current zOrder and start.
        markers.removeAll { it == marker }
        markers += marker
        invalidate()
    }

    /**
     * Removes all the markers.
     */
    fun clearMarkers() {
        checkMainThread()

        markers.clear()
        markerRects.clear()
        invalidate()
    }

    /**
     * The cached arrays copy the view state, so they must be rebuilt whenever it changes.
     */
    override fun onDrawableStateChanged() {
        drawableStateForAd = view.drawableState + ATTR_STATE_MARKER_AD
        drawableStateForPromo = view.drawableState + ATTR_STATE_MARKER_PROMO
        invalidate()
    }

    override fun decorateAboveTrack(canvas: Canvas, seekBar: SeekBarView) {
        drawMarkers(canvas)
    }

    /**
     * Determines whether the thumb can be drawn at [thumb]. When the seek bar hides the thumb on
     * markers, it may not overlap a highlighted ([ad][HighlightType.Ad] or
     * [promo][HighlightType.Promo]) marker.
     */
    override fun canDrawThumbAt(thumb: Rect) = if (seekBar.hideThumbOnMarkers) {
        // Markers with HighlightType.None never hide the thumb. Bounds exist only after a marker
        // has been drawn once.
        markerRects.none { (marker, markerRect) ->
            marker.highlight != HighlightType.None && Rect.intersects(markerRect, thumb)
        }
    } else {
        true
    }

    /**
     * Any drawn marker blocks the seek start, whatever its highlight.
     */
    override fun canDrawSeekStartAt(seekStart: Rect) =
        markerRects.none { Rect.intersects(it.value, seekStart) }

    private fun drawMarkers(canvas: Canvas) {
        val trackWidth = canvas.width - view.paddingStart - view.paddingEnd
        markerRects.clear()
        canvas.save()
        // Set order draws higher zOrder markers later, so they end up on top.
        for (marker in markers) {
            val drawable = drawableProvider.getMarkerDrawable(marker)
            drawMarker(canvas, marker, trackWidth, drawable)
        }
        canvas.restore()
    }

    private fun invalidate() {
        view.invalidate()
    }

    private fun drawMarker(canvas: Canvas, marker: Marker, trackWidth: Int, drawable: Drawable) {
        if (drawable.isStateful) {
            // One drawable is shared by all markers, so its state and bounds are reset before each
            // draw.
            drawable.state = when (marker.highlight) {
                HighlightType.Ad -> drawableStateForAd
                HighlightType.Promo -> drawableStateForPromo
                HighlightType.None -> view.drawableState
            }
        }

        // The start position of the marker and the width is used to figure out the x to place the
        // drawable at. For point markers (zero length) the drawable is centered on the marker's
        // position - for spans it's placed at the left edge.

        val drawableHeight = drawable.intrinsicHeight

        // Find the "track" for the underlying progress drawable. The progress drawable could be
        // `null`, in which case an empty rect is used.

        val trackRect = seekBar.progressDrawable?.bounds ?: Rect()

        val drawableY = trackRect.top + (trackRect.height() - drawableHeight) / 2
        // With startPosition 30, max 120 and trackWidth 600, x is 150.
        var drawableX = (marker.startPosition.toFloat() / seekBar.max * trackWidth).toInt()

        // At least the intrinsic width, so very short spans stay visible.
        val drawableWidth = max(
            drawable.intrinsicWidth,
            (marker.length.toFloat() / seekBar.max * trackWidth).toInt()
        )

        // A point 10 wide at x 150 starts at 145, centred on its position.
        if (marker.length == 0L) {
            drawableX -= drawableWidth / 2
        }

        val drawableRect = Rect(
            drawableX,
            drawableY,
            drawableX + drawableWidth,
            drawableY + drawableHeight
        )

        // Cache the rect so we can use it for collision detections.

        val markerRect = markerRects.getOrPut(marker) { Rect() }
        // Drawable bounds are relative to the padded track, like the thumb and seek-start rects
        // they are checked against.
        markerRect.set(drawableRect)

        drawable.bounds = drawableRect

        canvas.save()
        canvas.translate(view.paddingStart.toFloat(), view.paddingTop.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * The highlight does not choose the drawable. Only the drawable state tells ad from promo.
     */
    private fun SeekBarDrawableProvider.getMarkerDrawable(marker: Marker) = when {
        marker.length == 0L -> adPointDrawable
        else -> adSpanDrawable
    }
}
