package com.jalnovo.sdk.internal.account

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of a create-account request: the identity token of the signed-in identity, the app's
 * account [attributes] of type [T] and optional [metadata].
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class CreateAccountRequest<T>(
    @Json(name = "id_token") val identityToken: String,
    val attributes: T? = null,
    val metadata: Map<String, Any>? = null
)
