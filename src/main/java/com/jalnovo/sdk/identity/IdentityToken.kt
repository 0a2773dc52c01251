package com.jalnovo.sdk.identity

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Unless overridden, issuedAt is the moment of each read, so expiration is always expiresIn
 * seconds after that read.
 */
@Keep
interface IdentityToken {

    /**
     * The TTL for this token in seconds
     */
    val expiresIn: Int

    /**
     * The time that this token was issued, in UTC
     */
    val issuedAt: DateTime
        get() = DateTime.now(DateTimeZone.UTC)

    /**
     * The calculated [DateTime] when this token expires and is no longer valid
     */
    val expiration: DateTime
        get() = issuedAt.plusSeconds(expiresIn)

    /**
     * The token value, never null
     */
    val token: String

    /**
     * A descriptor for action taken on this token.
     */
    val securityAction: SecurityAction?

    object Default {
        // Default lifetime is 3300 seconds, i.e. 55 minutes; a token created at 12:00 expires at
        // 12:55.
        @JvmStatic
        fun create(idToken: String, expiresIn: Int = 3300, securityAction: SecurityAction? = null): IdentityToken = DefaultIdentityToken(
            token = idToken,
            expiresIn = expiresIn,
            securityAction = securityAction
        )
    }

    /**
     * Keep and the generated adapter keep the field names intact under minification.
     */
    @JsonClass(generateAdapter = true)
    @Keep // for minification
    data class DefaultIdentityToken(
        override val token: String,
        override val expiresIn: Int,
        override val securityAction: SecurityAction?
    ) : IdentityToken {
        @Transient
        override val issuedAt: DateTime = DateTime.now(DateTimeZone.UTC)
    }
}
