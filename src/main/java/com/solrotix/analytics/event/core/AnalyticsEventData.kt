/*
 * Marker interface with no members, shared by the event payload data classes as their common type.
 */
package com.solrotix.analytics.event.core

interface AnalyticsEventData {
}
