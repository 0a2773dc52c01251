package com.jalnovo.sdk.internal.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Account attributes for a request that sets none; serialised as an empty JSON object.
 */
@Keep
@JsonClass(generateAdapter = true)
class NullAccountAttributes {
    override fun equals(other: Any?): Boolean = other is NullAccountAttributes
    override fun hashCode(): Int = 0
    override fun toString(): String = "NullAccountAttributes()"
}
