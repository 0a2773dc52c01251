/*
 * Callback given the start and target positions of a scrub, in milliseconds.
 */
package com.fentatia.player.ads

fun interface ScrubbingObserver {
    fun onScrubbing(startMs: Long, targetMs: Long)
}
