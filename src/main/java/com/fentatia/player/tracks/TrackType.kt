package com.fentatia.player.tracks

/**
 * The kind of a [Track]. [AdAwareTrackSelector] keeps one postponed track per kind, indexed by
 * ordinal.
 */
enum class TrackType {
    Video,
    Audio,
    Subtitle,
    Unknown
}
