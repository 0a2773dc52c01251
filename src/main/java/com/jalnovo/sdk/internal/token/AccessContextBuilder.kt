/*
 * Holds the token response fields read by Moshi, together with a UTC creation time and an optional
 * region, and turns them into an AccessContext through build. The expiration is derived from the
 * creation time.
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.jalnovo.sdk.token.AccessContext
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Mutable version of [AccessContext] to be used by Moshi.
 */
@Keep
@JsonClass(generateAdapter = true)
class AccessContextBuilder(
    @Json(name = "access_token")
    var accessToken: String,
    @Json(name = "token_type")
    var tokenType: String,
    @Json(name = "expires_in")
    val expiresIn: Long? = null,
    @Json(name = "refresh_token")
    val refreshToken: String? = null

) {

    /**
     * Gives empty strings for both required fields and defaults for the rest.
     */
    constructor() : this("", "")

    @Transient
    var region: String? = null

    /**
     * Set when the instance is constructed, so for parsed JSON it is the parse time.
     */
    @Transient
    val generatedOn: DateTime = DateTime.now(DateTimeZone.UTC)

    /**
     * For example, generatedOn 12:00 UTC and expiresIn 3600 give 13:00; a null expiresIn gives
     * null.
     */
    val expiration: DateTime?
        get() = expiresIn?.let { generatedOn.plusSeconds(it.toInt()) }

    fun build(): AccessContext {
        return AccessContext(accessToken, tokenType, generatedOn, expiration, refreshToken, region)
    }
}
