/*
 * Maps each QoE event class to its fixed URN string, and returns an empty string for any event
 * type not listed.
 */
package com.jalnovo.sdk.media.qoe

class QOEEvents {
  companion object {

    fun getUrn(event: QoEEventData): String {
      // Branches are tested top to bottom, so an event matching more than one type gets the first
      // URN.
      return when {
        event is PlaybackEventData -> "urn:dss:event:client:playback:event:v1"
        event is PlaybackStartupEventData -> "urn:dss:event:client:playback:startup:v1"
        event is PlaybackHeartbeatEventData -> "urn:dss:event:client:playback:heartbeat:v1"
        event is ErrorEventData -> "urn:dss:event:qoe:client:error:v1"
        event is PlaybackSnapshotEventData -> "urn:dss:event:client:playback:snapshot:v1"
        event is PlaybackAdEventData -> "urn:dss:event:client:playback:ad:v1"
        event is PlaybackCustomEventData -> "urn:dss:event:client:playback:custom:v1"
        else -> ""
      }
    }
  }
}
