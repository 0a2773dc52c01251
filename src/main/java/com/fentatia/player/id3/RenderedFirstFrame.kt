/*
 * Hands the media period data for a first rendered frame to bindings.onRenderedFirstFrame, wrapped
 * as a Function1.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.ads.MediaPeriodData

internal class RenderedFirstFrame(private val bindings: Bindings) : Function1<MediaPeriodData, Unit> {
    override operator fun invoke(rendererFramesInfo: MediaPeriodData) {
        bindings.onRenderedFirstFrame(rendererFramesInfo)
    }
}
