/*
 * Response code and optional error message; both have defaults, so a JSON object may omit either.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetPodsQos @JvmOverloads constructor(val responseCode: Int = 0, val errorMessage: String? = null)
