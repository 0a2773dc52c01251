/*
 * Response body in which both profile and preferences default to null.
 */
package com.solrotix.fan

data class FanApiResponse(
    val profile: Profile? = null,
    val preferences: List<Preference>? = null,
)
