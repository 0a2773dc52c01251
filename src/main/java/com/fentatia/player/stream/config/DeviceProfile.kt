/*
 * Gathers device facts from Android build constants, system services and a supplied
 * DeviceProfileData, then flattens them into a DeviceProperties value through toDeviceProperties.
 * Build fields and the SDK level are read once at construction, while deviceType, market,
 * dataSaver, carrier and available memory are read again on every access, so later changes to the
 * profile data show up in the next conversion.
 */
package com.fentatia.player.stream.config

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

class DeviceProfile(
    val context: Context,
    val profileData: DeviceProfileData
) {
    private val telephoneManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    val androidVersionSDKInt = Build.VERSION.SDK_INT
    val deviceType: String
        get() = profileData.deviceType
    val buildManufacturer: String = Build.MANUFACTURER
    val buildDevice: String = Build.DEVICE
    val buildModel: String = Build.MODEL
    val buildId: String = Build.ID
    val buildTime: Long = Build.TIME
    val buildProduct: String = Build.PRODUCT
    val market: String
        get() = profileData.market
    val carrier: String
        get() = telephoneManager?.networkOperatorName ?: ""
    val dataSaver: Boolean
        get() = profileData.dataSaver
    val minMedia3Version: Int = 1002000300
    val availableMemory get() = availableRam
    val weaponXIds: List<String> get() = profileData.weaponXIds

    // Available memory in KB
    private val availableRam: Int
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager?.getMemoryInfo(memoryInfo)
            // Converts bytes to KB and truncates the result to Int; for example, 3,145,728,000
            // bytes gives 3,072,000.
            return (memoryInfo.availMem / 1024).toInt()
        }

    /**
     * buildModel, buildProduct and weaponXIds are left out of the result.
     */
    fun toDeviceProperties(): DeviceProperties {
        return DeviceProperties(
            deviceType,
            market,
            androidVersionSDKInt,
            buildManufacturer,
            buildDevice,
            buildId,
            buildTime.toString(),
            carrier,
            dataSaver,
            availableMemory,
            minMedia3Version
        )
    }
}
