/*
 * Adapts Bindings.onBifFile as a one-argument function reference that forwards a BifSpec, which
 * may be null. The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import com.fentatia.player.bif.BifSpec
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when a BIF file changes.
 */
internal class OnBifFileReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onBifFile", "onBifFile(Lcom/fentatia/player/bif/BifSpec;)V", 0), Function1<BifSpec?, Any?> {
    override fun invoke(spec: BifSpec?) {
        (receiver as Bindings).onBifFile(spec)
    }
}
