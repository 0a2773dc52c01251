/*
 * Holds one companion entry with nullable api and creative strings.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdCompanion(
    val api: String?,
    val creative: String?
)
