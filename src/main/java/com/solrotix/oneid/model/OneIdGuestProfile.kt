/*
 * Guest profile with an optional username; the one-argument constructor leaves username null.
 */
package com.solrotix.oneid.model

data class OneIdGuestProfile(
    val username: String?,
    val email: String
) {
    constructor(email: String) : this(null, email)
}
