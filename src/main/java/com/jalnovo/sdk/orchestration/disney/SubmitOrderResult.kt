/*
 * Carries one non-null orderGuid string, converted by its generated Moshi adapter.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubmitOrderResult(
  val orderGuid: String,
)
