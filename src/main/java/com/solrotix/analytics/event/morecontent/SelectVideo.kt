/*
 * Singleton action implementing MoreContentAnalyticsAction directly rather than through the
 * dismiss group.
 */
package com.solrotix.analytics.event.morecontent

object SelectVideo : MoreContentAnalyticsAction
