/*
 * Forwards configuration fetches to ConfigurationApi unchanged, so network and parsing exceptions
 * propagate to the caller.
 */
package com.solrotix.configuration.startup

import com.solrotix.configuration.internal.ConfigResponse

class ConfigurationDataSource(
    private val configurationApi: ConfigurationApi
) {
    suspend fun fetchConfiguration(url: String): ConfigResponse =
        configurationApi.fetchConfiguration(url)
}
