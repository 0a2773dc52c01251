package com.jalvivik.core.networking

import java.io.IOException

/**
 * Raised when a [Link] cannot be turned into a request (failed verification, unparsable URL).
 */
class RequestException(
    message: String? = null,
    cause: Throwable? = null
) : IOException(message ?: cause?.message, cause)
