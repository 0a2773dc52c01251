/*
 * Sealed page-view branch of the auth payloads, whose implementers must override contentType.
 */
package com.solrotix.analytics.event.oneid

sealed interface OneIdAuthAnalyticsPageEventData : OneIdAuthAnalyticsEventData {
    val contentType: OneIdAuthAnalyticsContentType
}
