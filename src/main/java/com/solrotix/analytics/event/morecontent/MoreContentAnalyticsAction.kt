/*
 * Sealed root for more-content actions, so a when expression over it must cover every
 * implementation.
 */
package com.solrotix.analytics.event.morecontent

sealed interface MoreContentAnalyticsAction
