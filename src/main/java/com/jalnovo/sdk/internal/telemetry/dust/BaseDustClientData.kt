/*
 * Describes the client metadata attached to dust telemetry as application, device and SDK records
 * plus correlation ids. The nested data classes are serialized by generated Moshi adapters. The
 * extension at the end wraps an instance so that only the device's platformId is replaced.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep
import com.jalnovo.sdk.configuration.DeviceType
import com.squareup.moshi.JsonClass

interface BaseDustClientData {
    val application: Application
    val device: Device
    val sdk: Sdk
    val correlationIds: Map<String, String>

    /**
     * Every parameter has an empty-string default, so JSON missing any key still decodes through
     * the synthetic defaults constructor.
     */
    @JsonClass(generateAdapter = true) @Keep
    data class Application @JvmOverloads constructor(
        val id: String = "",
        val version: String = "",
        val name: String = "",
    )

    @JsonClass(generateAdapter = true) @Keep
    data class Device @JvmOverloads constructor(
        val brand: String = "",
        val manufacturer: String = "",
        val model: String = "",
        val product: String = "",
        val os: String = "",
        val deviceType: DeviceType = DeviceType.PHONE,
        val modelFamily: String? = null,
        val platformId: String? = null,
    ) {
        /**
         * Copies every field except platformId, which takes the argument, so passing null clears
         * it.
         */
        fun withPlatformId(platformId: String?): Device {
            return Device(
                brand = brand,
                manufacturer = manufacturer,
                model = model,
                product = product,
                os = os,
                deviceType = deviceType,
                modelFamily = modelFamily,
                platformId = platformId,
            )
        }
    }

    @JsonClass(generateAdapter = true) @Keep
    data class Sdk(
        val version: String,
        val platform: String,
    )

    @JsonClass(generateAdapter = true) @Keep
    data class WebSocketDustDevice(
        val manufacturer: String,
        val model: String,
        val operatingSystem: String,
        val operatingSystemVersion: String,
    )
}

/**
 * Updates the device's platformId to the given [platformId].
 * @param platformId the new value for the platformId attribute.
 */
fun BaseDustClientData.updateDustDevice(platformId: String?): BaseDustClientData {
    // Keeps no snapshot: each getter reads the receiver on every access, so later changes to the
    // receiver show through, and each read of device builds a new Device.
    return object : BaseDustClientData {
        override val application: BaseDustClientData.Application
            get() = this@updateDustDevice.application
        override val device: BaseDustClientData.Device
            get() = this@updateDustDevice.device.withPlatformId(platformId)
        override val sdk: BaseDustClientData.Sdk
            get() = this@updateDustDevice.sdk
        override val correlationIds: Map<String, String>
            get() = this@updateDustDevice.correlationIds

    }
}
