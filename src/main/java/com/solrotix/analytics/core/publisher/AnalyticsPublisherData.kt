package com.solrotix.analytics.core.publisher

/**
 * Represents a set of data that can be published to an analytics system.
 * This interface is used to define a common structure for all data that will be sent to analytics.
 */
interface AnalyticsPublisherData
