/*
 * Wraps the order input as the mutation's single submitOrder variable.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubmitOrderMutationRequestVariables(
  val submitOrder: SubmitOrderInput,
)
