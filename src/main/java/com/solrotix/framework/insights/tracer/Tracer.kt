/*
 * Timing contract for a signpost's lifecycle, where each call returns a clock reading or a
 * measured duration.
 */
package com.solrotix.framework.insights.tracer

interface Tracer {
    fun startTrace(): Long

    fun pauseTrace(): Long

    fun resumeTrace(): Long

    fun endTrace(): Long

    fun resetTrace()

    val timeMap: Map<String, Long>

    fun recordBreadCrumb(): Long

    fun <T> recordExecutionTime(loggingFunction: (Long) -> Unit, function: () -> T): T
}
