/*
 * Exposes bindings.onAdPodFetched as a Function1, so each fetched-pod event can be handed to the
 * bindings unchanged.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent

internal class AdPodFetched(private val bindings: Bindings) : Function1<AdPodFetchedEvent, Unit> {
    override operator fun invoke(adPodFetchedEvent: AdPodFetchedEvent) {
        bindings.onAdPodFetched(adPodFetchedEvent)
    }
}
