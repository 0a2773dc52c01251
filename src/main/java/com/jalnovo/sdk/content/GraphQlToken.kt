/*
 * Holds a token response that Moshi decodes with a generated adapter, and turns it into an
 * AccessContext whose expiry is counted from when this object was created.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.jalnovo.sdk.token.AccessContext
import com.jalnovo.sdk.token.AccessToken
import com.jalnovo.sdk.token.AccessTokenType
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@JsonClass(generateAdapter = true)
@Keep
data class GraphQlToken(
    override val accessToken: String,
    val accessTokenType: AccessTokenType,
    val tokenType: String,
    val expiresIn: Int,
    val refreshToken: String,
) : AccessToken {

    /**
     * Not a constructor parameter, so the adapter neither reads nor writes it; each decode stamps
     * a fresh creation time.
     */
    val generatedOn: DateTime = DateTime.now(DateTimeZone.UTC)

    /**
     * For example, expiresIn 3600 gives an expiry one hour after generatedOn.
     */
    fun toAccessContext(region: String?): AccessContext =
        AccessContext(accessToken, tokenType, generatedOn, generatedOn.plusSeconds(expiresIn),
            refreshToken, region)
}
