/*
 * Carries a single non-null isTest flag for JSON exchange.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MetadataInput(
    val isTest: Boolean,
)
