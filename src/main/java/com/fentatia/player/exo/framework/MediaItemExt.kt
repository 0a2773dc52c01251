/*
 * Marks a MediaItem for SGAI through a flag in its request metadata extras, and reads that flag
 * back.
 */
package com.fentatia.player.exo.framework

import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem

fun MediaItem.Builder.setUseSgai(sgai: Boolean): MediaItem.Builder {
    return setRequestMetadata(
        if (sgai) {
            MediaItem.RequestMetadata.Builder()
                .setExtras(
                    bundleOf(
                        "SGAI" to true,
                    ),
                )
                .build()
        } else {
            MediaItem.RequestMetadata.EMPTY
        },
    )
}

fun MediaItem.shouldUseSgai(): Boolean {
    requestMetadata.extras?.let {
        // Only the presence of the key counts, so a stored false value would still return true.
        return it.containsKey("SGAI")
    }
    return false
}
