@file:JvmName("CustomerServiceConfigurationKt")

package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Dust event name for creating a CustomerService support code (CustomerService::createSupportCode).
 */
public val Dust.Events.CUSTOMER_SERVICE_SUPPORT_CODE: String
    get() = "urn:fentatia:dust:bamsdk:service:customerService:createSupportCode"
