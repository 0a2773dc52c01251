package com.jalnovo.sdk.internal.configuration

/**
 * The OAuth token-exchange subject token types, by the grant they are used for.
 */
object SubjectTokenTypes {
    const val DEVICE = "device"
    const val REFRESH = "refresh"
    const val ID_TOKEN = "id_token"

    val DEFAULT: Map<String, String> = mapOf(
        DEVICE to "urn:ietf:params:oauth:token-type:jwt",
        REFRESH to "urn:ietf:params:oauth:token-type:refresh_token",
        ID_TOKEN to "urn:ietf:params:oauth:token-type:id_token",
    )
}
