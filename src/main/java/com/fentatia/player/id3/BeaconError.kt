/*
 * Wraps bindings.onBeaconError as a Function1 taking one Pair, so the server request and its error
 * data travel together as a single argument.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest

internal class BeaconError(private val bindings: Bindings) : Function1<Pair<AdServerRequest, AdErrorData>, Unit> {
    override operator fun invoke(adServerRequestAdErrorDataPair: Pair<AdServerRequest, AdErrorData>) {
        bindings.onBeaconError(adServerRequestAdErrorDataPair)
    }
}
