/*
 * Holds one obligation; every property is nullable and defaults to null, so a missing JSON key
 * becomes null.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Obligation(
    val namespace: ObligationNamespace? = null,
    val action: ObligationAction? = null,
    val arguments: List<String>? = null,
    val doesntExist: ObligationAction? = null
)
