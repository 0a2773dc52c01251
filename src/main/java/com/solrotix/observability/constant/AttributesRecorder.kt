package com.solrotix.observability.constant

/**
 * An interface for recording attributes and generating a metrics map.
 */
interface AttributesRecorder {
    /**
     * Clears all recorded attributes.
     */
    fun clear()

    /**
     * Generates a map of recorded metrics.
     *
     * @return A map of metric names and their corresponding values.
     */
    fun generateAndRetrieveMetricsMap(): Map<String, String>
}
