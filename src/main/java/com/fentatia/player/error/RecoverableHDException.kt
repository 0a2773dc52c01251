/*
 * Requests a playback retry with a 720p cap, quoting the wrapped cause's message.
 */
package com.fentatia.player.error

class RecoverableHDException(cause: BTMPException) :
        Exception("Retry playback with 720p cap, reason: ${cause.message}", cause)
