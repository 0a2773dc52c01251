package com.fentatia.player.ads.state

/**
 * Lifecycle of one insertion. None means there are no insertions at all and is the state carried
 * by InsertionState.EMPTY.
 */
enum class InsertionPlayState {
    /**
     * When the media item for the insertion containing this insertion starts playing
     */
    Playing,

    /**
     * When the media item for the insertion containing this insertion pauses before completing
     */
    Paused,

    /**
     * When the insertion played for its expected duration.
     */
    End,

    /**
     * When the inserted media items were iterated but cut off before this is the active media item
     */
    Cancelled,

    /**
     * When this insertion was skipped
     */
    Skipped,

    /**
     * When this insertion and every insertion that follows is complete
     */
    AllInsertionsComplete,

    /**
     * When there is no insertions.
     */
    None
}
