/*
 * Declares a suspending Retrofit GET on the paywall path that sends every argument except the
 * header map as a query parameter and returns the parsed WizardApiFlow wrapped in a
 * NetworkResponse.
 */
package com.solrotix.commerce.cuento

import com.evtetec.wizard.model.WizardApiFlow
import com.solrotix.network.networkresponse.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface PaywallService {
    /**
     * Retrofit leaves out any query parameter whose value is null, so optional arguments left at
     * their null default are not sent; debug defaults to true and useWatchQA to false, so those
     * two are sent unless the caller passes null.
     */
    @GET("paywall")
    suspend fun getPaywallData(
        @HeaderMap headers: Map<String, String>,
        @Query("action") action: String,
        @Query("event_id") event_id: String? = null,
        @Query("client_id") client_id: String,
        @Query("devices") devices: String? = null,
        @Query("checkDevicesV5") checkDevicesV5: String? = null,
        @Query("checkOnboarding") checkOnboarding: Boolean? = null,
        @Query("language") language: String,
        @Query("location") location: String,
        @Query("payment_provider") payment_provider: String? = null,
        @Query("package_id") package_id: String,
        @Query("country") country: String,
        @Query("entitlements") entitlements: String? = null,
        @Query("requested_entitlements") requested_entitlements: String? = null,
        @Query("commerce_config") commerce_config: String? = null,
        @Query("swid") swid: String,
        @Query("commerce_config_version") commerce_config_version: String,
        @Query("_debug") debug: Boolean? = true,
        @Query("useWatchQA") useWatchQA: Boolean? = false,
    ): NetworkResponse<WizardApiFlow>
}
