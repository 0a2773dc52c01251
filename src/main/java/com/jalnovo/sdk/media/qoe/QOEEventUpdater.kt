/*
 * Prepares QoE event builders for sending and tracks one playback session at a time. prepareEvent
 * copies startup timing into heartbeat builders and an analytics dictionary version into error
 * builders, then stamps a monotonic time, builds the event and pairs it with the Moshi Type for
 * its envelope. Once an ended playback event passes through, every later event is dropped until a
 * startup "requested" event opens a new session.
 */
package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.internal.plugin.LoggingApiExtension
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData
import com.jalnovo.sdk.logging.MonotonicTimestampProvider
import com.jalnovo.sdk.media.QOSEvent
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.squareup.moshi.Types
import java.lang.reflect.Type
import javax.inject.Provider

class QOEEventUpdater(
  private val transactionProvider: Provider<ServiceTransaction>,
  private val extensionInstanceProvider: ExtensionInstanceProvider,
  private val monotonicTimestampProvider: MonotonicTimestampProvider
) {

  private var didSendEndedEvent = false
  private var activePlaybackSessionId: String? = null
  private var totalVst: Long = 0
  private var videoStartTimestamp: Long = 0

  fun prepareEvent(builder: QoEEventDataBuilder): Pair<QoEEventData, Type>? {

    if (builder is PlaybackStartupEventData.Builder) {
      // Every requested event restarts the wall-clock timer. Only one that arrives with no active
      // session starts a new session and clears the ended flag, which is what lets events flow
      // again.
      if (builder.startupActivity == StartupActivity.requested) {
        // Set requested timestamp
        videoStartTimestamp = System.currentTimeMillis()
        if (activePlaybackSessionId == null) {
          transactionProvider.get().log(this, "QOEEventUpdater", "<-> prepareEvent(tracking playback for session: ${builder.playbackSessionId}")
          didSendEndedEvent = false
          activePlaybackSessionId = builder.playbackSessionId
        }
      }
      // Wait for ready event to calculate totalVST
      if (builder.startupActivity == StartupActivity.ready && videoStartTimestamp != 0L) {
        // Example: requested at 1000 ms and ready at 3500 ms gives totalVst 2500. A ready event
        // with no earlier requested event leaves totalVst unchanged.
        totalVst = System.currentTimeMillis() - videoStartTimestamp
      }
    } else if (builder is PlaybackHeartbeatEventData.Builder) {
      builder.totalVst(totalVst)
      builder.videoStartTimestamp(videoStartTimestamp)
    } else if (builder is ErrorEventData.Builder) {
      val loggingApi = extensionInstanceProvider[LoggingApiExtension::class.java]
      // Null when the logging extension or its analytics provider is absent.
      builder.dictionaryVersion(loggingApi?.instance?.getAnalyticsProvider()?.dictionaryVersion)
    }

    // if the ended event has already been sent, stop sending events
    if (didSendEndedEvent) {
      // Falls back to printing the builder itself if build() throws.
      transactionProvider.get().log(this, "QOEEventUpdater", "<-> prepareEvent(An ended event has already been sent and there has been no new playback session started. Not sending event ${runCatching { builder.build() }.getOrElse { builder }})")
      return null
    }

    // Any failure while stamping or building is logged, and the event is dropped by returning
    // null.
    val event = try {
      builder.monotonicTimestamp(monotonicTimestampProvider.getTimestamp())
      builder.build()
    } catch (ex: Throwable) {
      transactionProvider.get().logException(ex)
      return null
    }

    val result = event to createParameterizedType(event)

    // Checked after building, so the ended event itself is still returned and only later events
    // are blocked.
    if (builder is PlaybackEventData.Builder && builder.playbackActivity == PlaybackActivity.ended) {
      transactionProvider.get().log(this, "QOEEventUpdater", "<-> prepareEvent(sending ended event for session: $activePlaybackSessionId")
      activePlaybackSessionId = null
      didSendEndedEvent = true
    }

    return result
  }

  companion object {
    /**
     * Produces QOSEvent<DefaultDustClientData<E>>, where E is the event's runtime class, giving
     * the full generic type for the concrete event.
     */
    fun createParameterizedType(event: QoEEventData): Type {
      return Types.newParameterizedType(QOSEvent::class.java,
        Types.newParameterizedType(DefaultDustClientData::class.java, event::class.java))
    }
  }
}
