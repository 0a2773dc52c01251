/*
 * Decides whether E-AC-3 JOC (Atmos) audio may be enabled by combining switches read from the
 * StreamConfig with probes of the Android audio stack: output device encodings and channel counts,
 * the hdmi_encodings parameter, media3 AudioCapabilities, the codec list and direct-playback
 * support. deviceSupportsAtmos runs each switched-on probe, gathers one Boolean per probe into a
 * list, and passes only if that list is non-empty and all true. The HDMI and speaker probes are
 * first merged into a single OR'd entry. Config and system services are fetched again on every
 * access, so nothing is cached between calls.
 */
package com.fentatia.player.services.capabilitiesprovider

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodecList
import android.os.Build
import androidx.media3.exoplayer.audio.AudioCapabilities
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.jalnovo.sdk.media.SupportedCodec
import timber.log.Timber

/**
 * isTelevision gates the TV-only probes. Because it is a constructor value, it stays fixed for the
 * lifetime of the instance.
 */
class AtmosEvaluator(
    private val application: Application,
    internal val isTelevision: Boolean,
    private val streamConfigStore: dagger.Lazy<StreamConfigStore>,
) {
    /**
     * Derives isTelevision once, from the application's UI mode at construction time.
     */
    constructor(application: Application, streamConfigStore: dagger.Lazy<StreamConfigStore>) : this(
        application = application,
        isTelevision = application.isTelevision,
        streamConfigStore = streamConfigStore,
    )

    /**
     * Resolved through the lazy store on every access, so a changed config affects the next check;
     * the store itself is only created on first use.
     */
    private val streamConfig: StreamConfig
        get() = streamConfigStore.get().streamConfig()

    /**
     * An exception from the codec or device queries yields false instead of propagating. It is
     * true when a decoder declares audio/eac3-joc or a built-in speaker lists the JOC encoding.
     */
    val hasNativeSupport: Boolean
        get() = runCatching {
            hasJocDecoder() || hasJocBuiltinSpeakers()
        }.getOrDefault(false)

    /**
     * An exception thrown by whichever probe runs makes the whole result false. Because of
     * short-circuiting, later probes run only when the earlier ones returned false.
     */
    val hasSupportedHdmiDevice: Boolean
        get() = runCatching {
            doesHDMIEncodingsContainAtmos() || doesDirectPassthroughSupported() || doesHdmiSupportsJoc()
        }.getOrDefault(false)

    /**
     * deviceSupportsAtmos is evaluated even when h265 is absent, so its probes and log lines still
     * run.
     */
    fun supportsFormat(supportedCodecs: List<SupportedCodec>): Boolean {
        val contains = supportedCodecs.contains(SupportedCodec.h265)
        val deviceSupportsAtmos = deviceSupportsAtmos()
        return contains && deviceSupportsAtmos
    }

    fun deviceSupportsAtmos(): Boolean = deviceSupportsAtmos(streamConfig)

    /**
     * Nullable flags are compared to true, so null counts as off. Example: allowAtmos is true,
     * only the HDMI-encodings flag is on, and the parameter contains "atmos"; the list is [true],
     * so the result is true. With every flag off and no legacy fallback, the list stays empty and
     * the result is false.
     */
    internal fun deviceSupportsAtmos(config: StreamConfig): Boolean {
        if (!config.allowAtmos) {
            Timber.d("Atmos not allowed")
            return false
        }

        // Each enabled check appends one result. Since all entries must be true, any single false
        // vetoes the decision, whatever the order.
        val shouldEnableAtmos = mutableListOf<Boolean>()

        // Check HDMI formats or build-in speakers
        performHDMIFormatsOrBuiltInChecks(config, shouldEnableAtmos)

        // Check HDMI encodings (all devices OSes)
        if (config.atmosCheckHDMIEncodingsContainAtmos == true) {
            Timber.d("atmosCheckHDMIEncodingsContainAtmos")
            shouldEnableAtmos.add(doesHDMIEncodingsContainAtmos())
        }

        // Check HDMI formats does not contain only PCM
        if (config.atmosCheckHDMIFormatsDoesNotOnlyContainPCM == true) {
            Timber.d("atmosCheckHDMIFormatsDoesNotOnlyContainPCM")
            shouldEnableAtmos.add(doesAvailableHDMIFormatHasMoreThanOnlyPCM())
        }

        // Check audio capabilities support JOC (all devices OSes)
        if (config.atmosCheckAudioCapabilitiesSupportJOC == true) {
            Timber.d("atmosCheckAudioCapabilitiesSupportJOC")
            shouldEnableAtmos.add(doesAudioCapabilitiesSupportJOC())
        }

        // Legacy check as Fallback
        if (config.atmosCheckUseLegacyChecksAsFallback && shouldEnableAtmos.isEmpty()) {
            Timber.d("legacySupportsAtmosCheck")
            shouldEnableAtmos.add(legacySupportsAtmosCheck())
        }
        return shouldEnableAtmos.allAreTrue()
    }

    /**
     * Appends at most one entry. If none of the four sub-checks is switched on, nothing is
     * appended and this group cannot veto. Example: speaker false and ARC true gives [false,
     * true], so true is appended.
     */
    private fun performHDMIFormatsOrBuiltInChecks(config: StreamConfig, results: MutableList<Boolean>) {
        val shouldEnableAtmosNetworkFlags = mutableListOf<Boolean>()

        // Check build-in TV speaker (only Android 7+)
        if (config.allowAtmosOnTvBuiltInSpeaker && config.atmosCheckBuildInTvSpeakerSupportJOC == true) {
            Timber.d("atmosCheckBuildInTvSpeakerSupportJOC")
            shouldEnableAtmosNetworkFlags.add(doesBuildInTvSpeakerSupportJOC())
        }

        // Check HDMI formats only if device is a TV and has Android 7+
        if (config.atmosCheckHDMIFormatsContainAtmos == true) {
            Timber.d("atmosCheckHDMIFormatsContainAtmos")
            shouldEnableAtmosNetworkFlags.add(isTelevisionWithHDMIFormatsContainAtoms())
        }

        // Check HDMI ARC (only TVs with Android 7+)
        if (config.atmosCheckHDMIARCFormatsContainAtmos == true) {
            Timber.d("atmosCheckHDMIARCIFormatsContainAtmos")
            shouldEnableAtmosNetworkFlags.add(doesHDMIARCFormatsContainAtmos())
        }

        // Check HDMI eARC (only TVs with Android 12+)
        if (config.atmosCheckHDMIeARCFormatsContainAtmos == true) {
            Timber.d("atmosCheckHDMIeARCIFormatsContainAtmos")
            shouldEnableAtmosNetworkFlags.add(doesHDMIeARCFormatsContainAtmos())
        }

        // When any of these checks ran, report whether at least one of them passed
        if (shouldEnableAtmosNetworkFlags.isNotEmpty()) {
            results.add(shouldEnableAtmosNetworkFlags.any { it })
        }
    }

    @Suppress("DEPRECATION")
    fun legacySupportsAtmosCheck(): Boolean {
        return doesHDMIEncodingsContainAtmos() ||
                doesAudioCapabilitiesSupportJOC() ||
                doesBuildInTvSpeakerSupportJOC()
    }

    @Suppress("SameParameterValue", "DEPRECATION")
    fun doesHDMIEncodingsContainAtmos(): Boolean {
        val parameters = audioManager.getParameters(HDMI_ENCODINGS)
        return parameters?.contains(ATMOS) ?: false
    }

    private fun doesDirectPassthroughSupported(): Boolean {
        // isDirectPlaybackSupported exists only from Q. The query asks for a stereo mask, the JOC
        // encoding, 48 kHz and media/movie attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val format = AudioFormat.Builder()
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                .setEncoding(AudioFormat.ENCODING_E_AC3_JOC)
                .setSampleRate(DEFAULT_SAMPLE_RATE_HZ)
                .build()
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .setFlags(0)
                .build()
            return AudioTrack.isDirectPlaybackSupported(format, audioAttributes)
        } else {
            return false
        }
    }

    private fun hasJocDecoder(): Boolean {
        // Only REGULAR_CODECS are scanned and encoders are skipped. The MIME type must match an
        // entry in supportedTypes exactly.
        return MediaCodecList(MediaCodecList.REGULAR_CODECS)
            .codecInfos
            .asSequence()
            .filter {
                !it.isEncoder
            }
            .any {
                it.supportedTypes.contains("audio/eac3-joc")
            }
    }

    private fun hasJocBuiltinSpeakers(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && allAudioOutputDevices
            .asSequence()
            .filter { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
            .any { it.encodings.contains(E_AC3_JOC) }
    }

    @Suppress("SameParameterValue")
    fun isTelevisionWithHDMIFormatsContainAtoms(): Boolean {
        // Looks only at plain HDMI devices; ARC and eARC have their own checks.
        return isTelevision && doesHDMIFormatsContainAtmos()
    }

    @Suppress("BooleanMethodIsAlwaysInverted")
    private fun doesHDMIFormatsContainAtmos(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioDeviceInfoTypeSupportsJoc(AudioDeviceInfo.TYPE_HDMI)
    }

    fun doesHDMIARCFormatsContainAtmos(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isTelevision && audioDeviceInfoTypeSupportsJoc(AudioDeviceInfo.TYPE_HDMI_ARC)
    }

    fun doesHDMIeARCFormatsContainAtmos(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isTelevision && audioDeviceInfoTypeSupportsJoc(AudioDeviceInfo.TYPE_HDMI_EARC)
    }

    /**
     * Unlike the ARC and eARC checks, this does not require isTelevision. eARC is only consulted
     * from S.
     */
    private fun doesHdmiSupportsJoc(): Boolean =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (audioDeviceInfoTypeSupportsJoc(AudioDeviceInfo.TYPE_HDMI) ||
                audioDeviceInfoTypeSupportsJoc(AudioDeviceInfo.TYPE_HDMI_ARC))) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && audioDeviceInfoTypeSupportsJoc(AudioDeviceInfo.TYPE_HDMI_EARC))

    fun doesAvailableHDMIFormatHasMoreThanOnlyPCM(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isTelevision) {
            allAudioOutputDevices.any { audioDevice ->
                // Encodings 1..4 are ENCODING_DEFAULT and the PCM encodings
                audioDevice.type == AudioDeviceInfo.TYPE_HDMI && audioDevice.encodings.any {
                    // Any encoding outside the range counts. Example: encodings [2, 5] pass
                    // because 5 lies outside; a device with an empty encodings array never passes.
                    it !in AudioFormat.ENCODING_DEFAULT..AudioFormat.ENCODING_PCM_FLOAT
                }
            }
        } else false
    }

    @Suppress("DEPRECATION")
    fun doesBuildInTvSpeakerSupportJOC(): Boolean {
        // Requires N and a television; on any other device it returns false without querying
        // devices.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isTelevision) {
            allAudioOutputDevices.any { audioDevice ->
                audioDevice.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER && audioDevice.encodings.contains(
                    E_AC3_JOC
                )
            }
        } else false
    }

    /**
     * Asks media3 for capabilities built from the application context on each call.
     */
    fun doesAudioCapabilitiesSupportJOC(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioCapabilities.supportsEncoding(AudioFormat.ENCODING_E_AC3_JOC)

    @TargetApi(Build.VERSION_CODES.N)
    fun hasAllowedChannelCountForAtmos(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Timber.d("Supported channel count could not be determined as the devices android SDK is too low, allowing atmos anyways")
            return true
        }

        val currentDevices = allAudioOutputDevices
        val jocDevices = currentDevices
            .filter { device ->
                device.encodings.contains(AudioFormat.ENCODING_E_AC3_JOC)
            }
        var allConnectedHdmiDevicesDoesNotSupportEnoughChannels = jocDevices.isNotEmpty()
        var anyConnectedHdmiDeviceSupportsOnlyOneChannelCount = false

        jocDevices
            .forEach { device ->
                val supportedChannelCounts = device.channelCounts
                if (supportedChannelCounts.isNotEmpty()) {
                    allConnectedHdmiDevicesDoesNotSupportEnoughChannels = false
                    if (supportedChannelCounts.any { it >= DEFAULT_ALLOWED_CHANNEL_COUNT_FOR_ATMOS }) {
                        anyConnectedHdmiDeviceSupportsOnlyOneChannelCount = true
                    }
                }
            }

        return allConnectedHdmiDevicesDoesNotSupportEnoughChannels || anyConnectedHdmiDeviceSupportsOnlyOneChannelCount
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Suppress("DEPRECATION")
    private fun audioDeviceInfoTypeSupportsJoc(audioDeviceInfoType: Int): Boolean {
        // Matches the device type exactly, so HDMI, ARC and eARC are probed separately.
        return allAudioOutputDevices
            .asSequence()
            .filter { it.type == audioDeviceInfoType }
            .any { it.encodings.contains(AudioFormat.ENCODING_E_AC3_JOC) }
    }

    /**
     * Looked up from the application on every access.
     */
    private val audioManager: AudioManager
        get() = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Every access asks AudioManager for a fresh snapshot of the output devices.
     */
    @get:TargetApi(Build.VERSION_CODES.N)
    private val allAudioOutputDevices: Array<AudioDeviceInfo>
        get() = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

    /**
     * Builds a new capabilities object on every access.
     */
    internal val audioCapabilities: AudioCapabilities
        get() = AudioCapabilities.getCapabilities(application)

    /**
     * Runs every probe whatever its flag says, along with both analytics properties, so the device
     * queries execute even when a check is disabled. Lines indented more than the rest keep their
     * extra space after trimIndent.
     */
    fun debugInfo(): String {
        val streamConfig = streamConfig
        return """
        Allow Atmos : ${streamConfig.allowAtmos}
        Allow OnTvBuiltInSpeaker : ${streamConfig.allowAtmosOnTvBuiltInSpeaker}
        Allow Check Build-In Tv Speaker Support JOC : ${streamConfig.atmosCheckBuildInTvSpeakerSupportJOC}
         - Check Result : ${doesBuildInTvSpeakerSupportJOC()}
        Allow Check HDMI Encodings Contain Atmos : ${streamConfig.atmosCheckHDMIEncodingsContainAtmos}
         - Check Result : ${doesHDMIEncodingsContainAtmos()} 
        Allow Check HDMI Formats Contain Atmos: ${streamConfig.atmosCheckHDMIFormatsContainAtmos}
         - Check Result : ${isTelevisionWithHDMIFormatsContainAtoms()}
         Allow Check HDMI ARC Formats Contain Atmos: ${streamConfig.atmosCheckHDMIARCFormatsContainAtmos}
         - Check Result : ${doesHDMIARCFormatsContainAtmos()}        
         Allow Check HDMI eARC Formats Contain Atmos: ${streamConfig.atmosCheckHDMIeARCFormatsContainAtmos}
         - Check Result : ${doesHDMIeARCFormatsContainAtmos()}
        Allow Check HDMI Formats Does Not Only Contain PCM: ${streamConfig.atmosCheckHDMIFormatsDoesNotOnlyContainPCM}
         - Check Result : ${doesAvailableHDMIFormatHasMoreThanOnlyPCM()}
        Allow Check Audio Capabilities Support JOC : ${streamConfig.atmosCheckAudioCapabilitiesSupportJOC}
         - Check Result : ${doesAudioCapabilitiesSupportJOC()}
        Allow Check Use Legacy Checks As Fallback : ${streamConfig.atmosCheckUseLegacyChecksAsFallback}
         - Check Result : ${legacySupportsAtmosCheck()}
        Analytics values:
         - hasNativeSupport: $hasNativeSupport
         - hasSupportedHdmiDevice: $hasSupportedHdmiDevice
        """.trimIndent()
    }

    companion object {
        /**
         * Same value as the platform encoding constant; compared directly against device encodings
         * arrays.
         */
        const val E_AC3_JOC: Int = AudioFormat.ENCODING_E_AC3_JOC // 18
        /**
         * hasAllowedChannelCountForAtmos needs at least one JOC device listing a channel count of
         * at least this value.
         */
        const val DEFAULT_ALLOWED_CHANNEL_COUNT_FOR_ATMOS = 6
        /**
         * Used only for the direct-playback query's sample rate.
         */
        const val DEFAULT_SAMPLE_RATE_HZ = 48000

        private const val ATMOS = "atmos"
        const val HDMI_ENCODINGS = "hdmi_encodings"
    }
}

/**
 * Masks uiMode down to its type bits, so other configuration bits such as night mode do not affect
 * the result.
 */
internal val Application.isTelevision: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

/**
 * Runs action only for a non-empty list and returns the same list.
 */
private fun <T> List<T>.ifNotEmpty(action: () -> Unit) = this.apply { if (isNotEmpty()) action() }

internal fun List<Boolean>.allAreTrue(): Boolean {
    // Unlike a plain all, an empty list gives false. For example, [] is false, [true] is true and
    // [true, false] is false.
    return isNotEmpty() && all { it }
}
