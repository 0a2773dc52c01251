/*
 * Moshi model wrapping one nullable id, with a generated adapter.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsInfo(val id: String?)
