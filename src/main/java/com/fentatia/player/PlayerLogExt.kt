package com.fentatia.player

import androidx.media3.common.C
import androidx.media3.common.Player

/**
 * A one-line description of a player position for logs, e.g.
 * "[mediaItem=0, period=0, position=1500ms, content=1500ms, ad=-1/-1]".
 */
fun Player.PositionInfo.positionString(): String =
    "[mediaItem=$mediaItemIndex, period=$periodIndex, position=${positionMs}ms, content=${contentPositionMs}ms, " +
        "ad=${adGroupIndex.orUnset()}/${adIndexInAdGroup.orUnset()}]"

private fun Int.orUnset(): String = if (this == C.INDEX_UNSET) "-1" else toString()

/**
 * The name of a [Player.DiscontinuityReason], e.g. "SEEK"; an unknown value prints as "?".
 */
fun @receiver:Player.DiscontinuityReason Int.toDiscontinuityReasonString(): String =
    when (this) {
        Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> "AUTO_TRANSITION"
        Player.DISCONTINUITY_REASON_SEEK -> "SEEK"
        Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> "SEEK_ADJUSTMENT"
        Player.DISCONTINUITY_REASON_SKIP -> "SKIP"
        Player.DISCONTINUITY_REASON_REMOVE -> "REMOVE"
        Player.DISCONTINUITY_REASON_INTERNAL -> "INTERNAL"
        Player.DISCONTINUITY_REASON_SILENCE_SKIP -> "SILENCE_SKIP"
        else -> "?"
    }
