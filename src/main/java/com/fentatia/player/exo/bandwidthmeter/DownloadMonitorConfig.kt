package com.fentatia.player.exo.bandwidthmeter

import com.fentatia.player.stream.config.StreamConfig

/**
 * Configuration for [ChunkDownloadMonitor].
 */
data class DownloadMonitorConfig(
    /**
     * Multiplier applied to [BufferDurationsConfig.getMinBufferMs] to get the buffer threshold
     * below which [ChunkDownloadMonitor] allows a down switch. The threshold is capped at
     * [BufferDurationsConfig.getMaxBufferMs].
     *
     * Note that this only triggers if a download takes too long.
     * See [ChunkDownloadMonitor.shouldSwitchDown]
     */
    val bufferTargetDurationMultiplier: Int = BUFFER_TARGET_DURATION_MULTIPLIER
) {

    companion object {
        /**
         * This default also applies when the stream config gives no multiplier. A configured value
         * is converted with toInt.
         */
        const val BUFFER_TARGET_DURATION_MULTIPLIER = 2

        /**
         * Creates a [DownloadMonitorConfig] from a [StreamConfig].
         */
        fun fromStreamConfig(streamConfig: StreamConfig) =
            DownloadMonitorConfig(
                bufferTargetDurationMultiplier = streamConfig.bufferTargetDurationMultiplier?.toInt()
                    ?: BUFFER_TARGET_DURATION_MULTIPLIER,
            )
    }
}
