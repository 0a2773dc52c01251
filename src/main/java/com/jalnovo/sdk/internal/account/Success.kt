/*
 * Carries a grant type and assertion pair as a Grant, mapped to the snake_case JSON keys
 * grant_type and assertion.
 */
package com.jalnovo.sdk.internal.account

import androidx.annotation.Keep
import com.jalnovo.sdk.token.Grant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class Success constructor(
    @Json(name = "grant_type") override val grantType: String,
    @Json(name = "assertion") override val assertion: String
) : Grant
