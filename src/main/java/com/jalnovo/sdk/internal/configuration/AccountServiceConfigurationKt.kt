@file:JvmName("AccountServiceConfigurationKt")

package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Telemetry event name for account creation, exposed as an extension on Dust.Events.
 */
val Dust.Events.ACCOUNT_CREATE_ACCOUNT: String
    get() = "urn:fentatia:dust:bamsdk:service:account:createAccount"
