/*
 * Snapshot event carrying one video fragment's metadata along with the download, buffer, playhead
 * and optional decision data that SnapshotEvent requires. Its eventName is always qosFragment, and
 * because it is declared in the body it is not a constructor parameter.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VideoFragmentSnapshotEvent(
    val videoFragmentMetadata: VideoFragmentMetadata,
    override val downloadMetadata: DownloadMetadata,
    override val fragmentType: SnapshotFragmentType,
    override val millisecondTimestamp: Long,
    override val videoBufferLength: Int,
    override val audioBufferLength: Int,
    override val playheadPosition: Long,
    override val pqmDecisionData: PqmDecisionData?
) : SnapshotEvent {
    override val eventName: SnapshotEventType = SnapshotEventType.qosFragment
}
