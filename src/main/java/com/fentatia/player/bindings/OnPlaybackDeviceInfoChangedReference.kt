/*
 * Adapts onPlaybackDeviceInfoChanged of a bound receiver to Function1<PlaybackDeviceInfo>, giving
 * FunctionReferenceImpl the arity 1, the owner Bindings, the method name and its JVM signature.
 */
package com.fentatia.player.bindings

import com.fentatia.player.player.PlaybackDeviceInfo
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnPlaybackDeviceInfoChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onPlaybackDeviceInfoChanged",
    "onPlaybackDeviceInfoChanged(Lcom/fentatia/player/player/PlaybackDeviceInfo;)V",
    0
), Function1<PlaybackDeviceInfo, Any?> {
    override fun invoke(deviceInfo: PlaybackDeviceInfo) = (receiver as Bindings).onPlaybackDeviceInfoChanged(deviceInfo)
}
