/*
 * Turns scroll callbacks into horizontal ScrollEvents sent through events.clicks().scrollXEvent,
 * but only for gestures whose ACTION_DOWN landed inside hitArea. performOnTouchUpOrDown records on
 * ACTION_DOWN whether the touch hit the area and feeds the velocity tracker.
 * handleHorizontalScrollInputs then sends unfinished events while horizontal movement outweighs
 * vertical movement. On ACTION_UP the last event is sent again with its finished flag set to true.
 * The tracker exists only between onLifecycleStart and onLifecycleStop, and outside that window
 * both input methods do nothing.
 */
package com.fentatia.player.delegates.touch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.VelocityTracker
import com.fentatia.player.PlayerEvents
import com.fentatia.player.util.ScrollDirection
import com.fentatia.player.util.ScrollEvent
import kotlin.math.abs

internal class HorizontalScrollDetector(
    private val events: PlayerEvents,
    private val hitArea: Rect
) {

    /**
     * Set by the first accepted horizontal scroll and cleared on ACTION_UP; the finished event is
     * only sent while it is true.
     */
    var isScrolling = false

    // True if the ACTION_DOWN started inside the hit area
    var startedInActiveRect = false

    var previousScrollXEnd = 0
    /**
     * Kept so ACTION_UP can resend the same direction, cumulative distance, delta and velocity
     * with the finished flag set.
     */
    var priorScrollEvent: ScrollEvent? = null

    var velocityTrackerInstance: VelocityTracker? = null

    @SuppressLint("Recycle")
    fun onLifecycleStart() {
        velocityTrackerInstance = VelocityTracker.obtain()
    }

    fun onLifecycleStop() {

        velocityTrackerInstance?.recycle()
        velocityTrackerInstance = null
    }

    fun performOnTouchUpOrDown(motionEvent: MotionEvent) {
        velocityTrackerInstance?.let { velocityTracker ->
            if (motionEvent.action == ACTION_UP && isScrolling) {
                // The local copy lets Kotlin smart-cast the mutable property to non-null.
                val lastScrollEvent = priorScrollEvent
                if (lastScrollEvent != null && startedInActiveRect) {
                    // Resend the last scroll event marked as finished
                    events.clicks().scrollXEvent(
                        ScrollEvent(
                            lastScrollEvent.scrollXDirection,
                            lastScrollEvent.scrollCumulativeX,
                            lastScrollEvent.scrollDeltaX,
                            lastScrollEvent.scrollVelocity,
                            true
                        )
                    )
                    // This clear only runs when a finished event was sent, so the next gesture's
                    // velocity starts from fresh samples.
                    velocityTracker.clear()
                }
                priorScrollEvent = null
                isScrolling = false
                startedInActiveRect = false
            } else if (motionEvent.action == ACTION_DOWN) {
                // The float coordinates are truncated before the hit test, and Rect.contains
                // includes the left and top edges but excludes the right and bottom ones.
                startedInActiveRect = hitArea.contains(motionEvent.x.toInt(), motionEvent.y.toInt())
                velocityTracker.addMovement(motionEvent)
            }
        }
    }

    fun handleHorizontalScrollInputs(e1: MotionEvent, e2: MotionEvent, distanceX: Float): Boolean {
        velocityTrackerInstance?.let { velocityTracker ->

            val cumulativeX = e2.x - e1.x
            val cumulativeY = e2.y - e1.y

            // This compares totals since the gesture start, not the per-step distance; for
            // example, cumulativeX -40 and cumulativeY 25 count as horizontal because 40 > 25.
            if (isXScroll(cumulativeX, cumulativeY) && startedInActiveRect) {
                isScrolling = true

                // The delta is the negated scroll distance
                val deltaX = (-distanceX).toInt()
                // distanceX is the previous position minus the current one, so a finger moving
                // right by 12 gives distanceX -12, deltaX 12 and direction RIGHT.
                val direction = when {
                    distanceX > 0 -> ScrollDirection.LEFT
                    distanceX < 0 -> ScrollDirection.RIGHT
                    else -> ScrollDirection.NONE
                }

                velocityTracker.addMovement(e2)
                // The 1000 unit yields pixels per second, and the velocity magnitude is capped at
                // 10000.
                velocityTracker.computeCurrentVelocity(1000, 10000f)

                val scrollEvent = ScrollEvent(
                    direction, // Scroll Direction
                    cumulativeX.toInt(), // Cumulative X distance for swipe
                    deltaX, // Offset Amount for smooth scrolling (inverted direction)
                    velocityTracker.xVelocity, // Real-Time Swipe Velocity (pixels/second)
                    false // not finished yet
                )
                priorScrollEvent = scrollEvent
                events.clicks().scrollXEvent(scrollEvent)
                previousScrollXEnd = e2.x.toInt()
                return true
            }
        }
        return false
    }

    /**
     * Equal magnitudes count as not horizontal, so an exact diagonal or a zero movement is
     * rejected.
     */
    private fun isXScroll(cumulativeDistanceX: Float, cumulativeDistanceY: Float): Boolean =
        abs(cumulativeDistanceX) > abs(cumulativeDistanceY)
}
