/*
 * Tracks the audio output that media playback is currently routed to and decides whether a media3
 * Format can play on it. On API 23 and above, the Application constructor and reset() find the
 * route by building a short-lived static stereo PCM AudioTrack and reading its routed device.
 * Assigning the AudioManager recomputes the spatializer flag, which is read only by the log line
 * written on each audioDeviceInfo assignment. supportsFormat compares the format's channel count
 * with the counts the device reports and asks MediaCodecUtilWrapper for a decoder. While the
 * device is unknown, every format is accepted.
 */
package com.fentatia.player.services.capabilitiesprovider

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.Spatializer
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import timber.log.Timber
import java.util.Arrays

/**
 * Class that represents the currently routed audio device.
 * The main function is to offer information about whether a given format is supported on this
 * audio device or not.
 * A null [audioDeviceInfo] means that the routed audio device information is unknown at the moment.
 */
class RoutedAudioDevice {
    /**
     * Simply calls [MediaCodecUtil.getDecoderInfo];
     * this "abstraction" exists mostly to help testing.
     */
    class MediaCodecUtilWrapper {
        /**
         * A null MIME type counts as supported; otherwise it asks for a non-secure, non-tunneling
         * decoder and is true when one is found.
         */
        fun isMimeTypeSupported(formatMimeType: String?): Boolean {
            formatMimeType ?: return true
            return try {
                MediaCodecUtil.getDecoderInfo(formatMimeType, false, false) != null
            } catch (e: MediaCodecUtil.DecoderQueryException) {
                // A failed decoder query is not treated as unsupported
                true
            }
        }
    }

    /**
     * Stays false unless determineSpatializationAvailability runs on API 32+ with a spatializer
     * present; the device-only constructor never sets it.
     */
    private var isSpatializationAvailable: Boolean = false

    /**
     * The custom setter recomputes the spatializer flag on every assignment, including null, which
     * leaves the flag unchanged.
     */
    private var audioManager: AudioManager? = null
        set(value) {
            field = value
            determineSpatializationAvailability(value)
        }

