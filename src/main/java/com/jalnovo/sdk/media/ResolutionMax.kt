package com.jalnovo.sdk.media

import com.squareup.moshi.Json

/**
 * Resolution caps the playback selection can ask for, sent as "<width>x<height>".
 */
enum class ResolutionMax {
    @Json(name = "1280x720")
    res1280x720,

    @Json(name = "1920x1080")
    res1920x1080,

    @Json(name = "3840x2160")
    res3840x2160
}
