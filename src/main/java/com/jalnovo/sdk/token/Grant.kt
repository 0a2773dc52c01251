package com.jalnovo.sdk.token

/**
 * A grant to exchange for an access token: the grant type and the signed assertion.
 */
interface Grant {
    val grantType: String
    val assertion: String
}
