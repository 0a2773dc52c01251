/*
 * Enumerates timed-text track kinds, with lowercase constant names and an unknown value.
 */
package com.jalnovo.sdk.media.qoe

enum class TimedTextTrackType {
    normal,
    forced,
    sdh,
    cc,
    unknown
}
