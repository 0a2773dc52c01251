package com.fentatia.player

/**
 * A sealed class that represents the different sources of a seek or preSeek handled by [VideoPlayer].
 *
 * allowInterference - determines whether a seek from this source may be interfered with,
 * for example by a [com.fentatia.player.ads.SeekInterferer].
 */
sealed class SeekSource(val allowInterference: Boolean = true) {

    /**
     * When the user interacts with the SeekBar, PlayerView library consumers will send back a
     * [SeekBarSource] to distinguish their own seeks.
     */
    object SeekBarSource : SeekSource()

    /**
     * When the user skips forward or back, PlayerView library consumers will send back a
     * [SkipSource] to distinguish their own seeks.
     */
    object SkipSource : SeekSource()

    /**
     * Seeks made to correct a resume offset. These can not be interfered with.
     */
    object ResumeOffsetCorrectionSource : SeekSource(allowInterference = false)

    /**
     * Seeks made to watch from the start.
     */
    object WatchFromStartSource : SeekSource()

    /**
     * Seeks made as a preSeek.
     */
    object PreSeekSource : SeekSource()

    /**
     * Seeks made to skip to the live position.
     */
    object SkipToLiveSource : SeekSource()

    /**
     * The seek made after a seek has been interfered with. It can not be interfered with again.
     */
    object InterferedSeekResult : SeekSource(allowInterference = false)

    /**
     * Seeks made to the start of an interstitial. These can not be interfered with.
     */
    object SeekToInterstitialSource : SeekSource(allowInterference = false)

    /**
     * Seeks made while scrubbing.
     */
    object ScrubSource : SeekSource()

    /**
     * Seeks made for group watch. These can not be interfered with.
     */
    object GroupWatchSeekSource : SeekSource(allowInterference = false)
}
