/*
 * A Retrofit GET endpoint that takes its full URL per call and deserializes the response into
 * ConfigResponse.
 */
package com.solrotix.configuration.startup

import com.solrotix.configuration.internal.ConfigResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigurationApi {
    @GET
    suspend fun fetchConfiguration(
        @Url url: String
    ): ConfigResponse
}
