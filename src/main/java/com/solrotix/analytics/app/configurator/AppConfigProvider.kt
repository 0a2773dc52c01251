/*
 * Source of tracker configuration: the manager connects itself first, then fetches the initial
 * configuration.
 */
package com.solrotix.analytics.app.configurator

import com.solrotix.analytics.app.configurator.data.AppConfigData

interface AppConfigProvider {

    suspend fun fetchInitialConfiguration(): AppConfigData
    fun connectWithManager(manager: TrackerConfigManagement)

}
