package com.jalnovo.sdk.media

/**
 * The data of a QoS playback event; each names the playback session it belongs to (null before
 * one exists).
 */
interface BaseQosClientData {
    val playbackSessionId: String?
}
