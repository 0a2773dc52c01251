/*
 * Declares four device and token operations and defines one event name for each as an extension
 * property on Dust.Events. Each operation takes a ServiceTransaction plus a credential string and
 * returns a GraphQL response wrapped in ResponseWithRegionAndDate.
 */
package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust

internal interface GraphQlDeviceManager {
    fun registerDevice(
            transaction: ServiceTransaction,
            apiKey: String
    ): ResponseWithRegionAndDate<GraphQlResponse<RegisterDeviceResultWrapper>>

    /**
     * Unlike the others, this operation takes an access token instead of an API key, and it may
     * return null in place of a response.
     */
    fun updateDeviceOperatingSystem(
            transaction: ServiceTransaction,
            accessToken: String
    ): ResponseWithRegionAndDate<GraphQlResponse<UpdateDeviceOperatingSystemResultWrapper>>?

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

internal val Dust.Events.REGISTER_DEVICE
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:registerDevice"

internal val Dust.Events.DEVICE_OS_UPDATE
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:updateDeviceOperatingSystem"

internal val Dust.Events.EXCHANGE_DEVICE_GRANT_FOR_ACCESS_TOKEN
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:exchangeDeviceGrantForAccessToken"

/**
 * The URN ends in refreshToken, which matches the GraphQL mutation name rather than the method
 * name refreshAccessToken.
 */
internal val Dust.Events.REFRESH_ACCESS_TOKEN
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:refreshToken"
