/*
 * Reports the device's playback capabilities to the player SDK by wrapping the SDK's own provider
 * and overriding parts of its answers. Each capability comes either straight from the wrapped
 * provider or from the DRM status, the stream config store, or the HDR and Atmos evaluators. The
 * stream config is read from the store afresh on each access, so answers follow config changes
 * without this object being rebuilt.
 */
package com.fentatia.player.services.capabilitiesprovider

import android.app.Application
import android.util.Log
import androidx.annotation.IntRange
import com.fentatia.player.services.R
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.stream.config.DeviceProfile
import com.fentatia.player.stream.config.DeviceProperties
import com.fentatia.player.stream.config.MatchedRuleIndices
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.jalnovo.mel.pcs.PcsAdapter
import com.jalnovo.sdk.internal.configuration.WidevineSecurityLevel
import com.jalnovo.sdk.media.HdcpSecurityLevel
import com.jalnovo.sdk.media.HdrType
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.media.SlugDuration
import com.jalnovo.sdk.media.SupportedCodec
import com.jalnovo.sdk.media.adapters.exoplayer.DefaultExoMediaCapabilitiesProvider
import dagger.Lazy
import java.util.Locale
import timber.log.Timber

class BTMPMediaCapabilitiesProvider internal constructor(
    private val deviceDrmStatus: Lazy<DeviceDrmStatus>,
    private val streamConfigStore: Lazy<StreamConfigStore>,
    private val mediaCapabilitiesProvider: MediaCapabilitiesProvider,
    private val hdrTypesEvaluator: HdrTypesEvaluator,
    private val atmosEvaluator: AtmosEvaluator,
    private val deviceProfile: DeviceProfile,
    private val isTelevision: Boolean
) : MediaCapabilitiesProvider {

    /**
     * Builds the default ExoPlayer-based provider and the HDR evaluator from the application, and
     * reads the television flag from a boolean resource.
     */
    constructor(
        application: Application,
        deviceDrmStatus: Lazy<DeviceDrmStatus>,
        streamConfigStore: Lazy<StreamConfigStore>,
        deviceProfile: DeviceProfile,
        atmosEvaluator: AtmosEvaluator
    ) : this(
        deviceDrmStatus,
        streamConfigStore,
        DefaultExoMediaCapabilitiesProvider(application),
        HdrTypesEvaluator(AndroidHDRContextWrapper(application), streamConfigStore),
        atmosEvaluator,
        deviceProfile,
        application.resources.getBoolean(R.bool.is_television)
    )

    internal val streamConfig: StreamConfig
        get() = streamConfigStore.get().streamConfig()

    val matchedIndices: MatchedRuleIndices
        get() = streamConfig.matchedRulesIndices

    val deviceProperties: DeviceProperties
        get() = deviceProfile.toDeviceProperties()

    /**
     * Televisions use the level that the wrapped SDK provider reports, while other devices use the
     * level held in the DRM status.
     */
    override val widevineSecurityLevel: WidevineSecurityLevel
        get() = if (isTelevision) mediaCapabilitiesProvider.widevineSecurityLevel
                else deviceDrmStatus.get().widevineSecurityLevel

    /**
     * Reads the DRM status string when useLastKnownLevel is set and otherwise asks the wrapped
     * provider. Either result is logged before it is returned.
     */
    fun getHdcpSecurityLevel(useLastKnownLevel: Boolean): HdcpSecurityLevel {
        return if (useLastKnownLevel) {
            // The string is lowercased so it matches the lowercase companion constants. For
            // example, "HDCP-2.2" becomes "hdcp-2.2" and maps to enhanced, while a string that no
            // branch matches, such as "hdcp-3", maps to none rather than unknown.
            val hdcpLevel = deviceDrmStatus.get().lastKnownHdcpLevel.lowercase(Locale.ROOT)
            when {
                hdcpLevel == STATE_DISCONNECTED -> HdcpSecurityLevel.unknown
                hdcpLevel == VALUE_UNINITIALIZED -> HdcpSecurityLevel.unknown
                hdcpLevel.startsWith("hdcp-1", true) -> HdcpSecurityLevel.basic
                hdcpLevel.startsWith("hdcp-2.0", true) -> HdcpSecurityLevel.basic
                hdcpLevel.startsWith("hdcp-2.1", true) -> HdcpSecurityLevel.basic
                hdcpLevel.startsWith("hdcp-2.2", true) -> HdcpSecurityLevel.enhanced
                hdcpLevel.startsWith("hdcp-2.3", true) -> HdcpSecurityLevel.enhanced
                else -> HdcpSecurityLevel.none
            }.alsoLog { "App deteremined hdcp level: $it" }
        } else mediaCapabilitiesProvider.hdcpSecurityLevel.alsoLog {
            "SDK determined hdcp level: $it"
        }
    }

    override val hdcpSecurityLevel: HdcpSecurityLevel get() = mediaCapabilitiesProvider.hdcpSecurityLevel

    override val supportedHdrTypes: List<HdrType>
        get() = hdrTypesEvaluator.supportedTypes()

    override fun supportsAtmos(): Boolean = atmosEvaluator.deviceSupportsAtmos()

    /**
     * The config's own slug duration name applies only when overrideSlugDuration is set; otherwise
     * the ad configuration's value is mapped.
     */
    override val slugDuration: SlugDuration?
        get() = mapSlugDuration(streamConfig.run {
            if (overrideSlugDuration) slugDurationName else PcsAdapter.melAds.slugDuration
        })

    override val supportedCodecs: List<SupportedCodec>
        get() {
            // Only H.265 is adjusted. For example, if the provider lists only h264, an HDR type is
            // supported and the config allows H.265, then h265 is appended. If the config
            // disallows H.265, h265 is removed whatever the provider reported.
            var supportedCodecs = mediaCapabilitiesProvider.supportedCodecs
            when {
                supportedHdrTypes.isNotEmpty() && SupportedCodec.h265 !in supportedCodecs && streamConfig.supportsH265Codec ->
                    supportedCodecs = supportedCodecs + SupportedCodec.h265
                !streamConfig.supportsH265Codec -> supportedCodecs = supportedCodecs - SupportedCodec.h265
            }
            return supportedCodecs
        }

    override fun supportsMultiCodecMultiVariant(): Boolean =
        mediaCapabilitiesProvider.supportsMultiCodecMultiVariant()

    /**
     * A null name yields null with no fallback. A name that is not a SlugDuration constant makes
     * valueOf throw, and the wrapped provider's slug duration is returned after a warning is
     * logged.
     */
    private fun mapSlugDuration(slugDurationName: String?): SlugDuration? {
        return try {
            slugDurationName?.let { SlugDuration.valueOf(slugDurationName) }
        } catch (e: Exception) {
            log(Log.WARN) { "Failed to map slugDurationName $slugDurationName" }
            mediaCapabilitiesProvider.slugDuration
        }
    }

    /**
     * Returns the receiver unchanged, and builds the message from it only when logging actually
     * happens.
     */
    private fun <T> T.alsoLog(
        @IntRange(from = 2, to = 8) priority: Int = Log.DEBUG,
        block: (T) -> String
    ): T = also { log(priority) { block(this) } }

    private fun log(@IntRange(from = 2, to = 8) priority: Int = Log.DEBUG, block: () -> String) {
        // The message lambda runs only when TAG is loggable at this priority, so no string is
        // built otherwise.
        if (Log.isLoggable(TAG, priority)) {
            Timber.tag(TAG).log(priority, block())
        }
    }

    companion object {
        const val VALUE_UNINITIALIZED = "unknown"
        const val STATE_DISCONNECTED = "disconnected"
        const val TAG = "BTMP_MediaCapabilities"
    }
}
