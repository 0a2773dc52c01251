/*
 * Relays a VideoPlaybackManager's Rx event streams to a single BindingEventListener. Setting
 * eventListener re-subscribes both disposables, and each is cleared first so subscriptions do not
 * pile up; clearEventListener only unsubscribes. Two flags, hasStarted and newMedia, decide when
 * playbackStarted fires. It fires once per stream on the first playing event, or after new media
 * at the first playback change that finds the player paused, in which case the binding resumes
 * playback itself. ID3 private frames are decoded again, and their inner PRIV and text frames are
 * passed to the listener.
 */
package com.solrotix.video.player

import android.util.Log
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.fentatia.player.error.BTMPException
import com.fentatia.player.id3.Id3Tag
import com.fentatia.player.id3.PrivateFrameId3Tag
import com.fentatia.player.id3.TextFrameId3Tag
import com.fentatia.player.tracks.VideoTrack
import com.fentatia.player.util.PositionDiscontinuity
import com.solrotix.dss.player.manager.VideoPlaybackManager
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

class PlayerBindings(private val videoPlaybackManager: VideoPlaybackManager) {

    interface BindingEventListener {
        fun playbackStarted(bitrate: Int, averageBitrate: Int, fps: Double)
        fun bitrateChanged(bitrate: Int, averageBitrate: Int, fps: Double)
        fun onPlaybackEnded()
        fun privMetadata(tag : PrivateFrameId3Tag?)
        fun textInformationMetadata(tag : TextFrameId3Tag?)
        fun eventMessageMetadata(tag : Id3Tag?)
        fun aspectRatioChanged(aspectRatio : Float)
        fun videoSizeChanged(width: Int, height: Int)
        fun bufferingStarted()
        fun bufferingEnded()
        fun onUpNextEvent()
        fun error(throwable: Throwable?)
        fun onDiscontinuity(positionDiscontinuity: PositionDiscontinuity?)
    }

    /**
     * Setting null still re-subscribes; events then reach no one through the null-safe calls.
     */
    var eventListener: BindingEventListener? = null
        set(value) {
            field = value
            setupMediaEventsListener()
            setupEventListener()
        }

    private val id3Decoder = Id3Decoder()
    private val eventDisposable = CompositeDisposable()
    private val mediaEventDisposable = CompositeDisposable()
    /**
     * True once playbackStarted has fired for the current stream. It is reset by
     * newStreamRequested, new media and playback end.
     */
    private val hasStarted = AtomicBoolean(false)
    /**
     * Set on new media. The getAndSet in onPlaybackChanged clears it at the first change where the
     * first branch does not fire, even if the player is not paused.
     */
    private val newMedia = AtomicBoolean(false)

    private fun setupMediaEventsListener() {
        mediaEventDisposable.clear()

        // Only video track format changes are forwarded. Aspect ratio is width over height as a
        // Float, so 1920x1080 gives about 1.78, and a zero height gives Infinity or NaN rather
        // than an exception.
        mediaEventDisposable.add(videoPlaybackManager.getEvents().onMediaSourceFormatChanged().subscribe {
            val track = it.track
            if (track is VideoTrack) {
                val bitrate = track.bitrate
                val fps = track.frameRate
                eventListener?.bitrateChanged(bitrate, track.format.averageBitrate, fps.toDouble())
                eventListener?.videoSizeChanged(track.width, track.height)
                eventListener?.aspectRatioChanged(track.width.toFloat() / track.height)
            }
        })
    }

