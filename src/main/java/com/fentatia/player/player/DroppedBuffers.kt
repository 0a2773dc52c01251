/*
 * Counts of dropped video and audio buffers, plus their sum.
 */
package com.fentatia.player.player

data class DroppedBuffers(
        val videoBuffer: Int,
        val audioBuffer: Int
) {
    val total: Int = videoBuffer + audioBuffer
}
