/*
 * Carries a required profile name plus optional, caller-typed attributes and metadata for JSON.
 */
package com.jalnovo.sdk.internal.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateProfile<T, U>(
    val profileName: String,
    val attributes: T?,
    val metadata: U?
)
