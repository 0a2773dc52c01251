/*
 * The DRM systems the SDK tells apart: Widevine and PlayReady.
 */
package com.jalnovo.sdk.media.drm

enum class DrmType {
    WIDEVINE,
    PLAYREADY
}
