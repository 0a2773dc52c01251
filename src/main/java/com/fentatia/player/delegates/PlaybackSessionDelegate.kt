/*
 * Ends the SDK playback session for the current media and reports why it ended. Constructor
 * subscriptions to player events and lifecycle callbacks lead into release or onPlaybackException,
 * which pick a PlaybackEndCause, release the session held by SessionStore, record the release and
 * end the analytics session. Three mutable fields steer the outcome: releasable limits each new
 * media to one session release, sessionEndingError turns a release into an error release, and
 * userLeaveHintFired separates a user exit from backgrounding.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.analytics.PlayerPlaybackContext
import com.fentatia.player.analytics.PlayerPlaybackIntent
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.HDMIDisconnectedException
import com.fentatia.player.error.QoEErrorMapper
import com.fentatia.player.session.SessionStore
import com.fentatia.player.util.TimeUtils
import com.fentatia.player.util.activity
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackEndCause
import timber.log.Timber
import kotlin.math.max

@SuppressLint("CheckResult")
class PlaybackSessionDelegate(
    isDeviceTv: Boolean,
    private val videoPlayer: VideoPlayer,
    private val sessionStore: SessionStore,
    private val events: PlayerEvents,
    private val adsBookmarkPositionCorrectionMs: Long,
    private val maxErrorLength: Int,
    private val qoeErrorMapper: QoEErrorMapper,
) : ControllerDelegate {

    /**
     * Set on HDMI disconnect and reset on every playback change; while non-null, onStop chooses
     * the error cause and release attaches this error instead of a bookmark.
     */
    var sessionEndingError: BTMPException? = null
    /**
     * True from onUserLeaveHint until the next resume, so a finishing activity in that window
     * counts as backgrounding rather than a user exit.
     */
    var userLeaveHintFired = false
    /**
     * Set by onNewMedia and cleared after a session release, so a second release for the same
     * media skips the SDK release but still ends analytics.
     */
    var releasable: Boolean = false

    init {
        // Only a change to visible takes a stream sample; hide events are dropped by the filter.
        events.upNext().onVisibility()
            .filter { show -> show }
            .subscribe { upNextVisible() }

        events.onNewMedia().subscribe { onNewMedia() }

        events.onPlaybackEnded().subscribe { onPlaybackEnded() }

        events.analyticsEvents().onCleanUpForNextSession()
            .subscribe { onClearAnalyticsSession(it) }
        events.onPlaybackException().subscribe { onPlaybackException(it) }

        // HDMI is watched only on TV devices; the filter passes disconnects only, and stream
        // errors are logged as warnings.
        if (isDeviceTv) {
            events.onHdmiConnectionChanged()
                .filter { connected -> !connected }
                .subscribe({ onHDMIDisconnected() }, { Timber.w(it) })
        }

        // Clears any pending HDMI error so it cannot mark the next playback as failed.
        events.onPlaybackChanged().subscribe {
            sessionEndingError = null
        }
    }

    private fun onHDMIDisconnected() {
        val hdmiDisconnectedException = HDMIDisconnectedException()
        sessionEndingError = qoeErrorMapper.getBTMPException(hdmiDisconnectedException)
    }

    private fun upNextVisible() {
        sessionStore.playbackSession?.collectStreamSample()
    }

    fun onNewMedia() {
        releasable = true
    }

    override fun onLifecycleStop() {
        // Stopping during pre-tune tells the store to resume at the live edge.
        if (videoPlayer.isInPreTune) {
            sessionStore.shouldReturnToLiveEdge(true)
        }
    }

    override fun onLifecycleResume() {
        userLeaveHintFired = false
    }

    override fun onUserLeaveHint() {
        userLeaveHintFired = true
    }

    /**
     * release SDK resources
     */
    fun onStop(activity: Activity) {
        // when an activity is changing configuration we don't want to
        // detach because the activity is only getting recreated
        if (activity.isChangingConfigurations) {
            return
        }

        // Branch order matters: a pending error wins; a finishing activity after a leave hint
        // gives applicationBackground, not user.
        val cause = when {
            sessionEndingError != null -> PlaybackEndCause.error
            activity.isFinishing && !userLeaveHintFired -> PlaybackEndCause.user
            else -> PlaybackEndCause.applicationBackground
        }

        // Only this path passes a bookmark; the event-driven releases send none.
        release(cause, bookmarkPositionSeconds = getBookmarkPositionSeconds())
    }

    fun onClearAnalyticsSession(playerPlaybackContext: PlayerPlaybackContext) {
        // feedSwitch and userAction map to user; autoAdvance and every other intent map to
        // playedToEnd.
        when (playerPlaybackContext.playerPlaybackIntent) {
            PlayerPlaybackIntent.feedSwitch -> {
                release(PlaybackEndCause.user, playerPlaybackContext)
            }
            PlayerPlaybackIntent.autoAdvance -> {
                release(PlaybackEndCause.playedToEnd, playerPlaybackContext)
            }
            PlayerPlaybackIntent.userAction -> {
                release(PlaybackEndCause.user, playerPlaybackContext)
            }
            else -> {
                release(PlaybackEndCause.playedToEnd, playerPlaybackContext)
            }
        }
    }

    fun onPlaybackEnded() {
        release(PlaybackEndCause.playedToEnd)
    }

    fun onPlaybackException(ex: BTMPException) {
        sessionStore.playbackSession?.let { sdkSession ->
            if (releasable) {
                val cause = PlaybackEndCause.error
                val sdkException = qoeErrorMapper.getSessionPlaybackError(ex)

                // Message and stack trace are cut to maxErrorLength characters by the helpers
                // below.
                sdkSession.release(
                    playbackEndCause = cause,
                    exception = sdkException,
                    throwable = ex,
                    errorDetail = ex.getErrorDetail(),
                    errorMessage = ex.getErrorMessage()
                )
                sessionStore.trackRelease(cause)
                releasable = false
            }
        }
        Timber.d("playback: PlaybackSessionDelegate#onPlaybackException $ex")
        // Runs even when there is no session or it was already released.
        sessionStore.clearPlayback()
    }

    fun release(cause: PlaybackEndCause, playerPlaybackContext: PlayerPlaybackContext? = null, bookmarkPositionSeconds: Long? = null) {
        Timber.d("playback: PlaybackSessionDelegate#release cause $cause context $playerPlaybackContext bookmark:$bookmarkPositionSeconds")
        sessionStore.playbackSession?.let { sdkSession ->
            if (releasable) {

                // Stored playback is cleared only if the context matches; see clearSession.
                sdkSession.currentMediaItem?.let { mediaItem ->
                    clearSession(playerPlaybackContext, mediaItem)
                }

                // A pending error overrides the plain release, and the bookmark is not sent in
                // that branch.
                sessionEndingError?.let { qoePlaybackException ->
                    val sdkException = qoeErrorMapper.getSessionPlaybackError(qoePlaybackException)
                    sdkSession.release(
                        playbackEndCause = cause,
                        exception = sdkException,
                        throwable = qoePlaybackException,
                        errorDetail = qoePlaybackException.getErrorDetail(),
                        errorMessage = qoePlaybackException.getErrorMessage()
                    )
                } ?: run {
                    sdkSession.release(cause, bookmarkPositionSeconds = bookmarkPositionSeconds)
                }

                sessionStore.trackRelease(cause, playerPlaybackContext?.playerPlaybackIntent)
                releasable = false
            }
        }
        // Runs on every call, even when nothing was released.
        events.analyticsEvents().endAnalyticsSession()
    }

    private fun getBookmarkPositionSeconds(): Long {
        // The ad correction is subtracted only during an ad; e.g. 2000 ms with a 5000 ms
        // correction gives -3000 ms, which the max below clamps to 0.
        val bookmarkPosition = videoPlayer.bookmarkPosition - if (videoPlayer.isPlayingAd) {
            adsBookmarkPositionCorrectionMs
        } else {
            0L
        }
        return max(0L, TimeUtils.toSeconds(bookmarkPosition).toLong())
    }

    private fun clearSession(context: PlayerPlaybackContext?, mediaItem: MediaItem) {
        // A null context always clears; otherwise clearing needs matching session ids, so a
        // release meant for an older session leaves newer playback intact.
        if (context == null
            || mediaItem.playbackContext?.playbackSessionId == context.playbackSessionId
        ) {
            sessionStore.clearPlayback()
        } else {
            Timber.d(
                "playback: PlaybackSessionDelegate#release not clearing playbackContext \n" +
                    "                       because it has different ID's then what we expected\n" +
                    "                       actual: ${mediaItem.playbackContext}, expected: $context"
            )
        }
    }

    private fun BTMPException.getErrorMessage(): String {
        return this.formattedMessage.take(maxErrorLength)
    }

    private fun Throwable.getErrorDetail(): String {
        return this.stackTraceToString().take(maxErrorLength)
    }

    /**
     * Routes the owner's stop to onStop, skipped when the player view has no activity.
     */
    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                playerView.activity()?.let { requireActivity ->
                    this@PlaybackSessionDelegate.onStop(requireActivity)
                }
            }
        })
    }
}
