/*
 * Analytics event reporting an error message and whether it is fatal and active.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class ErrorOccurred(val error: String, val fatal: Boolean, val isActive: Boolean) : AnalyticsEventData
