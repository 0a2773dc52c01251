/*
 * Moshi-serializable feed content whose id defaults to an empty string.
 */
package com.evtetec.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val id: String = "",
    val type: String?,
    val cover: Cover?
)
