@file:JvmName("BaseDustClientDataKt")

package com.jalnovo.sdk.internal.telemetry.dust

/**
 * Updates the device's platformId to the given [platformId].
 * @param platformId the new value for the platformId attribute.
 */
fun BaseDustClientData.updateDustDevice(platformId: String?): BaseDustClientData {
    // Returns a live view rather than a snapshot: each getter reads the receiver on every access,
    // and device builds a new Device each time.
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
