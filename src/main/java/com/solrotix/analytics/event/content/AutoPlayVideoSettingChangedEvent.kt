/*
 * Event payload holding one boolean flag, and data-class equality compares only that flag.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class AutoPlayVideoSettingChangedEvent(
    val enabled: Boolean
) : AnalyticsEventData
