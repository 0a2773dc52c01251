/*
 * Immutable Moshi-mapped record of one piece of evaluation advice; every property is nullable and
 * defaults to null when absent from the JSON.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Advice(
    val type: AdviceType? = null,
    val policyName: String? = null,
    val ruleName: String? = null,
    val scope: List<String>? = null,
    val attribute: String? = null,
    val threshold: Int? = null,
    val conflicts: Map<String, List<SessionStream>>? = null,
    val terminator: SessionStream? = null,
)
