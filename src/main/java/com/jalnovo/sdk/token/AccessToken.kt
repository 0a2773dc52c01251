package com.jalnovo.sdk.token

/**
 * A token the service issued, as the raw string sent in the authorization header.
 */
interface AccessToken {
    val accessToken: String
}
