package com.fentatia.player

/**
 * The kind of stream handed to [VideoPlayer.play]; it decides the MIME type of the media item.
 * UNKNOWN streams are played as HLS.
 */
enum class VideoType {
    HLS,
    HLS_SGAI,
    VIDEO_FILE,
    UNKNOWN
}
