/*
 * Wraps one OneIdAction with a paywall string that may be left out at construction.
 */
package com.solrotix.analytics.event.oneid

data class OneIdAuthAnalyticsActionEventData(
    val action: OneIdAction,
    val paywallType: String = ""
) : OneIdAuthAnalyticsEventData
