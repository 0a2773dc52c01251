package com.fentatia.player.delegates.seek

/**
 * Snapshot of the current video seek states.
 *
 * isSeekable true -> you can seek, false -> you can't seek
 * backwardsJumpEnabled true -> you can jump backwards, false -> you can't
 */
data class SeekableState(val backwardsJumpEnabled: Boolean = true,
                         val forwardsJumpEnabled: Boolean = true,
                         val isSeekable: Boolean = true,
                         val fastForwardAndRewindEnabled: Boolean = true,
                         val isFastForwardEnabled: Boolean = true
) {

    /**
     * Each copy method returns a new instance with only the named flags replaced; this one is left
     * unchanged.
     */
    fun copyWith(backwardsJumpEnabled: Boolean, forwardsJumpEnabled: Boolean): SeekableState {
        return this.copy(backwardsJumpEnabled = backwardsJumpEnabled, forwardsJumpEnabled = forwardsJumpEnabled)
    }

    fun copyWithIsFastForwardEnabled(fastForwardEnabled: Boolean): SeekableState {
        return this.copy(isFastForwardEnabled = fastForwardEnabled)
    }

    /**
     * This one-argument overload sets fastForwardAndRewindEnabled, not the jump flags or
     * isFastForwardEnabled.
     */
    fun copyWith(fastForwardAndRewindEnabled: Boolean): SeekableState {
        return this.copy(fastForwardAndRewindEnabled = fastForwardAndRewindEnabled)
    }

    /**
     * The jump and fast-forward flags are kept as they were, even when seeking is turned off.
     */
    fun copyWithIsSeekable(isSeekable: Boolean): SeekableState {
        return this.copy(isSeekable = isSeekable)
    }
}
