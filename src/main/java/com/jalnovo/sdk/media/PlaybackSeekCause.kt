/*
 * What caused a seek, such as a scrub, a skip or a bookmark start.
 */
package com.jalnovo.sdk.media

enum class PlaybackSeekCause {
    app,
    scrub,
    seek,
    skip,
    startAtBookmark
}
