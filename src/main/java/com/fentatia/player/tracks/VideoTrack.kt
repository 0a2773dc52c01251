package com.fentatia.player.tracks

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import com.fentatia.player.VideoPlayer

class VideoTrack(
    format: Format,
    adAwareTrackSelector: AdAwareTrackSelector?,
    val codec: VideoCodecType = format.videoCodec(),
    val range: VideoRangeType = format.videoRange()
) : Track(format, TrackType.Video, adAwareTrackSelector) {

    val width: Int
        get() = format.width

    val height: Int
        get() = format.height

    val frameRate: Float
        get() = format.frameRate

    /**
     * Video tracks are not picked one by one: the adaptive selection chooses among them, so the
     * only video entry that reads as selected is the automatic-quality one.
     */
    fun isAutoQualitySelector(): Boolean = format.id == AUTO_QUALITY_ID

    /** Adaptive selection stays in charge: selecting a video track changes nothing in the player. */
    override fun performSelect(player: VideoPlayer) {
    }

    companion object {
        /** The format id of the synthetic automatic-quality entry. */
        const val AUTO_QUALITY_ID = "auto"
    }
}

internal fun Format.videoCodec(): VideoCodecType {
    val mime = sampleMimeType ?: MimeTypes.getVideoMediaMimeType(codecs)
    return when (mime) {
        MimeTypes.VIDEO_H264 -> VideoCodecType.H264
        MimeTypes.VIDEO_H265 -> VideoCodecType.H265
        MimeTypes.VIDEO_DOLBY_VISION -> VideoCodecType.DOLBY_VISION
        else -> VideoCodecType.UNSET
    }
}

internal fun Format.videoRange(): VideoRangeType {
    val mime = sampleMimeType ?: MimeTypes.getVideoMediaMimeType(codecs)
    if (mime == MimeTypes.VIDEO_DOLBY_VISION) return VideoRangeType.DOLBY_VISION
    return when (colorInfo?.colorTransfer) {
        C.COLOR_TRANSFER_ST2084 -> VideoRangeType.HDR10
        C.COLOR_TRANSFER_HLG -> VideoRangeType.HLG
        C.COLOR_TRANSFER_SDR -> VideoRangeType.SDR
        else -> if (mime == null) VideoRangeType.UNSET else VideoRangeType.SDR
    }
}
