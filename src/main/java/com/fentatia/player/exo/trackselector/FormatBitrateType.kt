package com.fentatia.player.exo.trackselector

/**
 * Which of a format's bitrates the adaptive selection compares with the bandwidth: the peak
 * (Format.peakBitrate) or the average (Format.averageBitrate). Either falls back to
 * Format.bitrate when the format doesn't give it.
 */
enum class FormatBitrateType {
    PEAK,
    AVERAGE
}
