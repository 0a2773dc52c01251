/*
 * When invoked, reports a player error that did not stop playback as a QoE error event through the
 * adapter's broadcaster. It combines the adapter's metadata, metrics and network helper with the
 * listener's current media and the event's error details. It then adds live timing fields and
 * conditional ad data before sending the builder.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalnovo.sdk.internal.media.qoe.getAdInsertionType
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.qoe.ErrorEventData
import com.jalnovo.sdk.media.qoe.ErrorSource
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QoEConditions
import com.jalnovo.sdk.media.qoe.player.events.NonFatalPlaybackErrorEvent
import java.util.UUID

internal class NonFatalPlaybackErrorAction(
    private val event: NonFatalPlaybackErrorEvent,
    private val adapter: ExoPlayerAdapter,
    private val sessionId: String
) : () -> Unit {
    override fun invoke() {
        adapter.run {
            // An override from the event replaces only the presentation type in a copy of the
            // metadata; without one the adapter's metadata is used as is.
            val metaData = qosMetaData.let { metaData ->
                event.presentationTypeOverride?.let { metaData.copy(currentlyPlayingPresentationType = it) } ?: metaData
            }
            // Read once so playhead, segment position and latency all come from the same metrics
            // object.
            val metrics = playbackMetrics
            // Every error gets a fresh random error id, and the error is always
            // reported as not fatal.
            val builder: ErrorEventData.Builder =
                QOEEventFactory.createPlaybackErrorEventBuilder(
                    playbackSessionId = sessionId,
                    media = exoPlayerListener.media,
                    meta = metaData,
                    playhead = metrics.currentPlayhead,
                    networkType = qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
                    applicationContext = event.applicationContext,
                    productType = exoPlayerListener.media?.playbackContext?.productType,
                    cdnName = exoPlayerListener.media?.defaultPlaylist
                        ?.getTrackingDataForActiveSource(MediaAnalyticsKey.qos, true)?.get("cdnName") as? String,
                    errorSource = ErrorSource.player,
                    isFatal = false,
                    errorId = UUID.randomUUID().toString(),
                    errorLevel = event.errorLevel,
                    errorName = event.error,
                    maxAttainedBitrate = exoPlayerListener.qoeStateHolder.maxAttainedBitrate
                )
                    .maxAllowedVideoBitrate(QOEEventFactory.toQoELong(metaData.maxAllowedVideoBitrate))
                    .errorMessage(event.errorDetail)

            // Segment position and latency are added only when the live content condition holds
            // for this application context and product type.
            if (QoEConditions.liveContentCondition(
                    applicationContext = event.applicationContext,
                    productType = exoPlayerListener.media?.playbackContext?.productType
                )
            ) {
                builder
                    .segmentPosition(QOEEventFactory.toQoELong(metrics.segmentPosition))
                    .liveLatencyAmount(QOEEventFactory.toQoELong(metrics.liveLatencyAmount))
            }

            // Brings the factory's extension into scope; ad data is appended based on the
            // condition built from application context and ad insertion type.
            with(QOEEventFactory) {
                builder.appendAdDataWhenRequired(
                    adMetadata = event.adMetadata,
                    condition = QoEConditions.errorAdDataCondition(
                        applicationContext = event.applicationContext,
                        adInsertionType = exoPlayerListener.media.getAdInsertionType()
                    )
                )
            }

            // A missing media item leaves product type and CDN name null; the CDN name is also
            // null when the qos tracking value is absent or not a String.
            qosEventBroadcaster.onQoEEvent(qoeEvent = builder)
        }
    }
}
