/*
 * Signals HDMI disconnection; QoEErrorMapper reports it as an HDCP DRM error.
 */
package com.fentatia.player.error

class HDMIDisconnectedException : Exception("HDMI disconnected")
