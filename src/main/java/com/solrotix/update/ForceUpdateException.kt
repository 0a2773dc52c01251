/*
 * Two singleton failures, device or app, whose sealed parent keeps `when` branches exhaustive.
 */
package com.solrotix.update

sealed class ForceUpdateException : Exception() {
    object DeviceForceUpdateException : ForceUpdateException()

    object AppForceUpdateException : ForceUpdateException()
}
