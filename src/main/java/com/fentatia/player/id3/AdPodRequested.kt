/*
 * Turns bindings.onAdPodRequested into a Function1; every pod-requested event given to invoke
 * reaches the bindings as is.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent

internal class AdPodRequested(private val bindings: Bindings) : Function1<AdPodRequestedEvent, Unit> {
    override operator fun invoke(adPodRequestedEvent: AdPodRequestedEvent) {
        bindings.onAdPodRequested(adPodRequestedEvent)
    }
}
