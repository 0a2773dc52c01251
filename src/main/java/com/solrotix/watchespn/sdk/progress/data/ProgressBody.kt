/*
 * Holds the progress record exchanged as JSON. The swid field maps to the key id, and every field
 * is nullable, so absent keys become null.
 */
package com.solrotix.watchespn.sdk.progress.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressBody(
    @Json(name = "id")
    val swid: String?,
    val bu: Int?,
    val contentId: String?,
    val seriesId: String?,
    val contentSource: Int?,
    val progress: String?,
    val complete: Boolean?,
    val source: String?,
    val hidden: Boolean?
)
