/*
 * Defines the contract for a playback session: read-only state such as playhead, seekable range,
 * markers, live flag, mode and bitrates, plus timeline-marker editing and transport commands that
 * each report a Boolean outcome. Observers register through the add and remove listener methods
 * and receive stream lifecycle, position, play-state, click-through and playlist callbacks.
 */
package com.jalvivik.androidmediaplugin

import com.jalvivik.androidmediaplugin.data.DateRange
import com.jalvivik.androidmediaplugin.data.PlayState
import com.jalvivik.androidmediaplugin.data.PlayerMode
import com.jalvivik.androidmediaplugin.data.Playhead
import com.jalvivik.androidmediaplugin.data.ScrubbingResult
import com.jalvivik.androidmediaplugin.data.SeekableRange
import com.jalvivik.androidmediaplugin.data.TimelineMarker
import com.jalvivik.androidmediaplugin.playio.InsertionUrlInfo
import com.jalvivik.androidmediaplugin.playio.Recipe

import org.joda.time.DateTime

abstract class PlaybackSession {
    abstract val playhead: Playhead
    abstract val seekableRange: SeekableRange
    abstract val timelineMarkers: List<TimelineMarker>
    abstract val isLive : Boolean
    abstract val volume: Double
    abstract val autoPlay: Boolean
    abstract val playerMode: PlayerMode
    abstract val audioBitrate: Long
    abstract val videoBitrate: Long

    abstract fun addTimelineMarker(marker: TimelineMarker)
    abstract fun removeTimelineMarker(marker: TimelineMarker)
    abstract fun updateTimelineMarker(marker: TimelineMarker)

    /**
     * Returns a Boolean rather than throwing, so callers must check it to learn whether the seek
     * went ahead.
     */
    abstract fun seek(target: Long): Boolean
    abstract fun play(): Boolean
    abstract fun pause(): Boolean

    /** Jumps past the current asset session. */
    abstract fun skipAssetSession(): Boolean

    abstract fun addPlaybackSessionListener(listener: Listener)
    abstract fun removePlaybackSessionListener(listener: Listener)

    interface Listener {
        fun streamReady()
        fun positionChanged(timeSpan: Long)
        fun playStateChanged(playState: PlayState)
        fun streamPrepared()
        fun beforeStreamLoaded(
            insertionUrlInfo: InsertionUrlInfo,
            recipe: Recipe,
            streamSessionInfo: StreamSessionInfo
        )

        // Defaults to null, so a listener that does not override it contributes no scrubbing
        // result.
        fun scrubbing(start: Long, target: Long): ScrubbingResult? = null

        // Defaults to Allowed for every from, to and cause, so a listener blocks or alters a seek
        // only by overriding this.
        fun seekRequested(from: Long, to: Long, cause: SeekCause): SeekResult = SeekResult(
            SeekResultType.Allowed
        )

        fun clickThrough()

        fun playlistRetrieved(offsetDateTime: DateTime, dateRanges: List<DateRange>)
    }
}
