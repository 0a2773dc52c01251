package com.solrotix.framework.insights.signpostmanager

/**
 * Class used to capture and persist data captured via the SignpostManager
 */
interface AttributesRecorder {

    /**
     * Clears all recorded data
     */
    fun clear()

    /**
     * Generates a map of metrics collected for an event
     * @return A String map of captured and calculated metrics
     */
    fun generateAndRetrieveMetricsMap(): Map<String, String>
}
