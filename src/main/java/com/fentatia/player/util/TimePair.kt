/*
 * Records a seek's old and new times and its source.
 */
package com.fentatia.player.util

import com.fentatia.player.SeekSource

data class TimePair(
    val oldTime: Long,
    val newTime: Long,
    val seekSource: SeekSource
) {
    /**
     * Positive when moving forward, so 1000 to 4000 gives 3000.
     */
    val deltaTime = newTime - oldTime
}
