/*
 * Named tracking event with its URLs; @JvmOverloads gives Java callers overloads using the
 * defaults.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class InsertionPointContentTrackingEvent @JvmOverloads constructor(
    val eventType: String = "",
    val trackingUrls: List<String> = emptyList()
)
