/*
 * Gives a class a default buildAnalyticsData that reads its four Comscore properties at call time
 * and returns them as a ComscoreConfigPublisherData, passing a null platform through unchanged.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface ComscoreConfigDataPublisher: AnalyticsDataPublisher {
    val comscoreEnabled: Boolean
    val appName: String
    val id: String
    val platform: String?

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        return ComscoreConfigPublisherData(
            comscoreEnabled = comscoreEnabled,
            appName = appName,
            id = id,
            platform = platform
        )
    }
}
