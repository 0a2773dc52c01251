/*
 * Location record in which only type is required; the other four fields may be null.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class Location(
  public val countryCode: String?,
  public val dma: Int?,
  public val type: String,
  public val zipCode: String?,
  public val adsSupported: Boolean?,
)
