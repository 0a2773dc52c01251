package com.jalnovo.sdk

/**
 * Which thumbnail sets to ask for: one resolution, all of them, or none. The name goes out as
 * the request's resolution parameter.
 */
enum class ThumbnailResolution {
    LOW,
    MED,
    HIGH,
    ALL,
    NONE
}
