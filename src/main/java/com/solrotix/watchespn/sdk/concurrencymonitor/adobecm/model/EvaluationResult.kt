/*
 * Moshi-mapped result pairing optional advice and obligation lists, both defaulting to null when
 * absent.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluationResult(
    val associatedAdvice: List<Advice>? = null,
    val obligations: List<Obligation>? = null,
)
