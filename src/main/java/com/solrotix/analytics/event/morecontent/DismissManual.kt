/*
 * Singleton dismiss action, matched alongside the other MoreContentAnalyticsDismissAction objects.
 */
package com.solrotix.analytics.event.morecontent

object DismissManual : MoreContentAnalyticsDismissAction
