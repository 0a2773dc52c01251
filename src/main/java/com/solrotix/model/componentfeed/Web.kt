/*
 * Holds an optional link target string, defaulting to null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Web(
    val href: String? = null
)
