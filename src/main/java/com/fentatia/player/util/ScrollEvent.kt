/*
 * Horizontal scroll snapshot with direction, offsets and velocity; completed defaults to false.
 */
package com.fentatia.player.util

data class ScrollEvent(
    val scrollXDirection: ScrollDirection,
    val scrollCumulativeX: Int,
    val scrollDeltaX: Int,
    val scrollVelocity: Float,
    val completed: Boolean = false
)
