/*
 * Tells PlayerEvents to clear its DSS cues when the player reports an empty cue group; non-empty
 * groups and the list overload are ignored.
 */
package com.fentatia.player.exo.text

import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

import com.fentatia.player.PlayerEvents

class TextOutputListeners(private val playerEvents: PlayerEvents) : Player.Listener {
    override fun onCues(cueGroup: CueGroup) {
        if (cueGroup.cues.isEmpty()) {
            playerEvents.dssSubtitleCue(emptyList())
        }
    }

    override fun onCues(cues: MutableList<Cue>) {
    }
}
