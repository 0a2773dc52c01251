package com.jalvivik.androidmediaplugin

/**
 * The stream's session, handed to beforeStreamLoaded.
 */
interface StreamSessionInfo {
    /** The id of the playback session the stream was fetched for. */
    fun getPlaybackSessionId(): String
}
