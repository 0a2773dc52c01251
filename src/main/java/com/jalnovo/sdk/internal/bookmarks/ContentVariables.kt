/*
 * Request variables holding the content ids, serialized by Moshi.
 */
package com.jalnovo.sdk.internal.bookmarks

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ContentVariables(
    val contentId: List<String>
)
