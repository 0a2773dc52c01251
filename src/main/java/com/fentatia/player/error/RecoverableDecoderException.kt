/*
 * Requests a decoder-resource retry, quoting the wrapped BTMPException's message.
 */
package com.fentatia.player.error

class RecoverableDecoderException(cause: BTMPException) :
    Exception("Retry decoder resources: ${cause.message}", cause)
