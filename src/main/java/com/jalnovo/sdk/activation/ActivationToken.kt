package com.jalnovo.sdk.activation

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The token that links a purchase or device to the account, sent as "linkToken".
 */
@Keep
@JsonClass(generateAdapter = true)
data class ActivationToken(
    @Json(name = "linkToken")
    val token: String
)
