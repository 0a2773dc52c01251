/*
 * Immutable snapshot of decoder buffer and frame counters; being a data class, it gets value
 * equality, toString and copy().
 */
package com.fentatia.player.delegates.debug

data class DecoderCounters(
    val skippedInputBufferCount: Int,
    val skippedOutputBufferCount: Int,
    val renderedOutputBufferCount: Int,
    val droppedBufferCount: Int,
    val maxConsecutiveDroppedBufferCount: Int,
    val droppedToKeyframeCount: Int,
    val totalVideoFrameProcessingOffsetUs: Long,
    val videoFrameProcessingOffsetCount: Int
)
