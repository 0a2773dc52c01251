/*
 * Component attributes; decoration, layout and visibility have no defaults, while flags and
 * orientation do.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attributes(
    val decoration: String?,
    val flags: List<String> = emptyList(),
    val layout: String?,
    val visibility: String?,
    val orientation: String? = null
) {
    /**
     * Computed once from flags; true only for an exact, case-sensitive "premium" entry.
     */
    val premium = flags.contains("premium")
}
