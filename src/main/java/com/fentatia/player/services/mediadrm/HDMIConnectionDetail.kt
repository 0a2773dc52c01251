/*
 * HDMI audio plug state built from broadcast extras; toString gives a multi-line summary, or "No
 * connection" when disconnected.
 */
package com.fentatia.player.services.mediadrm

import android.os.Bundle

data class HDMIConnectionDetail(
    val isConnected: Boolean,
    val maxChanelCount: Int,
    val portName: String
) {
    override fun toString(): String {
        return if (isConnected) {
            """
        Connected: $isConnected
        Max audio chanel count: $maxChanelCount
        Port name: $portName 
        """.trimIndent()
        } else "No connection"
    }

    companion object {

        private const val KEY_STATE = "state" // 1 connected
        private const val KEY_MAX_CHANNEL_COUNT = "android.media.extra.MAX_CHANNEL_COUNT"
        private const val KEY_PORT_NAME = "portName"

        /**
         * A null bundle or missing keys give disconnected, -1 channels and an empty port name.
         * Only a state of exactly 1 counts as connected.
         */
        fun map(extras: Bundle?): HDMIConnectionDetail {
            return HDMIConnectionDetail(
                isConnected = extras?.getInt(KEY_STATE, 0) == 1,
                maxChanelCount = extras?.getInt(KEY_MAX_CHANNEL_COUNT, -1) ?: -1,
                portName = extras?.getString(KEY_PORT_NAME, "") ?: ""
            )
        }
    }
}
