/*
 * Geographic and network details from the IP lookup; every field is a nullable string.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val country: String?,
    val city: String?,
    val state: String?,
    val dma: String?,
    val zipcode: String?,
    val domain: String?,
    val ip: String?,
    val timeZone: String?
)
