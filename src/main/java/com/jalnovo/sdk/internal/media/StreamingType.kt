package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

/**
 * Enum for stream types that are currently supported.
 *
 * @property VOD Video on demand.
 * @property LIVE Live streams.
 */
@Keep
internal enum class StreamingType {
    VOD,
    LIVE,
}
