/*
 * Holds error details; every field defaults to null, so ErrorData(value = x) sets only value.
 */
package com.solrotix.oneid.error

data class ErrorData(
    val value: String? = null,
    val type: String? = null,
    val accountOrigin: String? = null,
    val passwordOrigin: String? = null,
    val disclosures: List<Disclosure>? = null,
)
