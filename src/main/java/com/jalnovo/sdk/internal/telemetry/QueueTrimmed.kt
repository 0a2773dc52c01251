/*
 * Log event reporting that a queue went over its limit and was trimmed, with the number of deleted
 * entries as context.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalvivik.core.logging.LogEvent

internal class QueueTrimmed(source: Any, deletedCount: Int) :
    LogEvent<Any>(
        source, "Queue was over limit and trimmed",
        additionalContext = mapOf("deletedCount" to deletedCount)
    )
