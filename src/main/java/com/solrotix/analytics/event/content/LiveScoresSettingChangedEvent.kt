/*
 * Carries whether live scores were switched on or off, as analytics event data.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class LiveScoresSettingChangedEvent(val enabled: Boolean): AnalyticsEventData
