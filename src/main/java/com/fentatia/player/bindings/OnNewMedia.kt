/*
 * Wraps a Bindings receiver as a function of one android Uri, forwarding each Uri unchanged to
 * onNewMedia.
 */
package com.fentatia.player.bindings

import android.net.Uri

internal class OnNewMedia(receiver: Object) : Function1<Uri, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(uri: Uri) {
        inner.onNewMedia(uri)
    }
}
