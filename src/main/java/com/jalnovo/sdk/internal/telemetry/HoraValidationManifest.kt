/*
 * Four nullable manifest fields; @Keep stops Android code shrinking from removing or renaming the
 * class.
 */
package com.jalnovo.sdk.internal.telemetry

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HoraValidationManifest(
    val description: String?,
    val metadataMatcher: Any?,
    val owner: String?,
    val url: String?,
)
