/*
 * Validation body pairing a guest profile with a password, both private.
 */
package com.solrotix.oneid.model

data class OneIdValidateGuestBody(
    private val profile: OneIdGuestProfile, private val password: String
)
