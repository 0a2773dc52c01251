/*
 * Moshi-serializable image cover with nullable url, placeholder and credit.
 */
package com.evtetec.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cover(
    val url: String?,
    val placeholder: String?,
    val credit: String?
)
