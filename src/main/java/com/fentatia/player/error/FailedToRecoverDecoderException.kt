/*
 * Raised when decoder resources cannot be recovered, keeping the original cause.
 */
package com.fentatia.player.error

class FailedToRecoverDecoderException(cause: Throwable) :
    Exception("Failed to recover decoder resources", cause)
