/*
 * Lists the causes a buffering period can be filed under, with unknown as the fallback.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep()
enum class BufferType {
    initializing,
    seeking,
    resuming,
    buffering,
    rebuffering,
    stalePlaylist,
    segmentGap,
    segmentDownloadFailure,
    unknown
}
