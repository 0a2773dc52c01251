@file:JvmName("PurchaseServiceConfigurationKt")

package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Dust event names of the purchase service calls.
 */
val Dust.Events.PURCHASE_REDEEM: String
    get() = "urn:fentatia:dust:bamsdk:service:purchase:redeem"

val Dust.Events.PURCHASE_RESTORE: String
    get() = "urn:fentatia:dust:bamsdk:service:purchase:restore"
