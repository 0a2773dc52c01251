/*
 * Maps a progress value to an x position along the bar's padded track, and returns 0 for a null
 * bar.
 */
package com.fentatia.player.seekbar

import com.jalvivik.seekbar.ProgressBarView

fun ProgressBarView?.getThumbCenterX(requestedProgress: Long = this?.progress?.toLong() ?: 0L): Float {
    if (this == null) return 0f
    val thumbCenterBase = view.x + view.paddingLeft
    val progressLength = view.width.toFloat() - view.paddingLeft - view.paddingRight
    val progress = requestedProgress.toFloat()
    // With x 10, padding 5 on each side, width 110, max 100 and progress 50, the result is 15 +
    // 100 × 0.5 = 65.
    return (thumbCenterBase + progressLength * (progress / max))
}
