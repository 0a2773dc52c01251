/*
 * Moshi model wrapping one nullable Isp, with a generated adapter.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(val isp: Isp?)
