/*
 * Immutable pair of a session id and a return URL, both required and non-null.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StrongCustomerAuthInput(
    val sessionId: String,
    val returnUrl: String
)
