package com.solrotix.framework.insights.metric

/**
 * Class that returns a map of to be sent with each Insight
 */
interface Metric {

    /**
     *
     * @return String Map with any key value pairs to be logged with insights
     */
    fun createMetricMap(timeMap: Map<String, Long>): Map<String, String>
}
