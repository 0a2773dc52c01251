package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

// Device Volume
internal class OnDeviceVolumeChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onDeviceVolumeChanged",
    "onDeviceVolumeChanged(I)V", 0
), Function1<Int, Any?> {
    override fun invoke(newVolume: Int) = (receiver as Bindings).onDeviceVolumeChanged(newVolume)
}
