/*
 * Records a media period's ad position, its video and audio formats, and its video range label.
 */
package com.fentatia.player.ads

import androidx.media3.common.Format

data class MediaPeriodData(
    val adGroupIndex: Int,
    val adIndexInAdGroup: Int,
    val videoFormat: Format?,
    val audioFormat: Format?,
    val videoRange: String,
)
