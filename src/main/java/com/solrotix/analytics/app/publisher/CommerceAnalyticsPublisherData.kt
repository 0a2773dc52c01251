/*
 * Value holder built by CommerceAnalyticsDataPublisher: entitlement and provider sets plus three
 * subscription flags, compared field by field.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class CommerceAnalyticsPublisherData(
    val entitlements: Set<String>,
    val providers: Set<String>,
    val hasSubscriptions: Boolean,
    val hasActiveSubscriptions: Boolean,
    val hasBundledSubscriptions: Boolean
) : AnalyticsPublisherData
