/*
 * Empty class that types PlaybackSession's seekableRange; it holds no fields.
 */
package com.jalvivik.androidmediaplugin.data

class SeekableRange
