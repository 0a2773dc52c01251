/*
 * Keeps per-step start and end times in milliseconds, keyed by attribute name, and turns finished
 * steps into duration strings.
 */
package com.solrotix.insights.startup

import com.solrotix.observability.constant.AttributesRecorder

class StartupRecorder : AttributesRecorder {

    private var totalStartTime: Long = 0L
    private val stepMap = hashMapOf<String, StepTimer>()

    /**
     * Only entries with a nonzero end are kept. For example, a start of 1000 and an end of 1450
     * gives "450", while a step that was started but never ended is left out.
     */
    override fun generateAndRetrieveMetricsMap(): Map<String, String> {
        return stepMap
            .filterValues { it.end > 0L }
            .mapValues { (it.value.end - it.value.start).toString() }
    }

    /**
     * Only the step map is emptied; totalStartTime keeps its value until the next startFlow.
     */
    override fun clear() {
        stepMap.clear()
    }

    fun startFlow() {
        totalStartTime = System.currentTimeMillis()
    }

    fun endFlow() {
        val endTime = System.currentTimeMillis()
        stepMap["startupTotalDuration"] = StepTimer(
            start = totalStartTime,
            end = endTime
        )
    }

    fun setStartFor(attributeKey: String, startTime: Long = System.currentTimeMillis()) {
        stepMap[attributeKey] = StepTimer(start = startTime)
    }

    fun setEndFor(attributeKey: String, endTime: Long = System.currentTimeMillis()) {
        // The safe call means that ending a key with no recorded start does nothing.
        stepMap[attributeKey]?.end = endTime
    }

    private data class StepTimer(
        var start: Long,
        var end: Long = 0L
    )
}
