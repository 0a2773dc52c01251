package com.solrotix.account

import com.google.common.hash.Hashing
import java.nio.charset.StandardCharsets

/**
 * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters.
 */
private fun String.sha256(): String {
    return Hashing.sha256().hashString(this, StandardCharsets.UTF_8).toString()
}
