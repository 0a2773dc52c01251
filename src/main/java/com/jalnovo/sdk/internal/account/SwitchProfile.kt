/*
 * Carries one nullable entryPin string, serialised under the key entryPin.
 */
package com.jalnovo.sdk.internal.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class SwitchProfile constructor(
    val entryPin: String?
)
