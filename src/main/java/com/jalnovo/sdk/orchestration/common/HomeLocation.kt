/*
 * Pairs a required country code with an optional ads flag for JSON.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class HomeLocation(
  public val countryCode: String,
  public val adsSupported: Boolean?,
)
