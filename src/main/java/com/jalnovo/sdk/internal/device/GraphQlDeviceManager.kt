package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction

internal interface GraphQlDeviceManager {
    fun registerDevice(
            transaction: ServiceTransaction,
            apiKey: String
    ): ResponseWithRegionAndDate<GraphQlResponse<RegisterDeviceResultWrapper>>

    /**
     * This is the only call taking an access token; the others take the API key.
     */
    fun updateDeviceOperatingSystem(
            transaction: ServiceTransaction,
            accessToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<UpdateDeviceOperatingSystemResultWrapper>>?

    /**
     * The device grant is traded for an access token in one response, keyed by the operation name.
     */
    fun exchangeDeviceGrantForAccessToken(
            transaction: ServiceTransaction,
            apiKey: String,
            deviceGrant: String
    ): ResponseWithRegionAndDate<GraphQlResponse<ExchangeDeviceGrantForAccessTokenResultWrapper>>

    fun refreshAccessToken(
            transaction: ServiceTransaction,
            apiKey: String,
            refreshToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<RefreshTokenResultWrapper>>
}
