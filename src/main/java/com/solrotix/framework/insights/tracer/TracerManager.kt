/*
 * Times a signpost with an anchored clock, keeping named readings in timeMap: start, pause start,
 * accumulated pause duration, end and last breadcrumb. Pause and resume are meant to alternate,
 * because resume folds the pending pause into the total.
 */
package com.solrotix.framework.insights.tracer

import com.solrotix.framework.insights.helper.setIfAbsent
import io.opentelemetry.sdk.common.AnchoredClock
import io.opentelemetry.sdk.common.Clock
import java.util.concurrent.TimeUnit

class TracerManager : Tracer {

    private val startClock by lazy {
        AnchoredClock.create(Clock.getDefault())
    }

    override val timeMap: MutableMap<String, Long> = mutableMapOf()

    override fun startTrace(): Long {
        val time = startClock.now()
        timeMap.setIfAbsent("trace_start", time)
        // Sets the breadcrumb baseline, so the next breadcrumb is measured from the start.
        recordBreadCrumb()
        return time
    }

    override fun pauseTrace(): Long {
        val curTime = startClock.now()
        timeMap["pause_start"] = curTime
        return curTime
    }

    override fun resumeTrace(): Long {
        val curTime = startClock.now()
        val curDuration = timeMap["pause_duration"]
        // With no recorded pause start, the added span is zero. For example, pausing at 100 and
        // resuming at 130 adds 30 to any earlier total.
        timeMap["pause_duration"] = curDuration?.plus(curTime - (timeMap["pause_start"] ?: curTime))
            ?: (curTime - (timeMap["pause_start"] ?: curTime))
        timeMap.remove("pause_start")
        return timeMap["pause_duration"] ?: curTime
    }

    override fun endTrace(): Long {
        val curTime = startClock.now()
        timeMap["trace_end"] = curTime
        return curTime
    }

    override fun resetTrace() {
        timeMap.clear()
    }

    override fun recordBreadCrumb(): Long {
        val curTime = startClock.now()
        val prevTime = timeMap["trace_bread_crumb"]
        // On the first call there is no earlier breadcrumb, so the raw clock reading is returned.
        val difference = curTime - (prevTime ?: 0L)
        timeMap["trace_bread_crumb"] = curTime
        return difference
    }

    override fun <T> recordExecutionTime(loggingFunction: (Long) -> Unit, function: () -> T): T {
        val before = startClock.now()
        val result = function()
        val after = startClock.now()
        // The nanosecond difference is cut to whole seconds, so runs under one second log 0.
        loggingFunction(TimeUnit.NANOSECONDS.toSeconds(after - before))
        return result
    }
}
