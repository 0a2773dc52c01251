package com.fentatia.player

import com.fentatia.player.stream.config.StreamConfig

/**
 * Durations are in milliseconds; bandwidthFraction scales the estimate, e.g. 0.7 of 10 Mbps gives
 * 7 Mbps.
 */
class BamAdaptiveTrackSelectionConfiguration(
    val minDurationForQualityIncreaseMs : Int = 60000,
    val bitrateHistoryDurationMs : Int = 120000,
    val minDurationToRetainAfterDiscardMs : Int = 25000,
    val bandwidthFraction : Float = 0.7f,
    val minTimeBetweenBufferReevaluationMs : Long = 2000
) {
    companion object{
        /**
         * Creates an instance of this configuration object from the values set in [StreamConfig]. Any values not explicitly set in [StreamConfig] will
         * be given defaults.
         *
         * @param streamConfig A StreamConfig object to pull values from
         * @return -> A [BamAdaptiveTrackSelectionConfiguration] object containing the configuration values.
         */
        fun fromStreamConfig(streamConfig : StreamConfig) : BamAdaptiveTrackSelectionConfiguration{
            // These fallbacks repeat the constructor defaults, so change both together; a null
            // bandwidthFraction becomes 0.7f.
            return BamAdaptiveTrackSelectionConfiguration(
                streamConfig.minDurationForQualityIncreaseMs ?: 60000,
                streamConfig.bitrateHistoryDurationMs ?: 120000,
                streamConfig.minDurationToRetainAfterDiscardMs ?: 25000,
                streamConfig.bandwidthFraction ?: 0.7f,
                streamConfig.minTimeBetweenBufferReevaluationMs ?: 2000
            )
        }
    }
}
