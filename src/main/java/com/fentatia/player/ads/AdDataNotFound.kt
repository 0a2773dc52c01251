/*
 * Exception for missing ad data, with a not-found cause naming the media item's URI, or null.
 */
package com.fentatia.player.ads

import android.content.res.Resources

import androidx.media3.common.MediaItem

internal class AdDataNotFound(mediaItem: MediaItem) : Exception(
    "Could not find AdData info for QoE",
    Resources.NotFoundException("No AdData for uri ${mediaItem.localConfiguration?.uri}")
)
