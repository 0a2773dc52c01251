/*
 * Singleton dismiss action, so it is also accepted wherever a MoreContentAnalyticsAction is
 * expected.
 */
package com.solrotix.analytics.event.morecontent

object DismissAuto : MoreContentAnalyticsDismissAction
