/*
 * Empty class that a listener's scrubbing callback may return.
 */
package com.jalvivik.androidmediaplugin.data

class ScrubbingResult
