/*
 * Receives the full merged configuration after each change and once on registration.
 */
package com.solrotix.analytics.app.configurator

interface NotifyTracker {
    suspend fun notifyTracker(configuration: TrackerConfiguration)
}
