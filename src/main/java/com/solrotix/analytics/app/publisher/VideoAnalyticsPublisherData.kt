/*
 * Bundles the fixed identifiers, configuration metadata and on/off flags for video analytics into
 * one value that can be passed wherever the core AnalyticsPublisherData type is expected.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

/**
 * As a data class, instances with equal fields compare equal, and copy() can change single
 * settings; keyEdition and dtvrSubbrand are the only properties allowed to be null.
 */
data class VideoAnalyticsPublisherData(
    val swid: String,
    val applicationIdentifier: String,
    val configMetadata: Map<String, String>,
    val analyticsAppName: String,
    val analyticsPlayerName: String,
    val keyEdition: String?,
    val nielsenAppId: String,
    val nielsenEPlusAppId: String,
    val dtvrEnabled: Boolean,
    val dtvrSubbrand: String?,
    val vcIdClips: String,
    val vcId: String,
    val sfCode: String,
    val clientId: String,
    val nielsenConfigEnabled: Boolean,
    val isDeportesEdition: Boolean
) : AnalyticsPublisherData
