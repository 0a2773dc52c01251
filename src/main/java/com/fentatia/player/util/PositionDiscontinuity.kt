/*
 * Holds the old and new player positions and the discontinuity reason, and prints them as readable
 * text.
 */
package com.fentatia.player.util

import androidx.media3.common.Player
import com.fentatia.player.positionString
import com.fentatia.player.toDiscontinuityReasonString

data class PositionDiscontinuity(
    val oldPosition: Player.PositionInfo,
    val newPosition: Player.PositionInfo,
    @Player.DiscontinuityReason val reason: Int
) {
    /**
     * trimIndent strips the shared leading indentation, so the output is a header line followed by
     * three unindented lines.
     */
    override fun toString(): String {
        return """PositionDiscontinuity
           oldPosition ${oldPosition.positionString()} 
           newPosition ${newPosition.positionString()} 
           reason:${reason.toDiscontinuityReasonString()}
        """.trimIndent()
    }
}
