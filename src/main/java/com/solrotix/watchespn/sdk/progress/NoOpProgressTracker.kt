/*
 * Implements every ProgressTracker call with an empty body, so a caller can hold a tracker that
 * never fetches or posts progress.
 */
package com.solrotix.watchespn.sdk.progress

internal class NoOpProgressTracker : ProgressTracker {

    override fun initializeTracking() {
        //no-op
    }

    override fun postProgress() {
        //no-op
    }

    override fun pause() {
        //no-op
    }

    override fun resume() {
        //no-op
    }

    override fun stop() {
        //no-op
    }
}
