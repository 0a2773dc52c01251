@file:JvmName("FlexServiceConfigurationKt")

package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Dust event name of a flex execution.
 */
val Dust.Events.EXECUTE: String
    get() = "urn:fentatia:dust:bamsdk:service:flex:execute"
