package com.fentatia.player.ads

/**
 * Raised when an ad has been buffering for longer than the configured timeout.
 */
class ExcessiveAdBufferingException : Exception()
