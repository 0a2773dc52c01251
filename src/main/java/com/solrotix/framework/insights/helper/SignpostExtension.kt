/*
 * Helpers for error text and timing: getErrorDetails labels up to two suppressed traces and then
 * the cause trace, each rendered by getErrorTrace.
 */
package com.solrotix.framework.insights.helper

import java.util.concurrent.TimeUnit

fun Throwable?.getErrorDetails(): String {
    if (this != null) {
        return buildString {
            var suppressedCount = 0
            this@getErrorDetails.suppressed.forEach {
                // Only the first two suppressed throwables are written, although the counter keeps
                // going past them.
                if (suppressedCount < 2) {
                    append(KEY_ERROR_SUPPRESSED_TRACE)
                    append(EMPTY_SPACE)
                    append(it.getErrorTrace())
                    append(EMPTY_SPACE)
                }
                suppressedCount++
            }

            val cause = this@getErrorDetails.cause
            if (cause != null) {
                append(KEY_ERROR_CAUSE_TRACE)
                append(EMPTY_SPACE)
                append(cause.getErrorTrace())
                append(EMPTY_SPACE)
            }
        }
    }
    // Reached only for a null receiver; a throwable with neither suppressed errors nor a cause
    // yields an empty builder.
    return EMPTY_STRING
}

// Joins the stack frames, outermost call first, separated by " -> ".
fun Throwable.getErrorTrace(): String {
    return this.stackTrace.reversed().map { it.toString() }.reduceOrNull { acc, t -> "$acc -> $t" }
        ?: ""
}

fun <K, V> MutableMap<K, V>.setIfAbsent(key: K, value: V) {
    if (!containsKey(key)) {
        put(key, value)
    }
}

fun calculateTimeInMillis(start: Long?, end: Long?): Long {
    return if (start != null && end != null) {
        // For example, start 1_000_000 and end 3_500_000 give 2 ms, because toMillis truncates; if
        // either input is null, the result is 0.
        TimeUnit.NANOSECONDS.toMillis(end - start)
    } else {
        0
    }
}

const val EMPTY_STRING = ""
/**
 * The separator is three spaces, not one.
 */
const val EMPTY_SPACE = "   "
