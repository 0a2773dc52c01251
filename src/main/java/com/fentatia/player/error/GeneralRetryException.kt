/*
 * Requests a playback retry, embedding the wrapped BTMPException's message in its own.
 */
package com.fentatia.player.error

class GeneralRetryException(cause: BTMPException) :
    Exception("Retry playback after exception: ${cause.message}", cause)
