/*
 * Exposes properties shared by analytics events and the version of their dictionary.
 */
package com.jalnovo.sdk.logging

interface AnalyticsProvider {
    val commonProperties: Map<String, Any?>
    val dictionaryVersion: String
}
