/*
 * Gives Dust.Events a fixed URN string naming the configuration-get event.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

val Dust.Events.CONFIGURATION_GET: String
  get() = "urn:fentatia:dust:bamsdk:service:configuration:getConfiguration"
