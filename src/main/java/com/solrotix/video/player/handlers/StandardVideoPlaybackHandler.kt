/*
 * Plays on-demand video by opening a playback session for the given content, picking a pre-roll or
 * stream URL when that session reports it has started, and handing the URL to the player mediator.
 * startVideo first fetches an identifier off the main thread and only then calls startUpSession,
 * which builds the session according to the runtime type of the content. The class passes itself
 * to the session as its callback, so session start, completion, failure and metadata requests come
 * back into the overrides here. Player callbacks for buffering, bitrate, size and errors update
 * insights and the media session state, and most of them reach the session only while it reports
 * isActive. The fields content, playbackUrl, preRoll and preRollAdOverride are shared by these
 * paths, and playbackUrl stays cached across session starts until clearPlaybackUrl is called.
 */
package com.solrotix.video.player.handlers

import android.support.v4.media.session.PlaybackStateCompat
import com.fentatia.player.id3.Id3Tag
import com.fentatia.player.id3.PrivateFrameId3Tag
import com.fentatia.player.id3.TextFrameId3Tag
import com.fentatia.player.util.PositionDiscontinuity
import com.solrotix.account.AccountRepository
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.event.content.VideoHeaderEvent
import com.solrotix.analytics.event.video.VideoPlaybackAction
import com.solrotix.bus.Bus
import com.solrotix.configuration.advertising.AdvertisingPlaybackType
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.connectivity.ConnectivityService
import com.solrotix.core.extensions.equalsIgnoreCase
import com.solrotix.data.page.model.Header
import com.solrotix.data.page.model.Vod
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.insights.video.experience.VideoExperienceInsights
import com.solrotix.insights.video.initialization.VideoInitializationInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.video.player.PlayerControlsEventListener
import com.solrotix.video.player.PreRollAdManager
import com.solrotix.video.player.StandardVideoPlaybackEventListener
import com.solrotix.video.player.VideoPlayerMediator
import com.solrotix.video.player.createInsightMetadata
import com.solrotix.video.player.getEndCardCountDownSeconds
import com.solrotix.watchespn.sdk.StandardPlaybackSession
import com.solrotix.watchespn.sdk.StandardSessionCallback
import com.solrotix.watchespn.sdk.StreamType
import com.solrotix.watchespn.sdk.VOD
import com.solrotix.watchespn.sdk.Watchespn
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

/**
 * Only preRollAdManager and connectivityService are kept as fields of this class; all other
 * dependencies are passed straight to VideoPlaybackHandler and used through it.
 */
