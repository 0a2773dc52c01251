package com.solrotix.commerce.cuento

import com.evtetec.wizard.model.WizardApiFlow
import com.solrotix.network.networkresponse.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface PaywallService {
    /**
     * Retrofit leaves out query parameters whose value is null. Unless the caller overrides them,
     * _debug is sent as true and useWatchQA as false.
     */
    @GET("paywall")
    suspend fun getPaywallData(
        @HeaderMap headers: Map<String, String>,
        @Query("action") action: String,
        @Query("airingId") airingId: String? = null,
        @Query("device") device: String,
        @Query("entitledSkus") entitledSkus: String? = null,
        @Query("espnVersion") espnVersion: String? = null,
        @Query("isLoggedIn") isLoggedIn: Boolean? = null,
        @Query("lang") lang: String,
        @Query("locale") locale: String,
        @Query("paymentProvider") paymentProvider: String? = null,
        @Query("platform") platform: String,
        @Query("productType") productType: String? = null,
        @Query("region") region: String,
        @Query("requestedEntitlement") requestedEntitlement: String? = null,
        @Query("requestedEntitlements") requestedEntitlements: String? = null,
        @Query("commerceQueryParams") commerceQueryParams: String? = null,
        @Query("swid") swid: String,
        @Query("tier") tier: String? = null,
        @Query("version") version: String,
        @Query("_debug") debug: Boolean? = true,
        @Query("useWatchQA") useWatchQA: Boolean? = false,
    ): NetworkResponse<WizardApiFlow>
}
