/*
 * Holds the tuning for key-held seeking: speed increments, minimum and maximum increment sizes in
 * milliseconds, and a skip amount. Each value has a default, and some can be overridden from a
 * stream config.
 */
package com.fentatia.player.delegates.seek

import com.fentatia.player.stream.config.StreamConfig

data class SeekKeyDownConfiguration(
    val speedIncrements: List<Double> = SPEED_INCREMENTS,
    val speedIncrementMinMs: Int = SPEED_INCREMENT_MIN_MS,
    val speedIncrementMaxMs: Int = SPEED_INCREMENT_MAX_MS,
    val skipAmountMs: Long = SKIP_AMOUNT_MS) {

    companion object {
        /** List of low, medium, high speed seek increments. **/
        val SPEED_INCREMENTS = listOf(0.015, 0.05, 0.11)
        /**
         * 4,000 ms is four seconds.
         */
        const val SPEED_INCREMENT_MIN_MS = 4_000
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
         */
        const val SPEED_INCREMENT_MAX_MS = 30 * 60 * 1000
        const val SKIP_AMOUNT_MS = 10_000L

        /**
         * Only the min, max and skip values come from the stream config, and each null field falls
         * back to its default. speedIncrements always keeps SPEED_INCREMENTS.
         */
        fun fromStreamConfig(streamConfig: StreamConfig): SeekKeyDownConfiguration {
            return SeekKeyDownConfiguration(
                speedIncrementMinMs = streamConfig.seekKeyDownSpeedIncrementMinMs ?: SPEED_INCREMENT_MIN_MS,
                speedIncrementMaxMs = streamConfig.seekKeyDownSpeedIncrementMaxMs ?: SPEED_INCREMENT_MAX_MS,
                skipAmountMs = streamConfig.seekKeyDownSkipAmountMs ?: SKIP_AMOUNT_MS
            )
        }
    }
}
