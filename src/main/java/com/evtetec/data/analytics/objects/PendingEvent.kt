/*
 * Immutable pair of an event name and a builderJson string, compared by data-class equality.
 */
package com.evtetec.data.analytics.objects

data class PendingEvent(val eventName: String, val builderJson: String)
