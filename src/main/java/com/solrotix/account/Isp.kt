/*
 * Provider branding from the IP lookup; both fields may be null.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Isp(
    val name: String?,
    val imageHref: String?
)
