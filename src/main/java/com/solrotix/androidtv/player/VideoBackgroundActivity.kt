/*
 * Base activity that plays an optional header video behind page content through a
 * StandardVideoPlaybackHandler and reports readiness to NavContentController. playbackHandler must
 * be assigned before onCreate reaches it, and videoSettingsProvider before the video methods run.
 * The usual flow is: updateVideoData stores the video, onViewReady binds the player view, and
 * pauseResumeVideo(true) starts playback. onMediaStarted marks the video as started, and
 * playbackEnded restarts it. Every playback method returns early when canPlay is false.
 */
package com.solrotix.androidtv.player

import android.os.Bundle
import android.view.View
import com.solrotix.androidtv.ui.BaseFragmentActivity
import com.solrotix.data.model.page.PageData
import com.solrotix.data.page.model.Header
import com.solrotix.settings.VideoSettingsProvider
import com.solrotix.ui.page.NavContentController
import com.solrotix.video.player.StandardVideoPlaybackEventListener
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler
import com.solrotix.video.player.view.VideoPlayerView
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

abstract class VideoBackgroundActivity : BaseFragmentActivity(),
    StandardVideoPlaybackEventListener {

    // Cleared in onPause and set again in onResume; reported through isActivityActive()
    private val activityActive = AtomicBoolean(true)
    lateinit var playbackHandler: StandardVideoPlaybackHandler
    private var hasVideoStarted = false
    private var isHeaderVisible = false
    private var video: Header.Video? = null
    private var viewReference: WeakReference<VideoPlayerView>? = null

    val navContentController = NavContentController()
    lateinit var videoSettingsProvider: VideoSettingsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playbackHandler.standardVideoPlaybackActivity = this
        // Toggling only when sound is on means the activity always starts muted.
        if (playbackHandler.isSoundOn) {
            playbackHandler.toggleVolumeMute()
        }
    }

    override fun onDestroy() {
        // Playback is stopped and the view detached before the superclass tears down.
        stopVideoPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        activityActive.set(false)
        if (video.canPlay()) {
            // Playback is stopped rather than paused and hasVideoStarted is reset, so the next
            // resume calls startVideo again instead of resumePlayback.
            playbackHandler.stopPlayback()
            navContentController.updateVideoReady(false)
            hasVideoStarted = false
        }
        super.onPause()
    }

    override fun onResume() {
        activityActive.set(true)
        resumeVideo()
        super.onResume()
    }

    private fun resumeVideo() {
        // Restarts only if the header had focus when the activity was paused.
        if (isHeaderVisible && video.canPlay()) {
            pauseResumeVideo(true)
        }
    }

    fun onViewReady(view: View) {
        if (!videoSettingsProvider.isAutoPlayVideoEnabled) return

        // Connect to playback handler once we have a video view to display it on.
        if (video.canPlay() && view is VideoPlayerView) {
            // The view is held weakly so this activity does not keep it alive. stopVideoPlayback
            // uses it to detach.
            viewReference = WeakReference(view)
            playbackHandler.bindToView(this, view, null)
        }
    }

    fun updateVideoData(pageData: PageData.Success) {
        // Cleared first, so with autoplay disabled the video stays null and all playback calls
        // become no-ops.
        video = null
        if (!videoSettingsProvider.isAutoPlayVideoEnabled) return

        video = pageData.video
        if (video.canPlay()) {
            playbackHandler.updateAnalyticsData(
                pageData.headerTitle,
                pageData.pageTitle,
                0,
                0
            )
        }
    }

    fun pauseResumeVideo(resumePlayback: Boolean) {
        if (!video.canPlay()) return

        isHeaderVisible = resumePlayback

        // For example, the first time the header gets focus hasVideoStarted is false, so
        // startVideo runs. After onMediaStarted, later focus only resumes playback if it is
        // paused. When focus leaves the header, playback pauses only if it is playing.
        if (resumePlayback) {
            if (hasVideoStarted) {
                if (playbackHandler.isPaused) {
                    playbackHandler.resumePlayback(true)
                    navContentController.updateVideoReady(true)
                }
            } else {
                playbackHandler.startVideo(video)
            }
        } else {
            if (playbackHandler.isPlaying) {
                navContentController.updateVideoReady(false)
                playbackHandler.pausePlayback()
            }
        }
    }

    fun stopVideoPlayback() {
        // Clearing the video makes later pauseResumeVideo calls return early until updateVideoData
        // supplies new data.
        video = null
        playbackHandler.stopPlayback()
        val player = viewReference?.get()
        if (player != null) {
            playbackHandler.detachView(this, player)
        }
        navContentController.updateVideoReady(false)
    }

    fun hasVideoHeader(): Boolean = video != null

    // StandardVideoPlaybackEvent Listener callbacks
    override fun updateAspectRatio(aspectRatio: Float) { }

    override fun getMediaId(): String = video?.id.orEmpty()

    override fun playbackEnded() {
        // Restarts the same video when it ends, so the header video loops.
        playbackHandler.startVideo(video)
    }

    override fun onPlaybackStarted() { }

    override fun onMediaStarted() {
        // Media can start after focus has left the header, so it is paused at once in that case.
        if (isHeaderVisible.not()) {
            playbackHandler.pausePlayback()
        }
        hasVideoStarted = true
        navContentController.updateVideoReady(true)
    }

    override fun resetPlaybackPosition(position: Long) { }

    override fun toggleVideoBuffering(isBuffering: Boolean) { }

    override fun onSessionComplete() { }

    override fun isActivityActive(): Boolean = activityActive.get()

    override fun updateScreenState(shouldKeepScreenOn: Boolean) { }

    override fun displayNetworkError() {
        navContentController.updateVideoReady(false)
    }

    override fun displayError() {
        navContentController.updateVideoReady(false)
    }

    override fun displayError(message: String?) {
        navContentController.updateVideoReady(false)
    }
}

/**
 * False for a null video and for a null or empty id.
 */
internal fun Header.Video?.canPlay(): Boolean = this?.id.isNullOrEmpty().not()
