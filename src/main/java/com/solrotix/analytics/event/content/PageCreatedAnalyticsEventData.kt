/*
 * Records a page's creation by name, as event data, with an id that may be null.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class PageCreatedAnalyticsEventData(
    val pageName: String,
    val pageId: String? = null,
): AnalyticsEventData
