package com.fentatia.player

/**
 * Decides what the player does when playback has to be prepared again, e.g. after the app comes
 * back from the background or the media session ended under it.
 */
interface ReturnStrategy {

    /**
     * Called when the player needs to be prepared again; [playerMethodAccess] gives the player
     * operations a strategy may use to do so.
     */
    fun onReprepare(playerMethodAccess: Methods)

    /** True when the next prepare should start from the default (live edge) position. */
    fun shouldResetPosition(): Boolean = false

    /** The player operations open to a strategy. */
    interface Methods {
        /** Prepares the current media item again. */
        fun prepare()
    }

    /**
     * A strategy that prepares the stream again through the media SDK's playback session (which
     * fetches a new playlist), rather than through the player alone.
     */
    interface ReturnStrategyWithSDKPrepare : ReturnStrategy
}
