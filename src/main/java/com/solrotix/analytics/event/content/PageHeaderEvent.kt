/*
 * Header restart and resume actions as analytics events, sharing a nullable page name and title.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Sealed, so a when over it needs only the two subclasses below.
 */
sealed class PageHeaderEvent(
    val pageName: String?,
    val title: String?,
) : AnalyticsEventData {

    class HeaderRestartEvent(
        pageName: String?,
        title: String?,
    ): PageHeaderEvent(pageName, title)

    class HeaderResumeEvent(
        pageName: String?,
        title: String?,
    ): PageHeaderEvent(pageName, title)
}
