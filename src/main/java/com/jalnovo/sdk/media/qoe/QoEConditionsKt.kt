@file:JvmName("QoEConditionsKt")

package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.internal.media.offline.OfflineMediaItem
import com.jalnovo.sdk.media.MediaItem

public fun dispatchQoXEventWhenAllowed(mediaItem: MediaItem?, dispatchFunction: () -> Unit) {
    // An offline item needs offlineQoeEnabled exactly true, and null blocks it. It then still
    // needs a playbackSessionId, like every item. A null mediaItem never dispatches.
    val shouldDispatch = when {
        mediaItem is OfflineMediaItem
                && mediaItem.playbackContext?.offlineQoeEnabled != true -> false
        else -> mediaItem?.playbackContext?.playbackSessionId != null
    }

    if (shouldDispatch) dispatchFunction()
}
