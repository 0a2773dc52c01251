/*
 * Keeps the newest server date in memory and ignores saves that are not strictly later than the
 * stored one.
 */
package com.jalnovo.sdk.internal.android.sinks

import com.jalnovo.sdk.orchestration.common.ServerDate
import com.jalnovo.sdk.serverdate.ServerDateStorage

class DefaultServerDateStorage : ServerDateStorage {
    private var serverDate: ServerDate? = null

    @Synchronized
    override fun load(): ServerDate? = serverDate

    @Synchronized
    override fun save(serverDate: ServerDate) = synchronized(serverDate) {
        // The first save always stores, since nothing is held yet; an equal date is dropped
        // because isAfter is strict.
        if (isDateAfterStoredDate(serverDate)) {
            this.serverDate = serverDate
        }
    }

    private fun isDateAfterStoredDate(serverDate: ServerDate): Boolean {
        return this.serverDate?.date?.let {
            serverDate.date.isAfter(it)
        } ?: true
    }
}
