/*
 * Holds a single optional href that defaults to null when omitted.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Source(
    val href: String? = null
)
