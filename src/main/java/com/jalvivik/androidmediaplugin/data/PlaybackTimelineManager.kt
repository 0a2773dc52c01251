package com.jalvivik.androidmediaplugin.data

/**
 * Declares no members, so implementing it adds no required behavior.
 */
interface PlaybackTimelineManager {

}