    private fun setupEventListener() {
        val events = videoPlaybackManager.getEvents()
        Log.d("PlayerBindings", "Setting up event listener")
        // Clearing before addAll keeps one subscription per stream when the listener is set again.
        eventDisposable.clear()
        eventDisposable.addAll(
            events.onPlaybackChanged().subscribe { isPlaying -> onPlaybackChanged(isPlaying) },
            events.onNewMedia().subscribe { onNewMedia() },
            events.onPlaybackEnded().subscribe { onPlaybackEnded() },
            events.onPlayerBuffering().subscribe {  onPlayerBuffering()  },
            events.onPlayerStoppedBuffering().subscribe {  onPlayerStoppedBuffering()  },
            events.onPlaybackException().subscribe {  onPlaybackException(it) },
            events.onUpNextVisibility().subscribe {  onUpNextVisibility(it) },
            events.onId3PrivateFrame().subscribe { onPrivateFrame(it) },
            events.onId3TextFrame().subscribe { onTextFrame(it) },
            events.onId3GenericFrame().subscribe { onId3Tag(it) },
            events.onPositionDiscontinuity().subscribe {  onPositionDiscontinuity(it) }
        )
    }

    fun clearEventListener() {
        Log.d("PlayerBindings", "Clearing event listener")
        mediaEventDisposable.clear()
        eventDisposable.clear()
    }

    fun newStreamRequested() {
        hasStarted.set(false)
    }

    private fun onPlaybackChanged(isPlaying: Boolean) {
        // getAndSet makes this branch fire once per stream. It reports the manager's current
        // bitrate, average bitrate and frame rate.
        if (isPlaying && !hasStarted.getAndSet(true)) {
            newMedia.set(false)
            eventListener?.playbackStarted(videoPlaybackManager.bitrate,
                videoPlaybackManager.averageBitrate,
                videoPlaybackManager.frameRate)
        } else if (newMedia.getAndSet(false) && videoPlaybackManager.isPaused()) {
            // Marks the stream as started, so a later playing event does not report a second
            // start.
            newMedia.set(false)
            hasStarted.set(true)
            videoPlaybackManager.resumeVideo()
            eventListener?.playbackStarted(videoPlaybackManager.bitrate,
                videoPlaybackManager.averageBitrate,
                videoPlaybackManager.frameRate)
        }
    }

    private fun onNewMedia() {
        // Re-arms both start paths in onPlaybackChanged.
        newMedia.set(true)
        hasStarted.set(false)
    }

    private fun onPlaybackEnded() {
        hasStarted.set(false)
        eventListener?.onPlaybackEnded()
    }

    private fun onPlayerBuffering() {
        eventListener?.bufferingStarted()
    }

    private fun onPlayerStoppedBuffering() {
        eventListener?.bufferingEnded()
    }

    private fun onPlaybackException(error: BTMPException) {
        eventListener?.error(error)
    }

    private fun onUpNextVisibility(visibility : Boolean) {
        // Only the up-next view becoming visible is forwarded; hiding it is ignored.
        if(visibility) {
            eventListener?.onUpNextEvent()
        }
    }

    private fun onPrivateFrame(tag : PrivateFrameId3Tag?) {
        if(tag == null){
            return
        }
        // The private data is decoded as a full ID3 payload. Any exception is swallowed, so a
        // malformed frame produces no callback.
        try {
            val metadata = id3Decoder.decode(tag.privateData, tag.privateData.size)
            if(metadata != null && metadata.length() > 0) {
                // Inner PRIV and text frames are each forwarded, and other frame types are
                // skipped.
                for (entryIndex in 0 until metadata.length()) {
                    val entry = metadata[entryIndex]
                    when(entry) {
                        is PrivFrame -> eventListener?.privMetadata(PrivateFrameId3Tag(entry.owner, entry.privateData))
                        is TextInformationFrame -> eventListener?.textInformationMetadata(TextFrameId3Tag(entry.value))
                    }
                }
            } else {
                // When decoding yields nothing, the original owner and data are forwarded
                // unchanged.
                eventListener?.privMetadata(PrivateFrameId3Tag(tag.owner, tag.privateData))
            }
        } catch (e : Exception) {
        }
    }

    private fun onTextFrame(tag : TextFrameId3Tag) {
        eventListener?.textInformationMetadata(tag)
    }

    private fun onId3Tag(tag : Id3Tag) {
        eventListener?.eventMessageMetadata(tag)
    }

    private fun onPositionDiscontinuity(positionDiscontinuity: PositionDiscontinuity) {
        eventListener?.onDiscontinuity(positionDiscontinuity)
    }
}
