package com.fentatia.player.tracks

/**
 * The dynamic range of a video track; [streamName] is the short name reported to analytics.
 * UNSET (an empty name) when it is not known.
 */
enum class VideoRangeType(val streamName: String = "") {
    SDR("sdr"),
    HDR10("hdr10"),
    HLG("hlg"),
    DOLBY_VISION("dv"),
    UNSET
}
