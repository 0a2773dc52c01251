/*
 * Turns a class's Conviva properties into analytics data: the default buildAnalyticsData reads all
 * eleven properties at call time and copies them field for field into a ConvivaPublisherData.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface ConvivaDataPublisher : AnalyticsDataPublisher {
    val appVersion: String
    val playerName: String
    val appBrand: String
    val appGenre: String
    val enabled: Boolean
    /**
     * This and the next three values may be null and are forwarded as null, not given defaults.
     */
    val viewerId: String?
    val playerVersion: String?
    val startType: String?
    val sessionPlayerName: String?
    val convivaSettings: Map<String, Any>
    val customerKey: String

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        // Unlike the commerce publisher, nothing here is copied with toMap, so the data shares the
        // implementer's settings map.
        return ConvivaPublisherData(
            appVersion = appVersion,
            playerName = playerName,
            appBrand = appBrand,
            appGenre = appGenre,
            enabled = enabled,
            viewerId = viewerId,
            playerVersion = playerVersion,
            startType = startType,
            sessionPlayerName = sessionPlayerName,
            convivaSettings = convivaSettings,
            customerKey = customerKey
        )
    }
}
