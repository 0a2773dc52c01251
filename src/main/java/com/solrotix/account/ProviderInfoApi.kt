/*
 * Retrofit GET that loads a ProviderInfoDto from a caller-supplied full URL.
 */
package com.solrotix.account

import retrofit2.http.GET
import retrofit2.http.Url

interface ProviderInfoApi {
    @GET
    suspend fun fetchProviderInfo(@Url url: String): ProviderInfoDto
}
