/*
 * Immutable pair of nullable experimenter cookies, returned by
 * ExperimenterAnalyticsDataPublisher's default build.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class ExperimenterAnalyticsPublisherData(
    val serverSideCookie: String?,
    val clientSideCookie: String?
) : AnalyticsPublisherData
