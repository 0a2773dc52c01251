/*
 * Describes a page being shown, as analytics event data.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Every flag defaults to false and pageId to null, so callers set only what applies.
 */
data class PageDisplayedAnalyticsEventData(
    val pageName: String,
    val pageId: String? = null,
    val shouldSendNavEvent: Boolean = false,
    val isContentPage: Boolean = false,
    val hasVideoHeader: Boolean = false,
): AnalyticsEventData
