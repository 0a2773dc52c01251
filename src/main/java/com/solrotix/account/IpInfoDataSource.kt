/*
 * Thin pass-through that forwards a lookup URL to IpInfoApi unchanged.
 */
package com.solrotix.account

class IpInfoDataSource(
    private val ipInfoApi: IpInfoApi
) {

    suspend fun fetchIpInfo(
        url: String
    ): IpInfoDto {
        return ipInfoApi.fetchIpInfo(url)
    }
}
