/*
 * Declares what a player adapter must do beyond supplying playback metrics: prepare for a media
 * item with its playlist, transaction, DRM scheme and error manager, install listeners, react to
 * playback-mode changes, classify CDN failures and clean up.
 */
package com.jalnovo.sdk.media.adapters

import com.jalnovo.sdk.error.ErrorManager
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.logging.MonotonicTimestampProvider
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.QOSNetworkHelper
import com.jalnovo.sdk.media.qoe.PlaybackMode
import java.util.UUID

interface PlayerAdapter : PlaybackMetricsProvider {
    var cdnFallbackError: Throwable?
    fun clean()

    fun onPrepared(mediaItem: MediaItem,
              playlist: MediaItemPlaylist,
              transaction: ServiceTransaction,
              preferredDrmScheme: UUID,
              errorManager: ErrorManager)

    fun setListeners()

    fun onPlaybackModeChanged(playbackMode: PlaybackMode)
    fun isCdnFailure(throwable: Throwable): Boolean

    /**
     * Mutable holders let implementations expose a timestamp provider and network helper that may
     * be null and can be replaced later.
     */
    class MonotonicTimestampProviderHolder(var monotonicTimestampProvider: MonotonicTimestampProvider?)

    val monotonicTimestampProviderHolder: PlayerAdapter.MonotonicTimestampProviderHolder
    class QosNetworkHelperHolder(var qosNetworkHelper: QOSNetworkHelper?)
    val qosNetworkHelperHolder: PlayerAdapter.QosNetworkHelperHolder
}
