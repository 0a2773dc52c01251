/*
 * Content kinds that each OneIdAuthAnalyticsPageEventData reports through its contentType
 * property.
 */
package com.solrotix.analytics.event.oneid

enum class OneIdAuthAnalyticsContentType {
    VIDEO,
    ARTICLE,
    PAGE
}
