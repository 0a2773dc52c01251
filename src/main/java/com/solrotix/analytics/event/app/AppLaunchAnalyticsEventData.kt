/*
 * Stateless singleton event payload with no fields, so every use shares one instance.
 */
package com.solrotix.analytics.event.app

import com.solrotix.analytics.event.core.AnalyticsEventData

object AppLaunchAnalyticsEventData : AnalyticsEventData
