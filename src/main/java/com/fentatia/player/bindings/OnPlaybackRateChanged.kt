/*
 * Calls Bindings.onPlaybackRateChanged with the Int rate widened to Float, so a rate of 2 arrives
 * as 2.0.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.Lambda

/**
 * Receives on playback rate changed.
 */
internal class OnPlaybackRateChanged(
    private val bindings: Bindings,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(rate: Int) {
        bindings.onPlaybackRateChanged(rate.toFloat())
    }
}
