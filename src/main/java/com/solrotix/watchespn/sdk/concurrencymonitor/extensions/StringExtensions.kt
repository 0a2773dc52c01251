package com.solrotix.watchespn.sdk.concurrencymonitor.extensions

import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogE
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private const val TAG = "StringExtensions"

/**
 * Generates a SHA-256 hash from the [String]
 * @return SHA-256 of the string, null if the input was null
 */
internal fun String?.sha256(): String? =
    if (this != null) {
        try {
            // Each digest byte becomes two lowercase hex digits, negative bytes included, so the
            // result is always 64 characters.
            MessageDigest.getInstance("SHA-256")
                .digest(this.toByteArray(charset("UTF-8")))
                .fold("", { str, it -> str + "%02x".format(it) })
        } catch (ex: NoSuchAlgorithmException) {
            cmLogE(TAG, "SHA-256 Failed", ex)
            null
        }
    } else null

/**
 * Generates a SHA-256 hash from the [String] combined with a salt
 * @param salt the salt string to be combined with this
 * @param isSaltFirst whether the salt is prepended (true) or appended (false)
 * @return SHA-256 of the string, null if the input was null
 */
internal fun String?.saltedSha256(salt: String, isSaltFirst: Boolean = true): String? {
    // A null receiver returns null before the salt is used, so the salt is never hashed alone.
    return if (this != null) {
        (if (isSaltFirst) salt + this else this + salt).sha256()
    } else null
}
