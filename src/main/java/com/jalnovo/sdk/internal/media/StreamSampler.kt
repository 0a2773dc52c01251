package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackEndCause
import com.jalnovo.sdk.media.PlaybackError

/**
 * Interface for collecting and sending stream samples.
 */
internal interface StreamSampler {
    /**
     * Sets the [MediaItem] for the stream sampler.
     *
     * @param mediaItem The [MediaItem] for the stream.
     */
    fun setMediaItem(mediaItem: MediaItem)

    /**
     * Start the periodic sample collection.
     */
    fun startPeriodicSampleCollection()

    /**
     * Stop the periodic sample collection.
     */
    fun stopPeriodicSampleCollection()

    /**
     * Performs validation of the current sample.
     *
     * @param transaction The service transaction used for validation.
     */
    fun validateStreamSample(transaction: ServiceTransaction)

    /**
     * Starts collecting stream sample data.
     */
    fun collectStreamSample()

    /**
     * Release the resources used by the stream sampler.
     *
     * @param endCause The reason why playback stopped or ended.
     * @param error The error code, if any.
     * @param throwable The throwable that caused the end of playback, if any.
     * @param errorDetail A detailed error code.
     * @param errorMessage A detailed error message.
     * @param cdnRequestedTrail A list of CDN identifiers in the order they were requested.
     * @param cdnFailedTrail A list of CDN identifiers in the order they failed.
     * @param cdnFallbackCount The number of CDN fallbacks.
     * @param forcedPositionSeconds A forced playhead position in seconds, if any.
     */
    fun release(
        endCause: PlaybackEndCause?,
        error: PlaybackError?,
        throwable: Throwable?,
        errorDetail: String?,
        errorMessage: String?,
        cdnRequestedTrail: List<String>?,
        cdnFailedTrail: List<String>?,
        cdnFallbackCount: Int,
        forcedPositionSeconds: Long?,
    )

    /**
     * Set the server data for the stream.
     *
     * @param serverData Server data associated with the stream.
     */
    fun setServerData(serverData: Map<String, Any?>)

    /**
     * Set extra client data for the stream.
     *
     * @param extraData Customer specific data associated with the stream.
     */
    fun setExtraClientData(extraData: Map<String, Any?>)

    /**
     * Get extra client data for the stream.
     *
     * @return Map of customer specific data associated with the stream.
     */
    fun getExtraClientData(): Map<String, Any?>?
}
