/*
 * Lifecycle calls for tracking progress: initialize, post on demand, pause, resume, stop.
 */
package com.solrotix.watchespn.sdk.progress

interface ProgressTracker {

    fun initializeTracking()

    fun postProgress()

    fun pause()

    fun resume()

    fun stop()
}
