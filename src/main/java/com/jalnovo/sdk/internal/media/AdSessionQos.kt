/*
 * Holds an id, response code, slug flag and error message for an ad session, each with a default
 * so that partial JSON decodes.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class AdSessionQos @JvmOverloads constructor(
    val id: String? = null,
    val responseCode: Int = 0,
    val hasSlugs: Boolean? = null,
    val errorMessage: String? = null,
)
