/*
 * Gates and forwards heartbeat builders. Nothing is dispatched until a heartbeat reports playing;
 * after that, each call fills in the playback duration and artificial delay from the shared
 * QOEStateHolder, starts or stops its timer, and passes the builder on. reset() closes the gate
 * again for a new session.
 */
package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener

internal class QOEHeartbeatEventDispatcher(
  private val qosPlaybackEventListener: QOSPlaybackEventListener,
  private val qoeStateHolder: QOEStateHolder
) {
  private var allowHeartbeats = false

  fun dispatch(heartbeatBuilder: QoEEventDataBuilder, mediaItem: MediaItem) {
    val playbackHeartbeatEventBuilder = heartbeatBuilder as? PlaybackHeartbeatEventData.Builder
    // Builders that are not heartbeats cast to null, so they never open the gate, but once it is
    // open they are still dispatched.
    if (!allowHeartbeats && playbackHeartbeatEventBuilder?.playbackState == PlaybackState.playing) {
      allowHeartbeats = true
    }

    if (allowHeartbeats) {
      playbackHeartbeatEventBuilder?.playbackDuration(qoeStateHolder.playbackDurationTimer.playbackDuration)
      qoeStateHolder.reset()

      when (playbackHeartbeatEventBuilder?.playbackState) {
        PlaybackState.paused -> {
          qoeStateHolder.playbackDurationTimer.stopTimer()
        }
        PlaybackState.playing -> {
          qoeStateHolder.playbackDurationTimer.startTimer()
        }
        else -> {}
      }
      qoeStateHolder.artificialDelayDuration?.let {
          playbackHeartbeatEventBuilder?.artificialDelayDuration(it.toInt())
      }

      dispatchQoXEventWhenAllowed(mediaItem) {
        qosPlaybackEventListener.onQoEEvent(heartbeatBuilder)
      }
    }
  }

  fun reset() {
    qoeStateHolder.reset(true)
    allowHeartbeats = false
  }

}
