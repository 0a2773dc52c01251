/*
 * Chooses when the up-next card appears and how long its countdown runs, from the listing's top
 * catalog type, a playback flag or the content length.
 */
package com.solrotix.video.player

import com.solrotix.data.page.model.Listing

// region Up Next End Card Triggers
private const val TIME_LEFT_SIXTY = 60
private const val TIME_LEFT_TEN = 10

private const val CONTENT_TYPE_FILM = "film"
private const val CONTENT_TYPE_SERIES = "series"

/**
 * A true playbackType makes takeIf yield null, which gives 10. Otherwise series gives 10, film
 * gives 60, and any other or missing type gives 0.
 */
fun getTimeLeftToShowEndCardAuth(listing: Listing, playbackType: Boolean): Int =
    when (listing.topCatalog?.type) {
        CONTENT_TYPE_SERIES -> TIME_LEFT_TEN
        CONTENT_TYPE_FILM -> TIME_LEFT_SIXTY
        else -> 0
    }.takeIf { !playbackType } ?: TIME_LEFT_TEN
// endregion


// region Up Next End Card Countdowns
private const val COUNTDOWN_FIVE_SECS = 5
private const val COUNTDOWN_TEN_SECS = 10
private const val COUNTDOWN_SIXTY_SECS = 60

/**
 * Content under 15 minutes gets 5 seconds, so 14 gives 5 and 15 gives 10.
 */
fun getEndCardCountDownSeconds(contentLengthInMinutes: Long): Int =
    when (contentLengthInMinutes < 15L) {
        true -> COUNTDOWN_FIVE_SECS
        false -> COUNTDOWN_TEN_SECS
    }

/**
 * A true flag gives 10, and otherwise films get 60 and every other type gets 10.
 */
fun getEndCardCountDownSecondsAuth(tvePlaybackType: Boolean, listing: Listing): Int =
    when (listing.topCatalog?.type) {
        CONTENT_TYPE_FILM -> COUNTDOWN_SIXTY_SECS
        else -> COUNTDOWN_TEN_SECS
    }.takeIf { !tvePlaybackType } ?: COUNTDOWN_TEN_SECS
// endregion
