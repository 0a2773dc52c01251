/*
 * Pairs a required type with an optional country code for JSON.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class Portability(
  public val countryCode: String?,
  public val type: String,
)
