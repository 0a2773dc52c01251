/*
 * Refresh request body holding only the refresh token, kept private.
 */
package com.solrotix.oneid.model

data class OneIdRefreshTokenBody(private val refreshToken: String)
