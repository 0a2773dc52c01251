/*
 * Adds a token-exchange event name as an extension property on Dust.Events.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

public val Dust.Events.TOKEN_EXCHANGE: String get() = "urn:fentatia:dust:bamsdk:service:token:exchange"
