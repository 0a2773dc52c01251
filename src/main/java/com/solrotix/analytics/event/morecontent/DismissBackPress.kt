/*
 * Stateless singleton; as a dismiss action it also satisfies MoreContentAnalyticsAction.
 */
package com.solrotix.analytics.event.morecontent

object DismissBackPress : MoreContentAnalyticsDismissAction
