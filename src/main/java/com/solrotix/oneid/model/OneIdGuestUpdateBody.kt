/*
 * Update body carrying only optional legal assertions, null when omitted.
 */
package com.solrotix.oneid.model

data class OneIdGuestUpdateBody(
    val legalAssertions: List<String>? = null
)
