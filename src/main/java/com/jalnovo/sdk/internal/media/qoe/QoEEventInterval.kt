/*
 * Tracks millisecond timestamps for QoE events, keeping one interval per service transaction in a
 * map the caller owns, and derives each interval's duration.
 */
package com.jalnovo.sdk.internal.media.qoe

import com.jalnovo.sdk.internal.service.ServiceTransaction
import java.util.UUID

/**
 * QoE event interval timing
 */
data class QoEEventInterval(var eventStartTime: Long? = null, var eventEndTime: Long? = null) {

    val eventDuration: Int
        get() {
            val start = eventStartTime
            val end = eventEndTime
            if (start != null) {
                // Needs both ends set: start 1000 and end 3500 give 2500, and a missing end gives
                // 0.
                return (end?.minus(start))?.toInt() ?: 0
            }
            return 0
        }

    val eventStart get() = eventStartTime ?: 0L
}

fun recordFallbackEventStartTime(transaction: ServiceTransaction, timerMap: MutableMap<UUID, QoEEventInterval>) {
    val transactionId = transaction.id
    var intervalTiming = timerMap[transactionId]
    if (intervalTiming == null) {
        intervalTiming = QoEEventInterval()
        timerMap[transactionId] = intervalTiming
    }
    // Reuses an existing entry, so each call overwrites the start and keeps any end already
    // stored.
    intervalTiming.eventStartTime = System.currentTimeMillis()
}
