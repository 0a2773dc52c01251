package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.configuration.Environment
import com.jalnovo.sdk.device.DeviceAttributes

/**
 * What the host app bootstrapped the SDK with: its API key, the application's identity, the
 * environment and configuration host to use, whether debug logging is on, and the device the
 * SDK runs on.
 */
data class BootstrapConfiguration(
    val apiKey: String,
    val applicationId: String,
    val applicationName: String,
    val applicationVersion: String,
    val environment: Environment,
    val configHostName: ConfigurationHostName,
    val enableDebugLogging: Boolean,
    val device: Device,
    val deviceAttributeProvider: DeviceAttributeProvider,
) {

    /**
     * The device the SDK runs on: its maker, model and operating system, and the attributes it
     * registers with. [applicationRuntime], [deviceFamily] and [deviceProfile] are what device
     * registration reports (the app runs on Android, as a TV app).
     */
    data class Device(
        val manufacturer: String,
        val model: String,
        val os: String,
        val attributes: DeviceAttributes,
        val applicationRuntime: String = "android",
        val deviceFamily: String = "android",
        val deviceProfile: String = "tv",
    ) {
        /** The operating system the device registers with (from its attributes). */
        val operatingSystem: String
            get() = attributes.operatingSystem

        /** The version of [operatingSystem]. */
        val operatingSystemVersion: String
            get() = attributes.operatingSystemVersion
    }

    /**
     * The source URN of the events this SDK instance sends over the edge socket.
     */
    fun socketSource(): String = "urn:dss:source:sdk:android:${applicationId}"
}

/**
 * Supplies the current attributes of the device (they may change, e.g. after an OS update).
 */
interface DeviceAttributeProvider {
    val deviceAttributes: DeviceAttributes
}
