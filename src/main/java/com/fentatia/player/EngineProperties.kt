package com.fentatia.player

import androidx.media3.common.TrackSelectionParameters
import com.fentatia.player.stream.config.StreamConfig

/**
 * This class holds different properties that the engine needs to decide how to behave.
 */
data class EngineProperties(
    val allowChunklessPreparation: Boolean,
    val enableTunneledVideoPlayback: Boolean,
    val defaultTrackSelectorParameters: TrackSelectionParameters?,
    val restrictVideoPlaybackResolutionToDeviceDisplaySize: Boolean,
    val maxAudioChannels: Int?,
    val maxResolutionHeight: Int?,
    val maxBitrateKbps: Int?,
    val minResolutionHeight: Int?,
    val minResolutionWidth: Int?,
    val minBitrateKbps: Int?,
    val lowStartupBitrateKbps: Int?,
    val defaultStartupBitrateKbps: Int?,
    val useBAMTrackSelectionLogic: Boolean,
    val bamAdaptiveTrackSelectionConfiguration: BamAdaptiveTrackSelectionConfiguration?,
    val seekToCurrentPositionAfterPausing: Boolean,
    val applyPreferredLanguages: Boolean,
    val skipPauseResumeEventsInAdapter: Boolean,
    val streamConfig: StreamConfig,
    val atmosSupportLevel: () -> AtmosSupportLevel,
    var openMeasurementSdkPartnerName: String,
    var bandwidthEstimatorState: String
)
