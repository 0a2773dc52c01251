@file:JvmName("QoEEventIntervalKt")

package com.jalnovo.sdk.internal.media.qoe

import com.jalnovo.sdk.internal.service.ServiceTransaction
import java.util.UUID

fun recordFallbackEventStartTime(transaction: ServiceTransaction, timerMap: MutableMap<UUID, QoEEventInterval>) {
    val transactionId = transaction.id
    // Reuses the transaction's existing interval, so only the start is overwritten and any end
    // time already set stays.
    var intervalTiming = timerMap[transactionId]
    if (intervalTiming == null) {
        intervalTiming = QoEEventInterval()
        timerMap[transactionId] = intervalTiming
    }
    intervalTiming.eventStartTime = System.currentTimeMillis()
}
