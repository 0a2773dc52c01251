/*
 * Top-level JSON shape of the IP lookup; user stays null when absent.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IpInfoDto(
    val user: User?
)
