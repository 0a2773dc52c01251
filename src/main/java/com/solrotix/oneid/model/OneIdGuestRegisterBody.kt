/*
 * Request body for registering a guest; password and profile are required, while marketing
 * subscriptions and legal assertions default to null.
 */
package com.solrotix.oneid.model

data class OneIdGuestRegisterBody constructor(
    val password: String,
    val profile: OneIdGuestProfile,
    val marketing: List<MarketingStatus>? = null,
    val legalAssertions: List<String>? = null,
) {
    data class MarketingStatus(val code: String, val textID: String, val subscribed: Boolean)
}
