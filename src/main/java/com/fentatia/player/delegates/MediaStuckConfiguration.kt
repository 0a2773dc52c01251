/*
 * Holds media-stuck check settings; the defaults are disabled, a 3000 ms check interval, 3 failed
 * checks before error, and all sources considered.
 */
package com.fentatia.player.delegates

import java.util.concurrent.TimeUnit

data class MediaStuckConfiguration(
    val enabled: Boolean = false,
    val mediaStuckCheckFrequencyMs: Long = TimeUnit.SECONDS.toMillis(3),
    val mediaStuckFailedCheckBeforeError: Int = 3,
    val considerVideoBuffer: Boolean = true,
    val considerAudioBuffer: Boolean = true,
    val considerTimeline: Boolean = true
)
