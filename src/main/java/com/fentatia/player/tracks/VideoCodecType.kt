package com.fentatia.player.tracks

/**
 * The video codec family of a track; [streamName] is the short name reported to analytics.
 * UNSET (an empty name) when the codec is not known.
 */
enum class VideoCodecType(val streamName: String = "") {
    H264("h264"),
    H265("h265"),
    DOLBY_VISION("dvh"),
    UNSET
}
