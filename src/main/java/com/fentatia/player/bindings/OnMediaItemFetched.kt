/*
 * Lets Bindings serve as a (MediaItem) -> Unit callback; each item goes unchanged to
 * onMediaItemFetched.
 */
package com.fentatia.player.bindings

import com.jalnovo.sdk.media.MediaItem

@Suppress("RemoveExplicitTypeArguments")
internal class OnMediaItemFetched(private val bindings: Bindings) : (MediaItem) -> Unit {
    override fun invoke(item: MediaItem) {
        bindings.onMediaItemFetched(item)
    }
}
