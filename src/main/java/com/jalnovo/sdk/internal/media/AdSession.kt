/*
 * Holds an ad session id and an optional pod URL, each with a default so that partial JSON still
 * decodes.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AdSession @JvmOverloads constructor(
    val id: String = "",
    val getPodUrl: String? = null,
)
