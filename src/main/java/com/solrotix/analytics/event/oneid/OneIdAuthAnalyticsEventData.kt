/*
 * Sealed parent of the auth-flow payloads, and itself a kind of AnalyticsEventData.
 */
package com.solrotix.analytics.event.oneid

import com.solrotix.analytics.event.core.AnalyticsEventData

sealed interface OneIdAuthAnalyticsEventData : AnalyticsEventData