    /**
     * On API 23+ each assignment, null included, writes the new device's description to the log
     * before the value is stored.
     */
    @VisibleForTesting
    var audioDeviceInfo: AudioDeviceInfo? = null
        set(value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Timber.d("Routed audio device: " + routedDeviceInfoToString(value, isSpatializationAvailable))
            }
            field = value
        }

    // Wrapper to help testing
    @VisibleForTesting
    var mediaCodecUtilWrapper = MediaCodecUtilWrapper()

    /**
     * The AudioManager is assigned before the first probe so the spatializer flag is already set
     * when the setter logs the probed device.
     */
    constructor(application: Application) {
        // A service that is not an AudioManager gives null here, which skips the spatializer
        // check.
        audioManager = application.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Below API 23 the device stays null, so supportsFormat accepts every format.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioDeviceInfo = determineAudioDeviceInfo()
        }
    }

    /**
     * No AudioManager is set on this path, so the logged spatialization value is always false.
     */
    constructor(device: AudioDeviceInfo?) {
        audioDeviceInfo = device
    }

    companion object {
        /**
         * Lets formats with 8 or more channels pass when the device lists exactly this count.
         */
        private const val MAX_CHANNELS_REPORTED_BY_ANDROID_DEVICES = 8

        /**
         * Returns an empty string for a null device; otherwise it builds a bracketed multi-line
         * block for logging.
         */
        fun routedDeviceInfoToString(
            routedDeviceInfo: AudioDeviceInfo?,
            spatializationAvailable: Boolean
        ): String {
            if (routedDeviceInfo == null)
                return ""

            // On API 31+ the full audio profiles are listed one per line and replace the encoding
            // list.
            val outputProfiles = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                routedDeviceInfo.audioProfiles.joinToString("\n") { it.toString() }
            } else null
            val productName = routedDeviceInfo.productName
            val outputDeviceName = getOutputDeviceName(routedDeviceInfo.type)
            // Before API 31, encodings are joined with the default comma separator using readable
            // names.
            val profiles = outputProfiles ?: routedDeviceInfo.encodings.joinToString {
                toLogFriendlyEncoding(it)
            }
            val channelCounts = Arrays.toString(routedDeviceInfo.channelCounts)

            return """[
                        Name: $productName,
                        Type: $outputDeviceName,
                        Profiles: $profiles
                        Channels: $channelCounts
                        Spatialization available: $spatializationAvailable
                     ]"""
        }

        /**
         * Unknown type constants fall back to their decimal value, so new device types still
         * appear in the log.
         */
        private fun getOutputDeviceName(deviceInfoType: Int): String {
            return when (deviceInfoType) {
                AudioDeviceInfo.TYPE_AUX_LINE -> "AUX_LINE"
                AudioDeviceInfo.TYPE_BLE_HEADSET -> "BLE_HEADSET"
                AudioDeviceInfo.TYPE_BLE_SPEAKER -> "BLE_SPEAKER"
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "BLUETOOTH_A2DP"
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "BLUETOOTH_SCO"
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "BUILTIN_EARPIECE"
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "BUILTIN_SPEAKER"
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "BUILTIN_SPEAKER_SAFE"
                AudioDeviceInfo.TYPE_BUS -> "BUS"
                AudioDeviceInfo.TYPE_DOCK -> "DOCK"
                AudioDeviceInfo.TYPE_FM -> "FM"
                AudioDeviceInfo.TYPE_HDMI -> "HDMI"
                AudioDeviceInfo.TYPE_HDMI_ARC -> "HDMI_ARC"
                AudioDeviceInfo.TYPE_HDMI_EARC -> "HDMI_EARC"
                AudioDeviceInfo.TYPE_HEARING_AID -> "HEARING_AID"
                AudioDeviceInfo.TYPE_IP -> "IP"
                AudioDeviceInfo.TYPE_LINE_ANALOG -> "LINE_ANALOG"
                AudioDeviceInfo.TYPE_LINE_DIGITAL -> "LINE_DIGITAL"
                AudioDeviceInfo.TYPE_REMOTE_SUBMIX -> "REMOTE_SUBMIX"
                AudioDeviceInfo.TYPE_TELEPHONY -> "TELEPHONY"
                AudioDeviceInfo.TYPE_USB_ACCESSORY -> "USB_ACCESSORY"
                AudioDeviceInfo.TYPE_USB_DEVICE -> "USB_DEVICE"
                AudioDeviceInfo.TYPE_USB_HEADSET -> "USB_HEADSET"
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "WIRED_HEADPHONES"
                AudioDeviceInfo.TYPE_WIRED_HEADSET -> "WIRED_HEADSET"
                else -> "$deviceInfoType"
            }
        }

        @Suppress("ComplexMethod")
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @VisibleForTesting
        internal fun toLogFriendlyEncoding(encoding: Int): String {
            // ENCODING_INVALID is handled before the when, and any unmatched value returns
            // "invalid encoding" followed by its number.
            if (encoding == AudioFormat.ENCODING_INVALID) {
                return "ENCODING_INVALID"
            }
            return when (encoding) {
                AudioFormat.ENCODING_PCM_8BIT -> "ENCODING_PCM_8BIT"
                AudioFormat.ENCODING_PCM_16BIT -> "ENCODING_PCM_16BIT"
                AudioFormat.ENCODING_PCM_FLOAT -> "ENCODING_PCM_FLOAT"
                AudioFormat.ENCODING_AC3 -> "ENCODING_AC3"
                AudioFormat.ENCODING_E_AC3 -> "ENCODING_E_AC3"
                AudioFormat.ENCODING_DTS -> "ENCODING_DTS"
                AudioFormat.ENCODING_DTS_HD -> "ENCODING_DTS_HD"
                AudioFormat.ENCODING_MP3 -> "ENCODING_MP3"
                AudioFormat.ENCODING_AAC_LC -> "ENCODING_AAC_LC"
                AudioFormat.ENCODING_AAC_HE_V1 -> "ENCODING_AAC_HE_V1"
                AudioFormat.ENCODING_AAC_HE_V2 -> "ENCODING_AAC_HE_V2"
                AudioFormat.ENCODING_IEC61937 -> "ENCODING_IEC61937"
                AudioFormat.ENCODING_DOLBY_TRUEHD -> "ENCODING_DOLBY_TRUEHD"
                AudioFormat.ENCODING_AAC_ELD -> "ENCODING_AAC_ELD"
                AudioFormat.ENCODING_AAC_XHE -> "ENCODING_AAC_XHE"
                AudioFormat.ENCODING_AC4 -> "ENCODING_AC4"
                AudioFormat.ENCODING_E_AC3_JOC -> "ENCODING_E_AC3_JOC"
                AudioFormat.ENCODING_DOLBY_MAT -> "ENCODING_DOLBY_MAT"
                AudioFormat.ENCODING_OPUS -> "ENCODING_OPUS"
                AudioFormat.ENCODING_PCM_24BIT_PACKED -> "ENCODING_PCM_24BIT_PACKED"
                AudioFormat.ENCODING_PCM_32BIT -> "ENCODING_PCM_32BIT"
                AudioFormat.ENCODING_MPEGH_BL_L3 -> "ENCODING_MPEGH_BL_L3"
                AudioFormat.ENCODING_MPEGH_BL_L4 -> "ENCODING_MPEGH_BL_L4"
                AudioFormat.ENCODING_MPEGH_LC_L3 -> "ENCODING_MPEGH_LC_L3"
                AudioFormat.ENCODING_MPEGH_LC_L4 -> "ENCODING_MPEGH_LC_L4"
                AudioFormat.ENCODING_DTS_UHD -> "ENCODING_DTS_UHD"
                AudioFormat.ENCODING_DRA -> "ENCODING_DRA"
                else -> "invalid encoding $encoding"
            }
        }
    }

    /**
     * Finds the routed audio device by building a stereo track and querying the device it is routed to.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun determineAudioDeviceInfo(): AudioDeviceInfo? {
        // The track uses media usage and movie content attributes so the system routes it the way
        // it routes media playback. Both the sample rate and the buffer size come from the ring
        // stream's native output rate, so the format and buffer agree.
        val stereoAudio = AudioTrack.Builder()
            .setAudioFormat(
                AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(
                        AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_RING)
                    )
                    .setChannelMask(
                        AudioFormat.CHANNEL_OUT_STEREO
                    )
                    .build()
            )
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            .setBufferSizeInBytes(
                AudioTrack.getMinBufferSize(
                    AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_RING),
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
            )
            .setTransferMode(AudioTrack.MODE_STATIC)
            .build()
        // The track is used only for this query, so it is released right away; the routed device
        // can be null, which supportsFormat treats as unknown.
        val routedDeviceInfo = stereoAudio.routedDevice
        stereoAudio.release()
        return routedDeviceInfo
    }

    /**
     * Clearing first logs an empty description, then on API 23+ the route is probed again; below
     * 23 it stays null.
     */
    fun reset() {
        audioDeviceInfo = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioDeviceInfo = determineAudioDeviceInfo()
        }
    }

    /**
     * Checks if the audio input is supported considering device supported channel counts & format.
     */
    fun supportsFormat(format: Format): Boolean {
        // With no known device, every format passes.
        audioDeviceInfo ?: return true // We don't know the device capabilities yet
        // For example, a device reporting only [1], or an empty count list, allows a 2-channel
        // format but rejects a 6-channel one.
        if (shouldAcceptOnly2ChannelsFormats()) {
            return format.channelCount <= 2
        }

        var supportedChannel = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sometimes audio devices report channel count 5.1 as 6
            // channels and 7.1 as 8, so a greater reported count is also accepted.
            // This logic as is would create issues for non-supported audio channel counts such as 5
            // & 7.
            with(audioDeviceInfo!!.channelCounts) {
                // The check passes on an exact match, on any larger reported count, or for 8+
                // channels when 8 is listed. Device [2, 6] accepts 5 (6 > 5) and 6 (exact match)
                // but rejects 8 (no match, nothing larger, 8 not listed). Device [2, 8] accepts 10
                // through the last clause.
                supportedChannel = contains(format.channelCount) ||
                        any { it > format.channelCount } ||
                        format.channelCount >= MAX_CHANNELS_REPORTED_BY_ANDROID_DEVICES &&
                        contains(MAX_CHANNELS_REPORTED_BY_ANDROID_DEVICES)
            }
        }

        // The decoder lookup runs on every format that reaches this point, even when the channel
        // check already passed.
        val supportedMimeType = mediaCodecUtilWrapper.isMimeTypeSupported(format.sampleMimeType)
        // A format is rejected only when both the channel check and the decoder lookup fail. For
        // example, 8 channels on a [2, 6] device still pass when a decoder exists for the MIME
        // type.
        if (!supportedChannel && !supportedMimeType) {
            return false
        }

        return true
    }

    /**
     * Spatialization is available when the device supports immersive audio and the spatializer
     * is both available for the routed device and enabled.
     */
    private fun determineSpatializationAvailability(audioManager: AudioManager?) {
        // The Spatializer API needs API 32; below it, or with a null manager, the flag keeps its
        // earlier value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && audioManager != null) {
            audioManager.spatializer?.let { spatializer ->
                val immersiveAudioLevel =
                    spatializer.immersiveAudioLevel != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE
                Timber.d(
                    """Spatialization availability:
                    Device support: $immersiveAudioLevel
                    Routed audio device support: ${spatializer.isAvailable}
                    Enabled: ${spatializer.isEnabled}
                """
                )
                // Spatialization counts as available only when device support, availability for
                // the current route and the user setting are all true.
                isSpatializationAvailable = immersiveAudioLevel &&
                        spatializer.isAvailable &&
                        spatializer.isEnabled
            }
        }
    }

    /**
     * Only formats with up to 2 channels are accepted when the channel count information can't be
     * used: below API 23, when the device is unknown, or when it reports no count of 2 or more.
     */
    private fun shouldAcceptOnly2ChannelsFormats(): Boolean {
        // The channel list is unusable below API 23, with no device, or when every reported count
        // is below 2. Because all on an empty array is true, an empty list also limits formats to
        // 2 channels.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                audioDeviceInfo == null ||
                audioDeviceInfo?.channelCounts?.all { channel ->
                    channel < 2
                } == true
    }
}
