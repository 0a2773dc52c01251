package com.solrotix.analytics.core.publisher

/**
 * Interface for publishing analytics data.
 *
 * This interface should be implemented by classes that are responsible for building and
 * publishing analytics data to an appropriate destination.
 */
interface AnalyticsDataPublisher {

    /**
     * Builds and returns the analytics data that will be published.
     *
     * @return The analytics data of type [AnalyticsPublisherData] that will be published.
     */
    suspend fun buildAnalyticsData(): AnalyticsPublisherData
}
