package com.jalnovo.sdk.media

import com.jalnovo.sdk.media.qoe.ProductType

/**
 * Stores the player attributes used for tracking and state.
 */
interface PlaybackContext {

    /**
     * The `playbackSessionId` for the current playback session.
     */
    val playbackSessionId: String

    /**
     * The product type of the playback.
     */
    val productType: ProductType

    /**
     * The playback offline status.
     */
    val offline: Boolean

    /**
     * The metadata based upon the content of the requested video.
     */
    val contentKeys: Map<String, String>

    /**
     * The data of the playback context.
     */
    val data: Map<String, Any>

    /**
     * The platform id.
     */
    val platformId: String

    /**
     * The interaction id of the playback.
     */
    val interactionId: String

    /**
     * Sets the media locator.
     */
    fun setMediaLocator(mediaLocator: MediaLocator)

    /**
     * Provides the pqm version value.
     */
    val pqmVersion: String

    /**
     * Provides the pqm group id value.
     */
    val pqmGroupId: String

    /**
     * Nullable, so an unset value can be told apart from an explicit false.
     */
    val offlineQoeEnabled: Boolean?
    val startupContext: Map<String, Any>

    val videoPlayerName: String
    val videoPlayerVersion: String

    /**
     * A function rather than a property, so implementations may compute the answer on each call.
     */
    fun areTelemetryStreamSamplesDisabled() : Boolean
}
