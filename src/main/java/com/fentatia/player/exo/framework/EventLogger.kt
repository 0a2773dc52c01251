package com.fentatia.player.exo.framework

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import java.util.Locale

/**
 * Unknown states render as the number plus "?", e.g. 7 becomes "7?".
 */
internal fun Int.toStateString() : String {
    return when (this) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        Player.STATE_ENDED -> "ENDED"
        else -> "$this?"
    }
}

/**
 * ROOT locale keeps uppercasing the same on every device.
 */
internal fun @C.TrackType Int.toTrackTypeString() : String = Util.getTrackTypeString(this).uppercase(Locale.ROOT)
