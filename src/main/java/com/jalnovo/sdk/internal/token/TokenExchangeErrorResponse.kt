/*
 * Holds an error code that defaults to empty and an optional description; @JvmOverloads also
 * creates constructors that omit trailing arguments.
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class TokenExchangeErrorResponse @JvmOverloads constructor(
    val error: String = "",
    val error_description: String? = null
)
