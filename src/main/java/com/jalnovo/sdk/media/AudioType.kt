package com.jalnovo.sdk.media

/**
 * Audio formats that can be asked for in the playback selection; the names go out as they are.
 */
enum class AudioType {
    atmos
}
