package com.jalnovo.sdk.internal.configuration

/**
 * The configuration of one service: how to reach it ([client]) and its own settings ([extras]).
 */
interface ServiceConfiguration {
    val client: ServiceClientDefinition
    val extras: ServiceExtras
}
