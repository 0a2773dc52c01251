package com.jalnovo.sdk.media

import com.jalnovo.sdk.media.qoe.ProductType

/**
 * The playback context of one playback session: the attributes given when the context was
 * initialised (see [PlaybackContextOptions]) together with the session id and platform id, and
 * the media locator once it is known.
 */
class DefaultPlaybackContext(
    override val playbackSessionId: String,
    override val productType: ProductType,
    val isPreBuffering: Boolean,
    override val interactionId: String,
    override val offline: Boolean,
    val playbackIntent: PlaybackIntent,
    override val contentKeys: Map<String, String>,
    override val data: Map<String, Any>,
    override val platformId: String,
    val playbackSnapshotsEnabled: Boolean,
    startupContext: Map<String, Any>?,
    pqmVersion: String?,
    pqmGroupId: String?,
    override val videoPlayerName: String,
    override val videoPlayerVersion: String,
    override val offlineQoeEnabled: Boolean?,
    private val telemetryStreamSamplesDisabled: Boolean,
    val isPrefetch: Boolean
) : PlaybackContext {

    override val startupContext: Map<String, Any> = startupContext ?: emptyMap()

    override val pqmVersion: String = pqmVersion ?: ""

    override val pqmGroupId: String = pqmGroupId ?: ""

    /** Null until the media of the session has been located. */
    private var mediaLocator: MediaLocator? = null

    override fun setMediaLocator(mediaLocator: MediaLocator) {
        this.mediaLocator = mediaLocator
    }

    override fun areTelemetryStreamSamplesDisabled(): Boolean = telemetryStreamSamplesDisabled
}
