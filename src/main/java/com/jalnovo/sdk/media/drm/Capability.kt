package com.jalnovo.sdk.media.drm

import androidx.annotation.Keep

/**
 * The highest video quality the DRM service allows this device to play: none, up to HD, or up to
 * UHD.
 */
@Keep
enum class Capability {
    none,
    hd,
    uhd
}
