package com.jalvivik.androidmediaplugin.data

/**
 * Declares no members, so any class can implement it without extra work.
 */
interface AssetTimelineManager {
}
