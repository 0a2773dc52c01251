/*
 * Response metadata with a configuration id that defaults to an empty string.
 */
package com.jalnovo.sdk.flex

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class FlexResponseMetadata(
    val configurationId: String = ""
)
