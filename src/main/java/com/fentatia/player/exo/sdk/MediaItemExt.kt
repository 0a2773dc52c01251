/*
 * Converts the playhead position from seconds to milliseconds, so 90 gives 90000.
 */
package com.fentatia.player.exo.sdk

import com.jalnovo.sdk.media.MediaItem

import java.util.concurrent.TimeUnit

val MediaItem.resumePoint: Long
    get() = TimeUnit.SECONDS.toMillis(playhead.position)
