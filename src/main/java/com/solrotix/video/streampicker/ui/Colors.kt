/*
 * Holds the stream picker's color constants in one object. Every literal here is above
 * Int.MAX_VALUE, so Kotlin types each constant as Long rather than Int.
 */
package com.solrotix.video.streampicker.ui

object Colors {
    const val LIVE_INDICATOR_COLOR = 0xD2FFFFFF

    const val LIVE_INDICATOR_TEXT_COLOR = 0xFF000000

    const val UPCOMING_INDICATOR_COLOR = 0xC3000000

    const val UPCOMING_INDICATOR_TEXT_COLOR = 0xFFFFFFFF

    const val BLACKOUT_INDICATOR_COLOR = 0xC3000000

    const val BLACKOUT_INDICATOR_TEXT_COLOR = 0xFFFFFFFF

    const val INDICATOR_DOT_COLOR = 0xFFCC0000

    const val METADATA_TITLE_COLOR = 0xFFFFFFFF

    const val METADATA_SUBTITLE_COLOR = 0xFFA5A6A7

    const val METADATA_ERROR_COLOR = 0xFFFF4141

    const val BG_COLOR_FOCUSED = 0xFFFFFFFF

    const val BG_COLOR_UNFOCUSED = 0xFF252627

    const val TITLE_COLOR_FOCUSED = 0xFF000000

    const val TITLE_COLOR_UNFOCUSED = 0xFFFFFFFF

    const val SUBTITLE_COLOR_FOCUSED = 0xFF6C6D6F

    const val SUBTITLE_COLOR_UNFOCUSED = 0xFFA5A6A7

    /**
     * Aliases the metadata subtitle color, so changing that constant also changes the status
     * message background.
     */
    const val STATUS_MESSAGE_BG_COLOR = METADATA_SUBTITLE_COLOR

    /**
     * Follows METADATA_TITLE_COLOR in the same way.
     */
    const val STATUS_MESSAGE_TEXT_COLOR = METADATA_TITLE_COLOR
}
