/*
 * Sealed subset of more-content actions, letting the dismiss cases be matched as one group.
 */
package com.solrotix.analytics.event.morecontent

sealed interface MoreContentAnalyticsDismissAction : MoreContentAnalyticsAction
