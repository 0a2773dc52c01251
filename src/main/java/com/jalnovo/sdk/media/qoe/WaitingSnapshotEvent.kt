/*
 * A SnapshotEvent whose eventName is fixed to waiting and which adds bufferType; eventName sits
 * outside the constructor, so WaitingSnapshotEventJsonAdapter neither reads nor writes it.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep @JsonClass(generateAdapter = true)
data class WaitingSnapshotEvent(
  val bufferType: BufferType,
  override val millisecondTimestamp: Long,
  override val videoBufferLength: Int,
  override val audioBufferLength: Int,
  override val playheadPosition: Long,
  override val pqmDecisionData: PqmDecisionData?
) : SnapshotEvent {
  override val eventName: SnapshotEventType = SnapshotEventType.waiting
}
