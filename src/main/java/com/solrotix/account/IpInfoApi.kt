/*
 * Retrofit endpoint that GETs a caller-supplied full URL and decodes it as IpInfoDto.
 */
package com.solrotix.account

import retrofit2.http.GET
import retrofit2.http.Url

interface IpInfoApi {

    @GET
    suspend fun fetchIpInfo(
        @Url url: String
    ): IpInfoDto
}
