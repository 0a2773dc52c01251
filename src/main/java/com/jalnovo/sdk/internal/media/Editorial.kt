/*
 * Labeled offset in milliseconds, converted to and from JSON by a generated adapter.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Editorial(val label: String, val offsetMillis: Long)
