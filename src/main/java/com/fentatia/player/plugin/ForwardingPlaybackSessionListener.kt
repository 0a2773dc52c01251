/*
 * Implements PlaybackSession.Listener as a relay that logs each callback and forwards it to at
 * most one external listener set at runtime. When no listener is set, callbacks are only logged.
 * The two callbacks that return values then fall back to the interface defaults. setListener
 * replaces the previous listener instead of adding a second one.
 */
package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.PlaybackSession
import com.jalvivik.androidmediaplugin.SeekCause
import com.jalvivik.androidmediaplugin.SeekResult
import com.jalvivik.androidmediaplugin.StreamSessionInfo
import com.jalvivik.androidmediaplugin.data.DateRange
import com.jalvivik.androidmediaplugin.data.PlayState
import com.jalvivik.androidmediaplugin.data.ScrubbingResult
import com.jalvivik.androidmediaplugin.playio.InsertionUrlInfo
import com.jalvivik.androidmediaplugin.playio.Recipe
import org.joda.time.DateTime
import timber.log.Timber

internal class ForwardingPlaybackSessionListener : PlaybackSession.Listener {
    /**
     * A single slot; null means callbacks are logged but not forwarded.
     */
    private var externalListener: PlaybackSession.Listener? = null

    fun setListener(listener: PlaybackSession.Listener) {
        Timber.d("setListener() $listener")
        externalListener = listener
    }

    fun removeListener() {
        Timber.d("removeExternalListener()")
        externalListener = null
    }

    override fun beforeStreamLoaded(insertion: InsertionUrlInfo, recipe: Recipe, sessionInfo: StreamSessionInfo) {
        Timber.d("beforeStreamLoaded() $insertion $recipe $sessionInfo")
        externalListener?.beforeStreamLoaded(insertion, recipe, sessionInfo)
    }

    override fun clickThrough() {
        Timber.d("clickThrough()")
        externalListener?.clickThrough()
    }

    override fun playStateChanged(playState: PlayState) {
        Timber.d("playStateChanged() $playState")
        externalListener?.playStateChanged(playState)
    }

    override fun playlistRetrieved(programDateTime: DateTime, dateRanges: List<DateRange>) {
        Timber.d("playlistRetrieved() programDateTime:$programDateTime - dateRanges:$dateRanges")
        externalListener?.playlistRetrieved(programDateTime, dateRanges)
    }

    override fun positionChanged(timeSpan: Long) {
        Timber.d("positionChanged() timeSpan:$timeSpan")
        externalListener?.positionChanged(timeSpan)
    }

    override fun scrubbing(start: Long, target: Long): ScrubbingResult? {
        Timber.d("scrubbing() start:$start target:$target")
        // The external listener's ScrubbingResult is ignored, the interface default is also
        // called, and null is always returned whatever either produces.
        externalListener?.scrubbing(start, target)
        super.scrubbing(start, target)
        return null
    }

    override fun seekRequested(from: Long, to: Long, cause: SeekCause): SeekResult {
        Timber.d("seekRequested() from:$from to:$to SeekCause:$cause")
        // The external listener's result wins; the interface default runs only when no listener is
        // set.
        return externalListener?.seekRequested(from, to, cause) ?: super.seekRequested(from, to, cause)
    }

    override fun streamPrepared() {
        Timber.d("streamPrepared()")
        externalListener?.streamPrepared()
    }

    override fun streamReady() {
        Timber.d("streamReady()")
        externalListener?.streamReady()
    }
}
