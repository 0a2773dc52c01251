/*
 * Supplies a new Media3 MediaItem.Builder on every call.
 */
package com.solrotix.dss.player.manager

import androidx.media3.common.MediaItem

class MediaItemBuilderFactory {
    fun build(): MediaItem.Builder = MediaItem.Builder()
}
