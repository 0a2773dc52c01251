/*
 * Hook asked, for a seek between two millisecond positions from a given source, whether it
 * consumes the request.
 */
package com.fentatia.player.ads

import com.fentatia.player.SeekSource

fun interface SeekInterferer {
    fun consumesSeekRequested(fromMs: Long, toMs: Long, seekSource: SeekSource): Boolean
}
