/*
 * Singleton action that implements MoreContentAnalyticsAction directly, outside the dismiss group.
 */
package com.solrotix.analytics.event.morecontent

object LoadCarousel : MoreContentAnalyticsAction
