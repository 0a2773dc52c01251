/*
 * Carries a swipe's action, direction and level as nullable strings with no defaults.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Swipe(
    val action: String?,
    val direction: String?,
    val level: String?
)
