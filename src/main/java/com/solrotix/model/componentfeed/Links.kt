/*
 * Optional mobile and web parts, each null when missing from JSON.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Links(
    val mobile: Mobile? = null,
    val web: Web? = null
)
