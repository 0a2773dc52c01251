package com.jalnovo.sdk.media

import androidx.annotation.Keep

/**
 * Where the media service finds the media: a playback url, a media id or a resource id, as
 * [locatorType] says, with [id] holding that url or id.
 */
@Keep
data class MediaLocator(
    val locatorType: MediaLocatorType,
    val id: String
)
