/*
 * Holds parsed ad data; every field is nullable, so any key may be absent.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdData(
    val companions: List<AdCompanion>?,
    val creative: String?,
    val duration: Long?,
    val startDate: String?
)
