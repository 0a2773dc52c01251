/*
 * Thin wrapper passing a URL straight to ProviderInfoApi and returning its response.
 */
package com.solrotix.account

class ProviderInfoDataSource(private val providerInfoApi: ProviderInfoApi) {
    suspend fun fetchProviderInfo(url: String): ProviderInfoDto = providerInfoApi.fetchProviderInfo(url)
}
