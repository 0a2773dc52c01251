/*
 * Wraps a DefaultLoadControl as a LoadControl, adding two switchable gates and an optional fixed
 * back buffer. Loading and playback-start decisions pass through mutable flags first and reach the
 * delegate only when the flags allow. Those calls are rebuilt as LoadControl.Parameters carrying
 * PlayerId.UNSET and fixed defaults. Lifecycle calls and the allocator go straight to the
 * delegate. The delegate's private target buffer size is read by reflection, and the Field is
 * cached after the first lookup.
 */
package com.fentatia.player.exo.framework

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator
import java.lang.reflect.Field
import timber.log.Timber

class BamLoadControl(
        private val delegate: DefaultLoadControl,
        val keepBackBufferToSeekAfterPausing: Boolean
) : LoadControl {
    /**
     * When false, shouldContinueLoading returns false without asking the delegate.
     * shouldContinueBufferingSegments sets it.
     */
    var continueLoading = true
    /**
     * When false, playback does not start on its own except while rebuffering.
     * shouldStartPlaybackBeforeUserInteraction sets it.
     */
    var startPlaybackBeforeUserInteraction = true
    fun shouldContinueBufferingSegments(shouldContinueLoading: Boolean) {
        continueLoading = shouldContinueLoading
    }

    fun shouldStartPlaybackBeforeUserInteraction(shouldStartPlaybackBeforeUserInteraction: Boolean) {
        startPlaybackBeforeUserInteraction = shouldStartPlaybackBeforeUserInteraction
    }

    override fun shouldContinueLoading(playbackPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        // Position, buffered duration and speed come from the caller, while the timeline and
        // period are the empty placeholders.
        return if (!continueLoading) false else delegate.shouldContinueLoading(parameters(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, playbackPositionUs, bufferedDurationUs, playbackSpeed, false, C.TIME_UNSET))
    }

    override fun onTracksSelected(selected: LoadControl.Parameters, trackGroups: TrackGroupArray, trackSelections: Array<ExoTrackSelection?>) {
        // Only the timeline and period of the selection are passed on. Position and buffered
        // duration are zero, and speed is 1.
        delegate.onTracksSelected(parameters(selected.timeline, selected.mediaPeriodId, 0, 0, 1f, false, C.TIME_UNSET), trackGroups, trackSelections)
    }

    override fun shouldStartPlayback(timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId, bufferedDurationUs: Long, playbackSpeed: Float, rebuffering: Boolean, targetLiveOffsetUs: Long): Boolean {
        // With the flag false and rebuffering false, this returns false. With rebuffering true,
        // the delegate decides as usual.
        return if (!rebuffering && !startPlaybackBeforeUserInteraction) false else delegate.shouldStartPlayback(parameters(timeline, mediaPeriodId, 0, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs))
    }

    val totalBytesAllocated: Int
        get() = allocator.totalBytesAllocated

    override fun getBackBufferDurationUs(): Long {
        // With the flag set, 8000 ms (8,000,000 µs) is kept behind the playhead instead of the
        // delegate's value.
        return if (keepBackBufferToSeekAfterPausing) SEEK_AFTER_PAUSING_BACK_BUFFER_DURATION else delegate.getBackBufferDurationUs(PlayerId.UNSET)
    }

    private var targetBufferDeclaredField: Field? = null
    val targetBufferSize: Int
        get() {
            // Returns -1 when the reflective read fails. The error is logged, not thrown.
            var size = -1
            try {
                size = getValueWithReflection()
            } catch (e: Exception) {
                Timber.e(e)
            }
            return size
        }

    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    fun getValueWithReflection(): Int {
        // The field lookup and the accessibility change run once, and later calls reuse the cached
        // Field.
        if (targetBufferDeclaredField == null) {
            targetBufferDeclaredField = delegate.javaClass.getDeclaredField("targetBufferBytes")
            targetBufferDeclaredField!!.isAccessible = true
        }
        return targetBufferDeclaredField!!.getInt(delegate)
    }

    override fun getAllocator(): Allocator {
        return delegate.allocator
    }

    override fun onPrepared() {
        delegate.onPrepared(PlayerId.UNSET)
    }

    override fun onReleased() {
        delegate.onReleased(PlayerId.UNSET)
    }

    override fun onStopped() {
        delegate.onStopped(PlayerId.UNSET)
    }

    override fun retainBackBufferFromKeyframe(): Boolean {
        return delegate.retainBackBufferFromKeyframe(PlayerId.UNSET)
    }

    private fun parameters(timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId, positionUs: Long, bufferedUs: Long, speed: Float, rebuffering: Boolean, targetLiveOffsetUs: Long) =
        LoadControl.Parameters(PlayerId.UNSET, timeline, mediaPeriodId, positionUs, bufferedUs, speed, true, rebuffering, targetLiveOffsetUs, C.TIME_UNSET)

    companion object {
        val SEEK_AFTER_PAUSING_BACK_BUFFER_DURATION = Util.msToUs(8000L)
    }
}
