@file:JvmName("DeviceGrantStorage")

package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.internal.core.Storage

/** Storage key under which the device grant is kept. */
internal const val DEVICE_GRANT_KEY = "deviceGrant"

/** Dust event logged when the stored device grant is dropped and the device registers again. */
internal const val DEVICE_RESET = "urn:fentatia:dust:bamsdk:event:device:reset"

/** The device grant stored by an earlier registration, or null if the device never registered. */
internal fun Storage.getExistingDeviceGrant(): DeviceGrant? =
    get(DEVICE_GRANT_KEY, DeviceGrant::class, DeviceGrant::class.java)

/** Stores [grant] so later launches exchange it instead of registering again. */
internal fun Storage.saveDeviceGrant(grant: DeviceGrant) =
    save(DEVICE_GRANT_KEY, grant, DeviceGrant::class.java)

/** Forgets the stored device grant. */
internal fun Storage.clearDeviceGrant() = remove(DEVICE_GRANT_KEY)
