package com.fentatia.player.bindings

import kotlin.jvm.internal.Lambda

/**
 * Receives when new media emits its first frame.
 */
internal class OnNewMediaFirstFrame(
    private val bindings: Bindings,
) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        // The Boolean argument, even null, is ignored; only the event itself matters.
        bindings.onNewMediaFirstFrame()
    }
}
