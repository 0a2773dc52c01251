package com.jalnovo.sdk.logging

import android.os.SystemClock

object DefaultMonotonicTimestampProvider : MonotonicTimestampProvider {
    // anchor start for this instance
    private val startTimestamp: Long = SystemClock.elapsedRealtime()

    /**
     * Returns milliseconds since the object was first used, for example 1500 after 1.5 seconds.
     */
    @Synchronized
    override fun getTimestamp(): Int {
        // elapsedRealtime is in millis
        return (SystemClock.elapsedRealtime() - startTimestamp).toInt()
    }
}
