package com.jalnovo.sdk.configuration.media

/**
 * The scheme of the playlist URLs the service is asked for.
 */
enum class Protocol {
    HTTP,
    HTTPS
}
