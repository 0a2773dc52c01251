/*
 * Holds an optional href string, defaulting to null when omitted.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressiveDownload(
    val href: String? = null
)
