/*
 * A mutable set of playback settings, each with a default, that is built first and then
 * overwritten by calling applyRule with maps of string keys, where a later call wins for any key
 * it repeats. applyRule turns each value into text and parses it into the field's type, with a
 * lenient integer parse that also accepts decimal text. A key it does not know, or a value it
 * cannot parse, is logged and skipped, and the remaining keys are still applied. Alongside the
 * settings the class keeps a running list of rule names, and it offers small predicates that
 * derive on/off decisions from the numeric limits.
 */
package com.fentatia.player.stream.config

import timber.log.Timber

/**
 * Only the primary constructor properties take part in the generated equals, hashCode, toString
 * and copy. So two configs with the same settings compare equal even when their matched rule names
 * differ, and a copy starts with an empty name buffer and a fresh matchedRulesIndices.
 */
data class StreamConfig(
    var allowHDR: Boolean = true,
    var allowDolbyVision: Boolean = true,
    var allowUHD: Boolean? = null,
    var allowAtmos: Boolean = false,
    var allowAtmosOnTvBuiltInSpeaker: Boolean = true,
    var forceAtmosFormatHandled: Boolean = false,
    var atmosCheckUseLegacyChecksAsFallback: Boolean = true,
    var atmosCheckHDMIEncodingsContainAtmos: Boolean? = null,
    var atmosCheckHDMIFormatsContainAtmos: Boolean? = null,
    var atmosCheckHDMIARCFormatsContainAtmos: Boolean? = null,
    var atmosCheckHDMIeARCFormatsContainAtmos: Boolean? = null,
    var atmosCheckHDMIFormatsDoesNotOnlyContainPCM: Boolean? = null,
    var atmosCheckAudioCapabilitiesSupportJOC: Boolean? = null,
    var atmosCheckBuildInTvSpeakerSupportJOC: Boolean? = null,
    var playbackScenario: String? = null,
    var maxAllowedChannelCount: Int? = null,
    var supportsH265Codec: Boolean = true,
    var skipScreenCheck: Boolean = true,
    var maximumBitrateKbps: Int? = null,
    var lowStartupBitrateKbps: Int? = null,
    var defaultStartupBitrateKbps: Int? = null,
    var maxResolutionHeight: Int? = null,
    var minResolutionHeight: Int? = null,
    var minResolutionWidth: Int? = null,
    var liveTailEdgeThresholdMs: Long = 32_000L,
    var liveTailEdgeWarningResetThresholdMs: Long = 50_000L,
    var minBitrateKbps: Int? = null,
    var minBufferMs: Int? = null,
    var maxBufferMs: Int? = null,
    var seekKeyDownSpeedIncrementMinMs: Int? = null,
    var seekKeyDownSpeedIncrementMaxMs: Int? = null,
    var seekKeyDownSkipAmountMs: Long? = null,
    var closeToLiveEdgeThresholdMs: Long = 5_000L,
    var liveEdgeThresholdMs: Long = 15_000L,
    var bufferForPlaybackMs: Int? = null,
    var bufferForPlaybackAfterRebufferMs: Int? = null,
    var maxBufferByteSize: Int? = null,
    var minDurationForQualityIncreaseMs: Int? = null,
    var bitrateHistoryDurationMs: Int? = null,
    var minDurationToRetainAfterDiscardMs: Int? = null,
    var bandwidthFraction: Float? = null,
    var minTimeBetweenBufferReevaluationMs: Long? = null,
    var bufferTargetDurationMultiplier: Int? = null,
    var shouldUseBAMTrackSelectionLogic: Boolean? = null,
    var useBamMediaCodecVideoRenderer: Boolean = false,
    var useBAMRenderersFactory: Boolean = true,
    var minUHDCompressionRatio: Int = 2,
    var textRendererType: String? = null,
    var enableTunneledVideoPlayback: Boolean? = null,
    var enableBufferCounter: Boolean = false,
    var HDCPFailureRetryLimit: Int = 1,
    var decoderFailureRetryLimit: Int = 0,
    var decoderRetryDelayMs: Long = 1000,
    var revertPlaybackQualityRestrictionsDelayMs: Long = 5000,
    var sessionRestartTimeoutRetryLimit: Int = 2,
    var connectTimeoutMs: Long = 10_000,
    var readTimeoutMs: Long = 10_000,
    var writeTimeoutMs: Long = 10_000,
    var completionTimeoutMs: Long = 0,
    var maxVideoFrameRate: Int = Int.MAX_VALUE,
    var minimumSampleSize: Int = 3,
    var maximumSampleSize: Int = 150,
    var highConfidenceSampleSize: Int = 20,
    var minimumRequestSize: Long = 5_000L,
    var minRequestDurationMs: Long = 5L,
    var maximumSampleAgeMs: Long = 60_000L,
    var excessiveBufferingTimeoutS: Int = 90,
    var excessiveAdBufferingTimeoutS: Int = 10,
    var excessiveDiscontinuityBufferingTimeoutMs: Long = 20_000,
    var startupPlaybackErrorRetryLimit: Int = 0,
    var playbackErrorRetryLimit: Int = 0,
    var startupPlaybackErrorRetryDelayMs: Long = 0,
    var playbackErrorRetryLimitRetryDelayMs: Long = 0,
    var clearRetryCountersAfterPlaybackDurationSeconds: Int = 120,
    var hdcpRefreshIntervalMs: Long = 1000,
    var debugQoE: Boolean = false,
    var allowChunklessPreparation: Boolean = true,
    // Set the below entries to default to enable the media stuck error detection and recovery.
    var mediaStuckErrorEnabled: Boolean = true,
    var mediaStuckCheckFrequencyMs: Long = 3_000,
    var mediaStuckFailedCheckBeforeError: Int = 3,
    var mediaStuckErrorConsiderVideoBuffer: Boolean = true,
    var mediaStuckErrorConsiderAudioBuffer: Boolean = true,
    var mediaStuckErrorConsiderTimeline: Boolean = true,
    var adsBookmarkPositionCorrectionMs: Long = 15_000,
    var qoEMaxErrorLength: Int = 128,
    var wrapMediaSourceForAds: Boolean = false,
    var overrideSlugDuration: Boolean = false,
    var slugDurationName: String? = null,
    var openMeasurementSdkEnabled: Boolean = false,
    var determineRoutedAudioDevice: Boolean = true,
    var shouldUseDrmSessionForClearVideo: Boolean = false,
    var constrainAudioChannelCountToMobileDeviceCapabilities: Boolean = false,
    var disableSpatialization: Boolean = false,
    var enableMp4aAlternativePlaylistParsing: Boolean = true,
    var destroyMediaSession: Boolean = false,
    var interstitialLoadErrorMaxRetryCount: Int? = null
) {
    // Holds each added name followed by one space, in call order. Nothing in this class clears it,
    // so names build up for the life of the instance.
    private val matchedRuleNames = StringBuilder()
    // Created once per instance and set outside the constructor, so it is not carried over by copy
    // and is not compared by equals.
    val matchedRulesIndices = MatchedRuleIndices()
    // Entries are handled one at a time in the map's own iteration order. Each value is turned
    // into text first, so a rule may hold strings, numbers or booleans alike. Boolean fields use
    // String.toBoolean, which is true only for "true" in any letter case. For example, "TRUE"
    // gives true, but 1 or "yes" give false rather than an error. String fields such as
    // playbackScenario take the text unchanged.
    fun applyRule(rule: Map<String, Any>) {
        // The try sits inside the loop, so a bad value costs only its own key. For example, with
        // {"maxBufferMs": "abc", "minBufferMs": "2000"}, maxBufferMs keeps its previous value and
        // minBufferMs still becomes 2000.
        rule.forEach {
            try {
                // A null value is skipped entirely, so the field keeps whatever it held before. A
                // rule therefore cannot put a nullable field back to null. The text "null" is not
                // the same: it turns a Boolean field false and makes a numeric parse throw, which
                // the catch then logs. Float fields use plain toFloat, so non-numeric text throws
                // there too and is caught the same way.
                it.value?.toString()?.let { value ->
                    when (it.key) {
                        "allowHDR" -> allowHDR = value.toBoolean()
                        "allowDolbyVision" -> allowDolbyVision = value.toBoolean()
                        "allowUHD" -> allowUHD = value.toBoolean()
                        "allowAtmos" -> allowAtmos = value.toBoolean()
                        "allowAtmosOnTvBuiltInSpeaker" -> allowAtmosOnTvBuiltInSpeaker = value.toBoolean()
                        "forceAtmosFormatHandled" -> forceAtmosFormatHandled = value.toBoolean()
                        "atmosCheckUseLegacyChecksAsFallback" -> atmosCheckUseLegacyChecksAsFallback = value.toBoolean()
                        "atmosCheckHDMIEncodingsContainAtmos" -> atmosCheckHDMIEncodingsContainAtmos = value.toBoolean()
                        "atmosCheckHDMIFormatsContainAtmos" -> atmosCheckHDMIFormatsContainAtmos = value.toBoolean()
                        "atmosCheckHDMIARCFormatsContainAtmos" -> atmosCheckHDMIARCFormatsContainAtmos = value.toBoolean()
                        "atmosCheckHDMIeARCFormatsContainAtmos" -> atmosCheckHDMIeARCFormatsContainAtmos = value.toBoolean()
                        "atmosCheckHDMIFormatsDoesNotOnlyContainPCM" -> atmosCheckHDMIFormatsDoesNotOnlyContainPCM = value.toBoolean()
                        "atmosCheckAudioCapabilitiesSupportJOC" -> atmosCheckAudioCapabilitiesSupportJOC = value.toBoolean()
                        "atmosCheckBuildInTvSpeakerSupportJOC" -> atmosCheckBuildInTvSpeakerSupportJOC = value.toBoolean()
                        "playbackScenario" -> playbackScenario = value
                        "maxAllowedChannelCount" -> maxAllowedChannelCount = value.toIntSafe()
                        "supportsH265Codec" -> supportsH265Codec = value.toBoolean()
                        "skipScreenCheck" -> skipScreenCheck = value.toBoolean()
                        "maximumBitrateKbps" -> maximumBitrateKbps = value.toIntSafe()
                        "lowStartupBitrateKbps" -> lowStartupBitrateKbps = value.toIntSafe()
                        "defaultStartupBitrateKbps" -> defaultStartupBitrateKbps = value.toIntSafe()
                        "maxResolutionHeight" -> maxResolutionHeight = value.toIntSafe()
                        "minResolutionHeight" -> minResolutionHeight = value.toIntSafe()
                        "minResolutionWidth" -> minResolutionWidth = value.toIntSafe()
                        "liveTailEdgeThresholdMs" -> liveTailEdgeThresholdMs = value.toLongSafe()
                        "liveTailEdgeWarningResetThresholdMs" -> liveTailEdgeWarningResetThresholdMs = value.toLongSafe()
                        "minBitrateKbps" -> minBitrateKbps = value.toIntSafe()
                        "minBufferMs" -> minBufferMs = value.toIntSafe()
                        "maxBufferMs" -> maxBufferMs = value.toIntSafe()
                        "seekKeyDownSpeedIncrementMinMs" -> seekKeyDownSpeedIncrementMinMs = value.toIntSafe()
                        "seekKeyDownSpeedIncrementMaxMs" -> seekKeyDownSpeedIncrementMaxMs = value.toIntSafe()
                        "seekKeyDownSkipAmountMs" -> seekKeyDownSkipAmountMs = value.toLongSafe()
                        "closeToLiveEdgeThresholdMs" -> closeToLiveEdgeThresholdMs = value.toLongSafe()
                        "liveEdgeThresholdMs" -> liveEdgeThresholdMs = value.toLongSafe()
                        "bufferForPlaybackMs" -> bufferForPlaybackMs = value.toIntSafe()
                        "bufferForPlaybackAfterRebufferMs" -> bufferForPlaybackAfterRebufferMs = value.toIntSafe()
                        "maxBufferByteSize" -> maxBufferByteSize = value.toIntSafe()
                        "minDurationForQualityIncreaseMs" -> minDurationForQualityIncreaseMs = value.toIntSafe()
                        "bitrateHistoryDurationMs" -> bitrateHistoryDurationMs = value.toIntSafe()
                        "minDurationToRetainAfterDiscardMs" -> minDurationToRetainAfterDiscardMs = value.toIntSafe()
                        "bandwidthFraction" -> bandwidthFraction = value.toFloat()
                        "minTimeBetweenBufferReevaluationMs" -> minTimeBetweenBufferReevaluationMs = value.toLongSafe()
                        "bufferTargetDurationMultiplier" -> bufferTargetDurationMultiplier = value.toIntSafe()
                        "shouldUseBAMTrackSelectionLogic" -> shouldUseBAMTrackSelectionLogic = value.toBoolean()
                        "useBamMediaCodecVideoRenderer" -> useBamMediaCodecVideoRenderer = value.toBoolean()
                        "useBAMRenderersFactory" -> useBAMRenderersFactory = value.toBoolean()
                        "minUHDCompressionRatio" -> minUHDCompressionRatio = value.toIntSafe()
                        "textRendererType" -> textRendererType = value
                        "enableTunneledVideoPlayback" -> enableTunneledVideoPlayback = value.toBoolean()
                        "enableBufferCounter" -> enableBufferCounter = value.toBoolean()
                        "HDCPFailureRetryLimit" -> HDCPFailureRetryLimit = value.toIntSafe()
                        "decoderFailureRetryLimit" -> decoderFailureRetryLimit = value.toIntSafe()
                        "decoderRetryDelayMs" -> decoderRetryDelayMs = value.toLongSafe()
                        "revertPlaybackQualityRestrictionsDelayMs" -> revertPlaybackQualityRestrictionsDelayMs = value.toLongSafe()
                        "sessionRestartTimeoutRetryLimit" -> sessionRestartTimeoutRetryLimit = value.toIntSafe()
                        "connectTimeoutMs" -> connectTimeoutMs = value.toLongSafe()
                        "readTimeoutMs" -> readTimeoutMs = value.toLongSafe()
                        "writeTimeoutMs" -> writeTimeoutMs = value.toLongSafe()
                        "completionTimeoutMs" -> completionTimeoutMs = value.toLongSafe()
                        "maxVideoFrameRate" -> maxVideoFrameRate = value.toIntSafe()
                        "minimumSampleSize" -> minimumSampleSize = value.toIntSafe()
                        "maximumSampleSize" -> maximumSampleSize = value.toIntSafe()
                        "highConfidenceSampleSize" -> highConfidenceSampleSize = value.toIntSafe()
                        "minimumRequestSize" -> minimumRequestSize = value.toLongSafe()
                        "minRequestDurationMs" -> minRequestDurationMs = value.toLongSafe()
                        "maximumSampleAgeMs" -> maximumSampleAgeMs = value.toLongSafe()
                        "excessiveBufferingTimeoutS" -> excessiveBufferingTimeoutS = value.toIntSafe()
                        "excessiveAdBufferingTimeoutS" -> excessiveAdBufferingTimeoutS = value.toIntSafe()
                        "excessiveDiscontinuityBufferingTimeoutMs" -> excessiveDiscontinuityBufferingTimeoutMs = value.toLongSafe()
                        "startupPlaybackErrorRetryLimit" -> startupPlaybackErrorRetryLimit = value.toIntSafe()
                        "playbackErrorRetryLimit" -> playbackErrorRetryLimit = value.toIntSafe()
                        "startupPlaybackErrorRetryDelayMs" -> startupPlaybackErrorRetryDelayMs = value.toLongSafe()
                        "playbackErrorRetryLimitRetryDelayMs" -> playbackErrorRetryLimitRetryDelayMs = value.toLongSafe()
                        "clearRetryCountersAfterPlaybackDurationSeconds" -> clearRetryCountersAfterPlaybackDurationSeconds = value.toIntSafe()
                        "hdcpRefreshIntervalMs" -> hdcpRefreshIntervalMs = value.toLongSafe()
                        "debugQoE" -> debugQoE = value.toBoolean()
                        "allowChunklessPreparation" -> allowChunklessPreparation = value.toBoolean()
                        "mediaStuckErrorEnabled" -> mediaStuckErrorEnabled = value.toBoolean()
                        "mediaStuckCheckFrequencyMs" -> mediaStuckCheckFrequencyMs = value.toLongSafe()
                        "mediaStuckFailedCheckBeforeError" -> mediaStuckFailedCheckBeforeError = value.toIntSafe()
                        "mediaStuckErrorConsiderVideoBuffer" -> mediaStuckErrorConsiderVideoBuffer = value.toBoolean()
                        "mediaStuckErrorConsiderAudioBuffer" -> mediaStuckErrorConsiderAudioBuffer = value.toBoolean()
                        "mediaStuckErrorConsiderTimeline" -> mediaStuckErrorConsiderTimeline = value.toBoolean()
                        "adsBookmarkPositionCorrectionMs" -> adsBookmarkPositionCorrectionMs = value.toLongSafe()
                        "qoEMaxErrorLength" -> qoEMaxErrorLength = value.toIntSafe()
                        "wrapMediaSourceForAds" -> wrapMediaSourceForAds = value.toBoolean()
                        "overrideSlugDuration" -> overrideSlugDuration = value.toBoolean()
                        "slugDurationName" -> slugDurationName = value
                        "openMeasurementSdkEnabled" -> openMeasurementSdkEnabled = value.toBoolean()
                        "determineRoutedAudioDevice" -> determineRoutedAudioDevice = value.toBoolean()
                        "shouldUseDrmSessionForClearVideo" -> shouldUseDrmSessionForClearVideo = value.toBoolean()
                        "constrainAudioChannelCountToMobileDeviceCapabilities" -> constrainAudioChannelCountToMobileDeviceCapabilities = value.toBoolean()
                        "disableSpatialization" -> disableSpatialization = value.toBoolean()
                        "enableMp4aAlternativePlaylistParsing" -> enableMp4aAlternativePlaylistParsing = value.toBoolean()
                        "destroyMediaSession" -> destroyMediaSession = value.toBoolean()
                        "interstitialLoadErrorMaxRetryCount" -> interstitialLoadErrorMaxRetryCount = value.toIntSafe()
                        else ->
                            Timber.i("Unknown key:${it.key} with value:${it.value}")
                    }
                }
            } catch (e: Exception) {
                // skip key.
                Timber.w(e, "Error parsing Rule key ${it.key}=${it.value}")
            }
        }
    }

    // Returns the configured startup bitrates, or null if either one is missing.
    fun startUpBitrate(): Pair<Int, Int>? {

        // The two var properties are read into locals because Kotlin will not smart-cast a mutable
        // property to non-null. Reading once also means both checks and the Pair use the same
        // values.
        val lowBitrate = this.lowStartupBitrateKbps
        val defaultBitrate = this.defaultStartupBitrateKbps

        // If either value is missing, no pair is returned, even when the other one is set. For
        // example, low 800 and default null give null. Low 800 and default 3000 give Pair(800,
        // 3000), with the low rate first. No check is made that low is below default.
        return when {
            lowBitrate == null || defaultBitrate == null -> {
                null
            }
            else -> {
                Pair(lowBitrate, defaultBitrate)
            }
        }
    }

    private fun String.toIntSafe() = try {
        this.toInt()
    } catch (e: NumberFormatException) {
        this.toDouble().toInt()
    }

    // Same two-step parse for Long fields, so "5000.7" gives 5000. In the Double fallback, values
    // above 2^53 may lose precision before conversion, and out-of-range values clamp to the Long
    // limits.
    private fun String.toLongSafe() = try {
        this.toLong()
    } catch (e: NumberFormatException) {
        this.toDouble().toLong()
    }

    // Retry counts as enabled only for a positive limit. With the default of 1 it is on; 0 or any
    // negative value turns it off.
    fun enableRecoverableHDCPErrorRetry() = HDCPFailureRetryLimit > 0
    // The default limit of 0 leaves decoder retry off until a rule sets a positive count.
    fun enableRecoverableDecoderErrorRetry() = decoderFailureRetryLimit > 0
    // This is false only when useBamMediaCodecVideoRenderer is true and minUHDCompressionRatio is
    // not 2. With the defaults (false, 2) it gives true. With true and 2 it also gives true. With
    // true and 4 it gives false.
    fun useDolbyOptimizedBuffer() =
        (useBamMediaCodecVideoRenderer && minUHDCompressionRatio == 2) || !useBamMediaCodecVideoRenderer

    // Names are not checked for duplicates, so adding the same name twice lists it twice.
    fun addMatchedRuleName(name: String) {
        matchedRuleNames.append(name).append(" ")
    }

    // trimEnd drops the single trailing separator, so adding "a" and then "b" yields "a b", and
    // with nothing added it yields an empty string. Any trailing whitespace inside the last name
    // is dropped as well.
    fun getMatchedRuleNames(): String {
        return matchedRuleNames.toString().trimEnd()
    }

    // The default limit of 0 keeps this off until a rule supplies a positive
    // playbackErrorRetryLimit.
    fun enablePlaybackErrorRetry() = playbackErrorRetryLimit > 0

    // This reads a separate limit from playbackErrorRetryLimit. Either one can be enabled without
    // the other, and both default to 0, which means off.
    fun enableStartupPlaybackErrorRetry() = startupPlaybackErrorRetryLimit > 0
}
