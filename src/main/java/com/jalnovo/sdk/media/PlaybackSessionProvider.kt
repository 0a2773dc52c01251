/*
 * Holds one internal URN string, returned by a getter on each read.
 */
package com.jalnovo.sdk.media

internal val MEDIA_API_CREATE_PLAYBACK_SESSION
    get() = "urn:fentatia:dust:bamsdk:api:media:createPlaybackSession"
