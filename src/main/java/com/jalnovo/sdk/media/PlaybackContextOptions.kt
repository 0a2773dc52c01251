package com.jalnovo.sdk.media

import com.jalnovo.sdk.media.qoe.ProductType

/**
 * The holder for the playback context configuration.
 */
data class PlaybackContextOptions constructor(
    val playbackIntent: PlaybackIntent,
    val productType: ProductType,
    val isPreBuffering: Boolean,
    val offline: Boolean,
    val interactionId: String?,
    val contentKeys: Map<String, String>,
    val data: Map<String, Any?>,
    val playbackSnapshotsEnabled: Boolean,
    val startupContext: Map<String, Any?>?,
    val pqmVersion: String?,
    val pqmGroupId: String?,
    val videoPlayerName: String,
    val videoPlayerVersion: String
)
