package com.jalnovo.sdk.internal.sockets.error

/**
 * Raised when the pairing challenge of an encrypted socket connection is missing or does not
 * verify; [message] is the error key ("pairing.verification.failed" or ".missing").
 */
internal class PairingVerificationError(message: String) : Exception(message)
