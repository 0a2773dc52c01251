/*
 * Adapts Bindings.onShutterImageUriChanged as a one-argument function reference that forwards a
 * Uri, which may be null. The receiver must be a Bindings, or invoke's cast throws
 * ClassCastException.
 */
package com.fentatia.player.bindings

import android.net.Uri
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when the shutter image URI changes.
 */
internal class OnShutterImageUriChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onShutterImageUriChanged", "onShutterImageUriChanged(Landroid/net/Uri;)V", 0), Function1<Uri?, Any?> {
    override fun invoke(uri: Uri?) {
        (receiver as Bindings).onShutterImageUriChanged(uri)
    }
}
