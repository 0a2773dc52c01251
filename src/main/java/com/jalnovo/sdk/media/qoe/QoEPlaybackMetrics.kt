/*
 * Holds a snapshot of playhead, ad metadata, segment position and live latency. It is built either
 * directly or from PlaybackMetrics, and has value equality over all four fields so two snapshots
 * can be compared.
 */
package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.adapters.PlaybackMetrics

public class QoEPlaybackMetrics(
    public val playhead: Long,
    public val adMetadata: AdMetadata?,
    private val segmentPosition: Long?,
    private val liveLatencyAmount: Long?
) {
    /**
     * Maps primaryContentPosition to playhead; the other three fields keep their names.
     */
    public constructor(playbackMetrics: PlaybackMetrics) : this(
        playhead = playbackMetrics.primaryContentPosition,
        adMetadata = playbackMetrics.adMetadata,
        segmentPosition = playbackMetrics.segmentPosition,
        liveLatencyAmount = playbackMetrics.liveLatencyAmount
    )

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QoEPlaybackMetrics) return false

        if (playhead != other.playhead) return false
        // Relies on AdMetadata's own equals, so two snapshots match only if it treats their
        // metadata as equal.
        if (adMetadata != other.adMetadata) return false
        if (segmentPosition != other.segmentPosition) return false
        if (liveLatencyAmount != other.liveLatencyAmount) return false

        return true
    }

    /**
     * Combines the four fields with the usual 31 multiplier and uses 0 for null, so two snapshots
     * that are equal under equals also get the same hash.
     */
    public override fun hashCode(): Int {
        var result = playhead.hashCode()
        result = 31 * result + (adMetadata?.hashCode() ?: 0)
        result = 31 * result + (segmentPosition?.hashCode() ?: 0)
        result = 31 * result + (liveLatencyAmount?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "QoEPlaybackMetrics(playhead=$playhead, adMetadata=$adMetadata, segmentPosition=$segmentPosition, liveLatencyAmount=$liveLatencyAmount)"
    }
}
