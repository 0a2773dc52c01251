@file:JvmName("GraphQlDeviceManagerKt")

package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Extension getters on Dust.Events, so each call yields the same constant URN string.
 */
internal val Dust.Events.REGISTER_DEVICE
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:registerDevice"

internal val Dust.Events.DEVICE_OS_UPDATE
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:updateDeviceOperatingSystem"

internal val Dust.Events.EXCHANGE_DEVICE_GRANT_FOR_ACCESS_TOKEN
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:exchangeDeviceGrantForAccessToken"

/**
 * The URN ends in refreshToken, the GraphQL operation name, not the property name.
 */
internal val Dust.Events.REFRESH_ACCESS_TOKEN
    get() = "urn:fentatia:dust:bamsdk:service:orchestration:refreshToken"
