/*
 * USB state read from broadcast extras; toString lists the three flags on separate lines.
 */
package com.fentatia.player.services.mediadrm

import android.os.Bundle

/**
 * USB connection state, mapped from a [Bundle] of extras.
 */
data class UsbConnectionDetail(
    val isConnected: Boolean,
    val isConfigured: Boolean,
    val isAdbEnabled: Boolean
) {
    override fun toString(): String {
        return """
        Connected: $isConnected
        Connection configured: $isConfigured
        ADB enabled (debug): $isAdbEnabled 
        """.trimIndent()
    }
    companion object {
        private const val KEY_CONNECTED = "connected"
        private const val KEY_CONFIGURED = "configured"
        private const val KEY_ADB = "adb"

        /**
         * Each flag defaults to false when the bundle is null or the key is absent, so a missing
         * bundle reads as disconnected and unconfigured with ADB off.
         */
        fun map(extras: Bundle?): UsbConnectionDetail {
            return UsbConnectionDetail(
                    isConnected = extras?.getBoolean(KEY_CONNECTED, false) ?: false,
                    isConfigured = extras?.getBoolean(KEY_CONFIGURED, false) ?: false,
                    isAdbEnabled = extras?.getBoolean(KEY_ADB, false) ?: false
            )
        }
    }
}
