/*
 * Holds a trial's duration as a required, non-null string.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Trial constructor(
    val duration: String
)
