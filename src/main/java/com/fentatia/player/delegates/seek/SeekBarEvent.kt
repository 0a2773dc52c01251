package com.fentatia.player.delegates.seek

/**
 * SeekBarEvent -> whether the seek bar is touched and the direction of the seek change.
 */
data class SeekBarEvent(val touched: Boolean,
                        val direction: SeekBarChangeDirection = SeekBarChangeDirection.UNSET)
