/*
 * Holds the player's buffer durations in milliseconds plus a byte cap; fromStreamConfig copies
 * each stream config field, falling back to the constructor's default when that field is null.
 */
package com.fentatia.player.exo.framework

import com.fentatia.player.stream.config.StreamConfig

class BufferDurationsConfig(
    val minBufferMs: Int = 50_000,
    val maxBufferMs: Int = 50_000,
    val bufferForPlaybackMs: Int = 2500,
    val bufferForPlaybackAfterRebufferMs: Int = 5000,
    val maxBufferByteSize : Int = -1
) {

    companion object {
        /**
         * A config with only minBufferMs set to 30000 yields 30000, 50000, 2500, 5000 and -1.
         */
        fun fromStreamConfig(streamConfig: StreamConfig): BufferDurationsConfig {
            return BufferDurationsConfig(
                streamConfig.minBufferMs ?: 50_000,
                streamConfig.maxBufferMs ?: 50_000,
                streamConfig.bufferForPlaybackMs ?: 2500,
                streamConfig.bufferForPlaybackAfterRebufferMs ?: 5000,
                streamConfig.maxBufferByteSize ?: -1
            )
        }
    }
}
