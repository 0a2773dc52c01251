package com.solrotix.android.paywall.api

import com.evtetec.wizard.model.WizardApiFlow
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PaywallRepository {

    @GET
    suspend fun getPaywallData(@Url url: String,
                               @Query("action") action: String?,
                               @Query("airingId") airingId: String?,
                               @Query("commerceQueryParams") commerceQueryParams: String?,
                               @Query("device") device: String?,
                               @Query("entitledSkus") entitledSkus: String?,
                               @Query("espnVersion") espnVersion: String?,
                               @Query("isLoggedIn") isLoggedIn: Boolean,
                               @Query("lang") lang: String?,
                               @Query("locale") locale: String?,
                               @Query("platform") platform: String?,
                               @Query("region") region: String?,
                               @Query("requestedEntitlement") requestedEntitlement: String?,
                               @Query("requestedEntitlements") requestedEntitlements: String?,
                               @Query("swid") swid: String?,
                               @Query("version") version: String?,
                               @Query("useWatchQA") useWatchQA: String?,
                               @Query("userab") userab: String?,
    ): WizardApiFlow
}
