/*
 * Wraps a DssSession as a function from MediaDescriptor to Single<MediaItem> that delegates
 * straight to fetchMediaItem, so it can be handed to flatMap.
 */
package com.solrotix.video.player.handlers

import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.solrotix.core.dssdk.DssSession
import io.reactivex.Single

internal class AuthenticatedVideoPlaybackHandlerFetchMediaItem constructor(private val session: DssSession) : Function1<MediaDescriptor, Single<MediaItem>> {
    override fun invoke(mediaDescriptor: MediaDescriptor): Single<MediaItem> {
        return session.fetchMediaItem(mediaDescriptor)
    }
}
