/*
 * Holds a fragment's audio codec, with a JSON adapter generated by Moshi.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AudioFragmentMetadata(
    val codec: String,
)
