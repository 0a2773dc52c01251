/*
 * Defines what a video analytics publisher must supply: identity, app and player names,
 * configuration metadata, and measurement and edition settings. Its default buildAnalyticsData
 * gathers every one of these properties into a single VideoAnalyticsPublisherData. Implementers
 * only provide the values.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

/**
 * An extension of the base [com.solrotix.analytics.core.publisher.AnalyticsDataPublisher] interface.
 */
interface VideoAnalyticsDataPublisher : AnalyticsDataPublisher {
    val clientId: String
    val swid: String
    val applicationIdentifier: String
    val configMetadata: Map<String, String>
    val analyticsAppName: String
    val analyticsPlayerName: String
    val nielsenAppId: String
    val nielsenEPlusAppId: String
    /**
     * May be null; buildAnalyticsData passes null through as it is.
     */
    val keyEdition: String?
    val dtvrEnabled: Boolean
    /**
     * Also nullable and passed on unchanged, whether or not dtvrEnabled is set.
     */
    val dtvrSubbrand: String?
    val vcIdClips: String
    val vcId: String
    val sfCode: String
    val isDeportesEdition: Boolean
    val nielsenConfigEnabled: Boolean

    /**
     * Reads each property at the moment of the call, so the result reflects current values.
     * Arguments are named, so their order differs harmlessly from the declarations.
     */
    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        return VideoAnalyticsPublisherData(
                swid = swid,
                applicationIdentifier = applicationIdentifier,
                configMetadata = configMetadata,
                analyticsAppName = analyticsAppName,
                analyticsPlayerName = analyticsPlayerName,
                nielsenAppId = nielsenAppId,
                nielsenEPlusAppId = nielsenEPlusAppId,
                keyEdition = keyEdition,
                dtvrEnabled = dtvrEnabled,
                dtvrSubbrand = dtvrSubbrand,
                vcIdClips = vcIdClips,
                vcId = vcId,
                sfCode = sfCode,
                clientId = clientId,
                nielsenConfigEnabled = nielsenConfigEnabled,
                isDeportesEdition = isDeportesEdition
        )
    }
}
