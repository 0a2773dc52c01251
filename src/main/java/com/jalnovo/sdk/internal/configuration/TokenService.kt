package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the token service.
 */
@JsonClass(generateAdapter = true)
data class TokenServiceConfiguration(
    override val client: TokenServiceClientDefinition = TokenServiceClientDefinition(),
    override val extras: TokenExtras = TokenExtras()
) : ServiceConfiguration {
    /** Link of the token exchange endpoint. */
    val exchangeLink: Link
        get() = client.getLink("exchange", "token")

    companion object
}
