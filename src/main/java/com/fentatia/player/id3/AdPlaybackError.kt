/*
 * Wraps bindings.onAdPlaybackError as a Function1, passing each ad playback ended event straight
 * through and returning Unit.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent

internal class AdPlaybackError(private val bindings: Bindings) : Function1<AdPlaybackEndedEvent, Unit> {
    override operator fun invoke(adPlaybackEndedEvent: AdPlaybackEndedEvent) {
        bindings.onAdPlaybackError(adPlaybackEndedEvent)
    }
}
