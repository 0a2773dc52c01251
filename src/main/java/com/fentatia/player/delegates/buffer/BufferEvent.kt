/*
 * Holds one buffering state; connection-induced is always the inverse of discontinuity-induced.
 */
package com.fentatia.player.delegates.buffer

data class BufferEvent(
    val isPlaying: Boolean,
    @get:JvmName("isDiscontinuityInduced") val isDiscontinuityInduced: Boolean
) {
    val isConnectionInduced = isDiscontinuityInduced.not()
}
