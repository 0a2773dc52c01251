/*
 * Names the two kinds of advice; each constant's @Json name matches the wire string it carries.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.Json

enum class AdviceType(val type: String) {
    @Json(name = "rule-violation")
    RULE_VIOLATION("rule-violation"),

    @Json(name = "remote-termination")
    REMOTE_TERMINATION("remote-termination")
}
