/*
 * Records a snapshot of one audio fragment: its codec metadata plus the download, buffer, playhead
 * and optional PQM decision data required by SnapshotEvent.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AudioFragmentSnapshotEvent(
    val audioFragmentMetadata: AudioFragmentMetadata,
    override val downloadMetadata: DownloadMetadata,
    override val fragmentType: SnapshotFragmentType,
    override val millisecondTimestamp: Long,
    override val videoBufferLength: Int,
    override val audioBufferLength: Int,
    override val playheadPosition: Long,
    override val pqmDecisionData: PqmDecisionData?,
) : SnapshotEvent {
    /**
     * This is fixed in the class body, so every audio fragment snapshot reports qosFragment.
     */
    override val eventName: SnapshotEventType = SnapshotEventType.qosFragment
}
