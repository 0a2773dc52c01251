/*
 * Helpers for logging and ad checks on Media3 player state. They parse strings into a Uri and
 * render media period ids, player states and timeline change reasons as readable text. They also
 * format millisecond positions as a clock and tell ad positions from content by the ad group
 * index.
 */
package com.fentatia.player.ads

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource

internal fun String.toUri(): Uri = Uri.parse(this)

internal fun AnalyticsListener.EventTime.debugLogMediaPeriod(): String = mediaPeriodId.debugLog()

/**
 * A null id prints "null", an ad period prints its group and in-group index, and any other id
 * prints "Main content".
 */
internal fun MediaSource.MediaPeriodId?.debugLog(): String =
    this?.let {
        if (isAd)
            "isAd:true groupIndex:$adGroupIndex indexInGroup:$adIndexInAdGroup"
        else
            "Main content"
    } ?: "null"



/**
 * Any code outside the four known states prints as the number followed by "?".
 */
internal fun Int.toStateString(): String = when (this) {
    Player.STATE_IDLE -> "IDLE"
    Player.STATE_BUFFERING -> "BUFFERING"
    Player.STATE_READY -> "READY"
    Player.STATE_ENDED -> "ENDED"
    else -> "$this?"
}

internal fun Int.toTimelineChangeReasonString(): String =
    when (this) {
        Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> "PLAYLIST CHANGED "
        Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> "SOURCE UPDATE"
        else -> "$this?"
    }

/**
 * Hours wrap at 24, so 3,723,000 ms gives 1 h, 62 % 60 = 2 min and 3,723 % 60 = 3 s, printed as
 * "01:02:03".
 */
internal fun Long.toHHmmss(): String = String.format(
    "%02d:%02d:%02d",
    this / (1000 * 60 * 60) % 24,
    this / (1000 * 60) % 60,
    this / 1000 % 60,
)

/**
 * isInAdGroup and isContent are exact opposites, both decided by whether adGroupIndex equals
 * C.INDEX_UNSET.
 */
@OptIn(UnstableApi::class)
internal fun Player.PositionInfo.isInAdGroup(): Boolean = adGroupIndex != C.INDEX_UNSET
@OptIn(UnstableApi::class)
internal fun Player.PositionInfo.isContent(): Boolean = adGroupIndex == C.INDEX_UNSET
