/*
 * Identifies an experiment and the variant in use; every field is required and non-null.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExperimentsDetails(
    val experimentPlatform: String,
    val experimentFeatureId: String,
    val experimentId: String,
    val variantId: String
)
