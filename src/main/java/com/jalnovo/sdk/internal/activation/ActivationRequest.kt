/*
 * Wraps one required, non-null linkToken string, serialised under the same key.
 */
package com.jalnovo.sdk.internal.activation

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class ActivationRequest constructor(
    val linkToken: String
)
