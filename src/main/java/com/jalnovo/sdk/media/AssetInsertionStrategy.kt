package com.jalnovo.sdk.media

/**
 * How ads get into a stream: none, stitched on the server (SSAI), guided by the server and
 * inserted by the client (SGAI), or through an ad partner.
 */
enum class AssetInsertionStrategy {
    NONE,
    SSAI,
    SGAI,
    ADPARTNER
}
