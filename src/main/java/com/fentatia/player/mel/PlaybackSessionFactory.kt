package com.fentatia.player.mel

import com.jalvivik.androidmediaplugin.PlaybackSession

/**
 * Factory class for creating a [PlaybackSession] instance.
 *
 * This interface defines the contract for creating instances of [PlaybackSession].
 * Implementing classes must provide an implementation for the [playbackSession] function.
 */
interface PlaybackSessionFactory {

    /**
     * Creates and returns an instance of [PlaybackSession].
     */
    fun playbackSession(): PlaybackSession
}
