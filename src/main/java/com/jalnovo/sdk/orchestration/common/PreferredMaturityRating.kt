/*
 * Carries an impliedMaturityRating number with its ratingSystem name, mapped to JSON by a Moshi
 * adapter.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PreferredMaturityRating(
    val impliedMaturityRating: Int,
    val ratingSystem: String
)
