package com.fentatia.player.qoe

import androidx.media3.common.C.SELECTION_FLAG_FORCED
import androidx.media3.common.Format
import com.fentatia.player.VideoPlayer
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData

/**
 * Helper class to build the ad QoE data structure
 * based on the current stream status.
 */
class QoEDataComposer {

    /**
     * Return video type formatted as an AdVideoData object
     * @param videoFormat current video format
     */
    fun getAdVideoData(videoFormat: Format?, videoRange: String): AdVideoData? =
        videoFormat?.run {
            // Without a codec string no AdVideoData is built at all, even if the other fields are
            // known.
            codecs?.let {
                // The float frame rate goes through its string form so 29.97f becomes 29.97 rather
                // than its widened binary value 29.969999...
                AdVideoData(
                    playlistVideoCodec = it,
                    playlistVideoRange = videoRange,
                    videoBitrate = bitrate.valueOrDefault(),
                    videoAverageBitrate = averageBitrate.valueOrDefault(),
                    playlistResolution = "${width}x$height",
                    playlistFrameRate = frameRate.toString().toDouble()
                )
            }
        }

    /**
     * Return audio bitrate formatted as a Long
     * @param audioFormat current audio format
     */
    fun getAdAudioBitrate(audioFormat: Format?): Long =
        audioFormat?.bitrate.valueOrDefault()

    /**
     * Return audio type formatted as an AdAudioData object
     * @param audioFormat current audio format
     */
    fun getAdAudioData(audioFormat: Format?): AdAudioData? =
        audioFormat?.run {
            // Codec, name and language must all be present; if any one is missing no audio data is
            // reported.
            if (codecs != null &&
                getName() != null &&
                language != null) {
                AdAudioData(
                    playlistAudioChannels = channelCount,
                    playlistAudioCodec = codecs as String,
                    playlistAudioLanguage = language as String,
                    playlistAudioName = getName() as String
                )
            } else {
                null
            }
        }

    /**
     * Return current SubtitleData based on the player's current selected subtitle track
     * @param videoPlayer
     */
    fun getSubtitleData(videoPlayer: VideoPlayer): SubtitleData =
        videoPlayer.subtitleFormat?.run {
            // Forced is true when the track's selection flags include the forced bit.
            SubtitleData(true,
                (selectionFlags and SELECTION_FLAG_FORCED) != 0,
                name = getName(),
                language = language)
        } ?: SubtitleData(false)


    /**
     * Return a default value or previous value if provided number is null or is equal to -1.
     * @param num Number value
     *
     * @return original number or [DEFAULT_NUM]
     */
    fun longValueOrDefault(num: Number?): Long =
        when {
            // Both null and -1 (Media3's unset value) are reported as DEFAULT_NUM, so unknown
            // bitrates appear as 0.
            num == null -> DEFAULT_NUM
            num.toLong() == -1L -> DEFAULT_NUM
            else -> num.toLong()
        }

    /**
     * The name is whatever follows the first ':' in the format id, so "a:English" gives "English"
     * and "a:b:c" gives "b:c". An id with no ':' gives no name.
     */
    private fun Format.getName(): String? =
        id?.let {
            if (it.contains(':')) it.substringAfter(':') else null
        }

    private fun Int?.valueOrDefault() = longValueOrDefault(this)

    companion object {
        const val DEFAULT_NUM = 0L
    }

}
