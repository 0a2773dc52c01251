/*
 * Holds a user's account fields, all nullable, with a Moshi-generated JSON adapter.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val username: String?,
    val loginStatus: String?,
    val swid: String?,
    val location: Location?,
    val authentication: Authentication?
)