class StandardVideoPlaybackHandler(
    private val preRollAdManager: PreRollAdManager,
    private val connectivityService: ConnectivityService,
    bus: Bus,
    alexaUtils: AlexaUtils,
    accountRepository: AccountRepository,
    advertisingUtils: AdvertisingUtils,
    featureConfigRepository: FeatureConfigRepository,
    mediaSessionHandler: MediaSessionHandler,
    oneIdRepository: OneIdRepository,
    playerAnalyticsHandler: PlayerAnalyticsHandler,
    schedulerProvider: SchedulerProvider,
    videoExperienceInsights: VideoExperienceInsights,
    videoInitializationInsights: VideoInitializationInsights,
    videoPlayerMediator: VideoPlayerMediator,
    watchespn: Watchespn,
    newRelicUtils: NewRelicUtils,
    entitlementManager : EntitlementManager
) : VideoPlaybackHandler(
    bus, advertisingUtils, alexaUtils, accountRepository, featureConfigRepository, mediaSessionHandler,
    oneIdRepository, playerAnalyticsHandler, schedulerProvider, videoExperienceInsights, videoInitializationInsights,
    videoPlayerMediator, watchespn, newRelicUtils, entitlementManager
), StandardSessionCallback {

    /**
     * Holds the item last given to startUpSession, and stopPlayback sets it back to null; its
     * runtime type (VOD, Vod or Header.Video) decides how the session is set up and whether header
     * analytics fire.
     */
    internal var content: Any? = null
    /**
     * Written in onSessionStarted only while it is null, so later session starts reuse the first
     * URL chosen until clearPlaybackUrl resets it.
     */
    private var playbackUrl: String? = null
    /**
     * True when the cached URL is the pre-roll URL; playbackStarted passes it to playbackLoaded,
     * and preRoll() returns it to the session.
     */
    private var preRoll: Boolean = false
    /**
     * Every startUpSession resets this to false, and only the Header.Video branch sets it to true,
     * which blocks the pre-roll check in onSessionStarted.
     */
    private var preRollAdOverride: Boolean = false

    /**
     * Stays null until startUpSession is called with a recognized content type; most callers check
     * isActive before forwarding to it.
     */
    internal var standardPlaybackSession: StandardPlaybackSession? = null

    /**
     * The setter copies the listener into the base class's videoPlaybackEventListener, and into
     * playerControlsEventListener only when it also implements that interface; assigning any other
     * listener leaves the previous controls listener in place.
     */
    var standardVideoPlaybackActivity: StandardVideoPlaybackEventListener? = null
        set(value) {
            field = value
            videoPlaybackEventListener = value
            if (value is PlayerControlsEventListener) {
                playerControlsEventListener = value
            }
        }

    /**
     * Starts out empty, so the dispose calls in startVideo and onPause have nothing to cancel
     * before the first subscription.
     */
    private var dssIdentifierDisposable: Disposable = Disposables.empty()
    /**
     * headerWasRestarted is read before content is overwritten. If the previous and the new
     * content are both Header.Video, a RESTART header event is tracked; if the previous content
     * was a Vod or null, PRESENT and then PLAY are tracked. The autoadvance flag in the
     * advertising data comes from startType.
     */
    private fun startUpSession(content: Any?) {
        val advertisingData = advertisingUtils.buildInitialAdvertisingData(AdvertisingPlaybackType.BRIGHTCOVE,
            startType == "autoadvance")
        val headerWasRestarted = this.content is Header.Video
        this.content = content
        preRollAdOverride = false
        if (content is VOD) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Getting Details from VOD")
            }
            standardPlaybackSession =
                watchespn.vodPlaybackSession(
                    content.id,
                    "en",
                    advertisingData,
                    null,
                    true,
                    true,
                    this,
                    this,
                    this,
                    entitlementManager.buildAdFormattedEntitlements(),
                    affiliateAbbreviation()
                )
            standardPlaybackSession?.start()
            standardPlaybackSession?.updateConvivaData(HashMap())
            // The VOD branch sets up the media session from the name and the optional image URL.
            setupMediaSession(content.name, content.image?.url)
        } else if (content is Vod) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Getting Details from Vod")
            }
            standardPlaybackSession =
                watchespn.vodPlaybackSession(
                    content.id,
                    "en",
                    advertisingData,
                    null,
                    true,
                    true,
                    this,
                    this,
                    this,
                    entitlementManager.buildAdFormattedEntitlements(),
                    affiliateAbbreviation()
                )
            standardPlaybackSession?.start()
            standardPlaybackSession?.updateConvivaData(HashMap())
            // The Vod branch uses imageHref and passes an extra true flag that the VOD branch does
            // not pass.
            setupMediaSession(content.name, content.imageHref, true)
        } else if (content is Header.Video) {
            standardPlaybackSession =
                watchespn.vodPlaybackSession(
                    content.id,
                    "en",
                    advertisingData,
                    null,
                    true,
                    true,
                    this,
                    this,
                    this,
                    entitlementManager.buildAdFormattedEntitlements(),
                    affiliateAbbreviation()
                )

            // Header videos never play a pre-roll ad
            preRollAdOverride = true

            standardPlaybackSession?.start()
            standardPlaybackSession?.updateConvivaData(HashMap())

            // The header branch sets up no media session. Instead it sends header analytics and
            // the INIT media event, and no other branch sends these.
            if (headerWasRestarted) {
                trackHeaderEvent(VideoHeaderEvent.EventAction.RESTART)
            } else {
                trackHeaderEvent(VideoHeaderEvent.EventAction.PRESENT)
                trackHeaderEvent(VideoHeaderEvent.EventAction.PLAY)
            }
            trackMediaEvent(VideoPlaybackAction.INIT)
        } else {
            // Any other type, null included, creates no session, so standardPlaybackSession keeps
            // whatever value it had before.
            println(LogLevel.ERROR, loggingTag, "Cannot Get Details")
            displayError()
        }
    }

    override fun aspectRatioChanged(aspectRatio: Float) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "aspectRatioChanged [aspectRatio=$aspectRatio]")
        }
        updateAspectRatio(aspectRatio = aspectRatio)
    }

    /**
     * Insights always get the new bitrate, but the session is called here without the isActive
     * check that most other forwards use.
     */
    override fun bitrateChanged(bitrate: Int, averageBitrate: Int, fps: Double) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "bitrateChange [bitrate=$bitrate]")
        }
        videoExperienceInsights.bitRateChanged(bitrate)
        standardPlaybackSession?.bitrateChanged(bitrate, averageBitrate, fps)
    }

    override fun onPlaybackEnded() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "playbackEnded")
        }
        // The base class's playbackEnded runs first. The session is then told playback completed
        // only if it is still active.
        playbackEnded()
        if (standardPlaybackSession?.isActive == true) {
            standardPlaybackSession?.playbackCompleted()
        }
        videoExperienceInsights.videoEnded()
        setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
    }

    override fun onSessionStarted(vod: VOD, streamUrl: String?) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onSessionStarted")
        }
        // When the activity is gone, the session and player are torn down and the media session is
        // released instead of starting playback.
        if (!isActivityActive) {
            println(LogLevel.WARN, loggingTag, "onSessionStarted: Activity Not Active")
            releaseSessionAndPlayer()
            mediaSessionHandler.release()
            return
        }

        // The URL is chosen only once per cached value. For example, on the first start with
        // shouldPlayPreRoll true, the pre-roll URL is stored and preRoll becomes true. A later
        // start then reuses that same URL and flag unless clearPlaybackUrl was called in between.
        if (playbackUrl == null) {
            preRoll = false
            if (!preRollAdOverride && preRollAdManager.shouldPlayPreRoll()) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "On Session Started: Should Play Pre Roll")
                }
                playbackUrl = vod.preRollUrl()
                preRoll = true
            } else {
                playbackUrl = streamUrl
            }
        }

        // Copied into a local val because playbackUrl is a mutable property, and the local can be
        // smart-cast to non-null after the isNullOrEmpty check.
        val url = playbackUrl
        if (url.isNullOrEmpty()) {
            println(LogLevel.ERROR, loggingTag, "Playback URL is Empty")
            displayError()
        } else {
            // DRM info for HLS is created before playMedia so the player has it when loading
            // starts.
            videoPlayerMediator.createAuthDrmInfo(StreamType.HLS, "")
            videoPlayerMediator.playMedia(url)
            standardVideoPlaybackActivity?.onMediaStarted()
        }
    }

    override fun playbackStarted(bitrate: Int, averageBitrate: Int, fps: Double) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "playbackStarted: Bitrate $bitrate, Average Bitrate $averageBitrate, FPS $fps")
        }

        if (!isActivityActive) {
            println(LogLevel.WARN, loggingTag, "playbackStarted: Activity Not Active")
            releaseSessionAndPlayer()
            return
        }

        // Insight metadata is built from the current content. After stopPlayback that content is
        // null.
        videoExperienceInsights.videoStart(false, content.createInsightMetadata())

        if (standardPlaybackSession?.isActive == true) {
            // playbackLoaded is reported with the pre-roll flag before playbackStarted, and the
            // initial bitrate is sent after both.
            standardPlaybackSession?.playbackLoaded(preRoll)
            standardPlaybackSession?.playbackStarted()
            standardPlaybackSession?.bitrateChanged(bitrate, averageBitrate, fps)
        }

        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
        mediaSessionHandler.activate()
        // Up-next scheduling uses a countdown derived from the content's duration in whole
        // minutes.
        videoPlayerMediator.scheduleUpNext(secondsLeftToShowUpNextCard())

        // Set here and cleared in sessionComplete, so it is true only between the first playback
        // start and the end of the session.
        initialPlaybackStarted = true
        standardVideoPlaybackActivity?.onPlaybackStarted()
    }

    /**
     * Stops the session if it is active and passes the current position to the activity before
     * clearing the player, because the position can no longer be read once the player is cleared.
     * It does not release the media session; onSessionStarted does that separately.
     */
    fun releaseSessionAndPlayer() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer")
        }
        if (standardPlaybackSession?.isActive == true) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer: Session is Active")
            }
            standardPlaybackSession?.stop()
        }

        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer: ExoPlayer is Not Null")
        }

        if (videoPlayerMediator.isActive) {
            standardVideoPlaybackActivity?.resetPlaybackPosition(videoPlayerMediator.currentPosition)
        }

        videoPlayerMediator.clearPlayer()
        videoExperienceInsights.videoPlaybackComplete()
        playerControlsEventListener?.clearCommands()
    }

    override fun sessionComplete() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "sessionComplete")
        }
        if (!isActivityActive) {
            println(LogLevel.WARN, loggingTag, "sessionComplete: Activity Not Active")
            releaseSessionAndPlayer()
            return
        }

        // The session is stopped and the start flag is reset before the activity is told, so any
        // follow-up the activity starts sees a finished session.
        if (standardPlaybackSession?.isActive == true) {
            standardPlaybackSession?.stop()
        }
        initialPlaybackStarted = false
        standardVideoPlaybackActivity?.onSessionComplete()
    }

    override fun videoSizeChanged(width: Int, height: Int) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "videoSizeChanged [width=$width, height=$height]")
        }
        standardPlaybackSession?.videoSizeChanged(width, height)
    }

    /**
     * True only when a session exists and reports itself active.
     */
    fun isSessionActive(): Boolean = standardPlaybackSession != null && standardPlaybackSession!!.isActive

    /**
     * Also requires the player mediator to be active, so a live session with a cleared player
     * counts as inactive.
     */
    fun isVideoActive(): Boolean = standardPlaybackSession != null && standardPlaybackSession!!.isActive && videoPlayerMediator.isActive

    fun startVideo(content: Any?) {
        // Any pending identifier request is disposed so that only the latest startVideo reaches
        // startUpSession.
        dssIdentifierDisposable.dispose()
        dssIdentifierDisposable = videoPlayerMediator.buildDssIdentifier()
            .onErrorReturnItem("")
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received DSS Identifier [dssIdentifier=$it]")
                }
                dssIdentifier = it
                startUpSession(content)
            }, {
                error("Error Getting DSS Identifier", it)
                dssIdentifier = ""
                startUpSession(content)
            })
    }

    fun getContentDurationInMillis() = videoPlayerMediator.contentDuration

    /**
     * Clears content and the player, but not playbackUrl. Starting different content therefore
     * also needs clearPlaybackUrl.
     */
    fun stopPlayback() {
        if (standardPlaybackSession != null && standardPlaybackSession!!.isActive) {
            standardPlaybackSession?.stop()
        }
        content = null
        videoPlayerMediator.clearPlayer()
        setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
        mediaSessionHandler.release()
    }

    /**
     * The media session is reactivated only when resumeSession is true; the playing state is set
     * either way.
     */
    fun resumePlayback(resumeSession: Boolean) {
        videoPlayerMediator.resumeVideo()
        standardPlaybackSession?.playbackResumed()
        if (resumeSession) {
            mediaSessionHandler.activate()
        }
        trackHeaderEvent(VideoHeaderEvent.EventAction.PLAY)
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
    }

    fun pausePlayback() {
        // The session is told about the pause before the player pauses, using flags (true, false)
        // that differ from handlePlayPausePress's (false, false).
        standardPlaybackSession?.playbackPaused(true, false)
        videoPlayerMediator.pauseVideo()
        trackHeaderEvent(VideoHeaderEvent.EventAction.PAUSE)
        setMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
    }

    /**
     * Without this call, the next onSessionStarted reuses the previously cached URL and pre-roll
     * flag.
     */
    fun clearPlaybackUrl() {
        playbackUrl = null
    }

    /**
     * Positions of -1 come from trackSeekStart and handlePlayPausePress when there is no real
     * position to report.
     */
    fun onSeekStopped(newPositionInMs: Long) {
        if (standardPlaybackSession != null && standardPlaybackSession!!.isActive) {
            standardPlaybackSession?.seekStopped(newPositionInMs)
        }
    }

    fun onSeekStarted(newPositionInMs: Long) {
        if (standardPlaybackSession != null && standardPlaybackSession!!.isActive) {
            standardPlaybackSession?.seekStarted(newPositionInMs)
        }
    }

    fun onPlaybackCompleted() {
        if (standardPlaybackSession?.isActive == true) {
            standardPlaybackSession?.playbackCompleted()
        }
    }

    /**
     * The Long position is truncated to Int and falls back to 0 when the player is inactive.
     */
    fun getCurrentPosition(): Int = if (videoPlayerMediator.isActive) videoPlayerMediator.currentPosition.toInt() else 0

    fun getBufferedPosition(): Int = if (videoPlayerMediator.isActive) videoPlayerMediator.bufferedPosition.toInt() else 0

    /**
     * Unlike the two position getters, this returns -1 rather than 0 when the player is inactive.
     */
    fun getContentDuration(): Int = if (videoPlayerMediator.isActive) videoPlayerMediator.contentDuration.toInt() else -1

    fun handlePlayPausePress(play: Boolean) {
        // Disposing seekDisposable first cancels any pending seek work before play or pause takes
        // effect.
        seekDisposable.dispose()

        if (standardPlaybackSession != null && standardPlaybackSession!!.isActive) {
            if (play) {
                standardPlaybackSession?.playbackResumed()
            } else {
                standardPlaybackSession?.playbackPaused(false, false)
            }
        }

        if (videoPlayerMediator.isActive) {
            if (play) {
                videoPlayerMediator.resumeVideo()
                videoExperienceInsights.videoResume()
                // getAndSet clears the seeking flag atomically, so a seek that was in progress is
                // closed once, reporting a stop position of -1.
                if (seeking.getAndSet(false)) {
                    resetSeeking()
                    onSeekStopped(-1)
                }
            } else {
                videoPlayerMediator.pauseVideo()
                videoExperienceInsights.videoPause()
            }
        }

        setMediaSessionState(if (play) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
    }

    internal fun secondsLeftToShowUpNextCard(): Long {
        // The duration is truncated to whole minutes before the countdown is looked up. For
        // example, 125000 ms becomes 2 minutes.
        return getEndCardCountDownSeconds(TimeUnit.MILLISECONDS.toMinutes(videoPlayerMediator.contentDuration)).toLong()
    }

    override fun trackSeekStart(isFastForward: Boolean) = onSeekStarted(-1)

    override fun trackSeekStop(newPositionInMs: Long) = onSeekStopped(newPositionInMs)

    /**
     * Content-consumed tracking uses the current content, which is null after stopPlayback.
     */
    override fun trackContentConsumed(): Boolean = playerAnalyticsHandler.trackContentConsumed(content, "Direct")

    override fun onPause() {
        // Cancels a pending identifier request so startUpSession cannot run after the screen is
        // paused.
        dssIdentifierDisposable.dispose()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // super.onStop runs before the session and player are released.
        releaseSessionAndPlayer()
    }

    override fun trackMediaEvent(action: VideoPlaybackAction) {
        playerAnalyticsHandler.trackMediaEvent(action, content)
    }

    override fun trackHeaderEvent(action: VideoHeaderEvent.EventAction) {
        (content as? Header.Video)?.run {
            playerAnalyticsHandler.trackHeaderEvent(action, id, title, pageName)
        }
    }

    override fun preRoll(): Boolean = preRoll

    override fun onSessionFailure(message: String?) = displayError(message)

    /**
     * The cause string is not used; only the message reaches the error display.
     */
    override fun onSessionFailure(message: String?, cause: String?) = displayError(message)

    /**
     * The account id is also used as the viewer id.
     */
    override fun convivaViewerId(): String = accountId

    override fun customMetadata(): Map<String, String> = videoPlayerMediator.buildPlayerCustomMetadata("vod", dssIdentifier)

    /**
     * Analytics, the buffering indicator, the session and insights are updated only while the
     * session is active, but the media session state changes every time.
     */
    override fun bufferingStarted() {
        if (standardPlaybackSession?.isActive == true) {
            trackMediaEvent(VideoPlaybackAction.BUFFERING_START)
            toggleVideoBuffering(true)
            standardPlaybackSession?.bufferingStarted()
            videoExperienceInsights.beginBuffering()
        }
        setMediaSessionState(PlaybackStateCompat.STATE_BUFFERING)
    }

    override fun bufferingEnded() {
        if (standardPlaybackSession?.isActive == true) {
            trackMediaEvent(VideoPlaybackAction.BUFFERING_END)
            toggleVideoBuffering(false)
            standardPlaybackSession?.bufferingStopped()
            videoExperienceInsights.endBuffering()
        }
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
    }

    /**
     * The values from here on are fixed for on-demand playback: not live, a zero start offset and
     * empty option strings.
     */
    override fun broadcastStartOffsetMs(): Long = 0L

    override fun comscoreConsent(): String = ""

    override fun convivaStartType(): String = ""

    override fun dssPlayerVersion(): String = "9.8.1"

    override fun eventMessageMetadata(tag: Id3Tag?) {
    }

    override fun isMediaLive(): Boolean = false

    /**
     * A start type of manual:more_content, matched ignoring case, reports "more content"; any
     * other start type reports the row name.
     */
    override fun playLocation(): String = if (startType.equalsIgnoreCase("manual:more_content")) "more content" else rowName

    override fun playbackOption(): String = ""

    override fun playerName(): String = "ExoPlayer"

    override fun playerVersion(): String = "1.2.0"

    override fun privMetadata(tag: PrivateFrameId3Tag?) {
    }

    override fun resumed(): Boolean = false

    override fun textInformationMetadata(tag: TextFrameId3Tag?) {
    }

    override fun videoType(): String = "vod"

    /**
     * Insights receive the throwable as a string, which is "null" for a null throwable. The
     * session gets its localized message, or an empty string when there is none. A network error
     * is shown instead of a generic one when there is no internet connection.
     */
    override fun error(throwable: Throwable?) {
        videoExperienceInsights.videoPlaybackError("$throwable")
        standardPlaybackSession?.errorOccurred(throwable?.localizedMessage ?: "", true)
        if (!connectivityService.internetConnected()) displayNetworkError() else displayError()
    }

    override fun onDiscontinuity(positionDiscontinuity: PositionDiscontinuity?) {
        // Null discontinuities are ignored, and nothing happens when adManager is null.
        if (positionDiscontinuity != null) {
            adManager?.onPositionDiscontinuity(positionDiscontinuity.newPosition, videoPlayerMediator.manifest)
        }
    }
}

const val ANALYTICS_AIRING_TYPE = "vod"
/**
 * Has the same value that startUpSession compares startType against as a literal.
 */
const val START_TYPE_AUTO = "autoadvance"
