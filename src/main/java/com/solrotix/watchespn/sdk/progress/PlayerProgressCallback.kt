/*
 * Supplies player position and duration in seconds, and receives fetched initial progress.
 */
package com.solrotix.watchespn.sdk.progress

interface PlayerProgressCallback {

    fun playerProgressSeconds(): Long

    fun playerDurationSeconds(): Long

    fun onInitialProgressReceived(progressSeconds: Long, complete: Boolean)
}
