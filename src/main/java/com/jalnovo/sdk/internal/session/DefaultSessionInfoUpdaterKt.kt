@file:JvmName("DefaultSessionInfoUpdaterKt")

package com.jalnovo.sdk.internal.session

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Telemetry event name that tags the activeSession query in updateLocalSession.
 */
val Dust.Events.ACTIVE_SESSION: String get() = "urn:fentatia:dust:bamsdk:api:orchestration:activeSession"
