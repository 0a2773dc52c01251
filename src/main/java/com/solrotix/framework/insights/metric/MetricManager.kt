/*
 * Turns a map of recorded times into the string key-value pairs logged with each insight, reading
 * only the trace_start, trace_end and pause_duration entries.
 */
package com.solrotix.framework.insights.metric

import com.solrotix.framework.insights.helper.calculateTimeInMillis
import java.util.concurrent.TimeUnit

/**
 * Class used to capture data about app performance (time to execute, memory usage etc)
 */
class MetricManager : Metric {

    override fun createMetricMap(timeMap: Map<String, Long>): Map<String, String> {
        val metricMap = mutableMapOf<String, String>()
        metricMap[TOTAL_TIME_DIFF] = calculateTimeDiff(
                timeMap, "trace_start", "trace_end"
        )
        // A missing pause_duration counts as 0; the value is treated as nanoseconds and truncated
        // to whole seconds, so 1,500,000,000 becomes "1".
        metricMap[PAUSE_DURATION] = TimeUnit.NANOSECONDS.toSeconds(
                timeMap["pause_duration"] ?: 0L).toString()
        return metricMap
    }

    /**
     * Calculates the time diff between two times
     */
    private fun calculateTimeDiff(
            timeMap: Map<String, Long>,
            traceStartKey: String,
            traceEndKey: String
    ) = calculateTimeInMillis(
            timeMap[traceStartKey],
            timeMap[traceEndKey]
    ).toString()

    companion object {

        private const val TOTAL_TIME_DIFF = "totalDuration"
        // The output key is the same as the input key it is read from.
        private const val PAUSE_DURATION = "pause_duration"
    }
}
