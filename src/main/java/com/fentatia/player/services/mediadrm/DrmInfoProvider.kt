/*
 * Read-only view of device DRM and display-protection state, implemented by DeviceDrmStatus.
 */
package com.fentatia.player.services.mediadrm

import com.jalnovo.sdk.internal.configuration.WidevineSecurityLevel
import io.reactivex.Flowable

interface DrmInfoProvider {
    val systemId: String?

    val securityLevel: String?

    val widevineSecurityLevel: WidevineSecurityLevel

    val installSource: String?

    val widevineSupported: Boolean

    val deviceUniqueId: String?

    val matchesSecurityProfile: Boolean

    /**
     * DeviceDrmStatus derives this from the security level, device type and HDMI HDCP state.
     */
    val limitPlaybackQuality: Boolean

    /**
     * Stream of HDCP status changes.
     */
    val hdcpStatusStream: Flowable<String>

    val lastKnownHdcpLevel: String?

    val maxHdcpLevel: String?

    val latestHDCPLevel: String?

    val drmAccessError: String?

    val hdmiConnectionDetail: HDMIConnectionDetail?

    val hdmiConnected: Boolean

    val appMonitoringMap: Map<String, String>

    val deviceDetails: WidevineDeviceDetail

    companion object {
        /**
         * Placeholder HDCP states; DeviceDrmStatus treats any of them as insufficient, comparing
         * without regard to case.
         */
        const val STATE_UNINITIALIZED = "unknown"
        const val STATE_UNPROTECTED = "unprotected"
        const val STATE_DISCONNECTED = "disconnected"
    }

}
