package com.jalvivik.androidmediaplugin.data

/**
 * Declares no members; it types the value emitted by InterstitialSession.started.
 */
interface InterstitialTimelineManager {
}
