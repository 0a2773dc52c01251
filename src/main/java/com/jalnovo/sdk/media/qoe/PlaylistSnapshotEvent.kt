/*
 * Carries one playlist snapshot: a target duration plus the timing, buffer, playhead and decision
 * fields that SnapshotEvent requires.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlaylistSnapshotEvent(
    val targetDuration: Int,
    override val downloadMetadata: DownloadMetadata,
    override val millisecondTimestamp: Long,
    override val videoBufferLength: Int,
    override val audioBufferLength: Int,
    override val playheadPosition: Long,
    override val pqmDecisionData: PqmDecisionData?
): SnapshotEvent {
    /**
     * Set outside the constructor, so the JSON adapter neither reads nor writes it.
     */
    override val eventName = SnapshotEventType.qosPlaylist
}
