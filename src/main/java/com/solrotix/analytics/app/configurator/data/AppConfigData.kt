/*
 * Empty marker type for configuration updates passed to TrackerConfiguration.updateFrom.
 */
package com.solrotix.analytics.app.configurator.data

interface AppConfigData
