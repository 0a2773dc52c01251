/*
 * Drives a video player session for a screen: it routes seek gestures, transport commands from the
 * event bus, mute and caption settings to a VideoPlayerMediator, and turns player state changes
 * into media-session updates and analytics events. Hold-to-seek runs as a 50 ms Rx interval that
 * steps the playhead by growing amounts, while one-shot seeks clamp a target to the allowed range.
 * bindToView must run before onResume so audio focus can be requested. onStart subscribes to bus
 * events and onStop clears those subscriptions. Subclasses supply the live-stream offset and all
 * tracking calls.
 */
package com.solrotix.video.player.handlers

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.util.SparseIntArray
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager
import androidx.activity.ComponentActivity
import com.solrotix.account.AccountRepository
import com.solrotix.advertising.AdEventListener
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.advertising.branelio.AdManager
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.event.content.VideoHeaderEvent
import com.solrotix.analytics.event.video.VideoPlaybackAction
import com.solrotix.bus.Bus
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.deeplink.DeepLinkMessage
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.insights.video.experience.VideoExperienceInsights
import com.solrotix.insights.video.initialization.VideoInitializationInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.utilities.isAmazonDevice
import com.solrotix.video.player.PlayerBindings
import com.solrotix.video.player.PlayerControlsEventListener
import com.solrotix.video.player.VideoPlaybackEventListener
import com.solrotix.video.player.VideoPlayerEvents
import com.solrotix.video.player.VideoPlayerMediator
import com.solrotix.video.player.view.VideoPlayerView
import com.solrotix.watchespn.sdk.SessionAffiliateAnalyticsCallback
import com.solrotix.watchespn.sdk.SessionAnalyticsCallback
import com.solrotix.watchespn.sdk.Watchespn
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Base handler that subclasses finish by supplying broadcastStartOffsetMs, isMediaLive and the
 * track* analytics hooks; it also answers the WatchESPN session analytics callbacks from its own
 * state.
 */
abstract class VideoPlaybackHandler constructor(
    internal val bus: Bus,
    internal val advertisingUtils: AdvertisingUtils,
    internal val alexaUtils: AlexaUtils,
    internal val accountRepository: AccountRepository,
    internal val featureConfigRepository: FeatureConfigRepository,
    internal val mediaSessionHandler: MediaSessionHandler,
    internal val oneIdRepository: OneIdRepository,
    internal val playerAnalyticsHandler: PlayerAnalyticsHandler,
    internal val schedulerProvider: SchedulerProvider,
    internal val videoExperienceInsights: VideoExperienceInsights,
    internal val videoInitializationInsights: VideoInitializationInsights,
    internal val videoPlayerMediator: VideoPlayerMediator,
    internal val watchespn: Watchespn,
    internal val newRelicUtils: NewRelicUtils,
    internal val entitlementManager: EntitlementManager
) : AdEventListener, PlayerBindings.BindingEventListener, SessionAnalyticsCallback, SessionAffiliateAnalyticsCallback, Loggable {

    /**
     * Holds the bus subscriptions made in onStart; onStop clears them so a later onStart can add a
     * fresh set to the same container.
     */
    private val busCompositeDisposable = CompositeDisposable()

    /**
     * Built only in bindToView, and only when the ad feature flag is on and an ad view is given;
     * otherwise it stays null.
     */
    internal var adManager: AdManager? = null

    /**
     * Created in bindToView; until then onResume and onStop skip audio focus work through the
     * null-safe calls.
     */
    private var audioFocusHelper: AudioFocusHelper? = null

    internal var analyticsTilePlacement = ""

    /**
     * Media id of the item last reported as started; a playing state with a different id counts as
     * a new start, and a stopped state resets it to null.
     */
    private var currentlyPlayingMediaId: String? = null

    /**
     * Maps a seek step index (0, 1, 2) to a speed multiplier, filled in init below.
     */
    private val fastForwardRewindMultipliers = SparseIntArray(3)

    /**
     * Gate for the bus transport commands in onStart; playbackEnded sets it back to false.
     */
    var initialPlaybackStarted = false

    var isAutoplay: Boolean = false

    internal var playerControlsEventListener: PlayerControlsEventListener? = null

    internal var rowNumber = 0

    /**
     * Int.MAX_VALUE means no hold-seek is in progress; otherwise the sign gives the direction and
     * the size counts taps in that direction.
     */
    private var seekingIndex = Int.MAX_VALUE

    private var showCaptions = false

    internal var startType = "manual"

    internal var videoIndex = 0

    internal var videoPlaybackEventListener: VideoPlaybackEventListener? = null

    /**
     * Last position pushed through updateCurrentPosition; currentPosition() hands this stored
     * value to session analytics instead of asking the mediator. It stays -1 until the first
     * update.
     */
    @Volatile
    internal var playbackCurrentPosition = -1L

    init {
        // Step 0 moves at 1x, step 1 at 5x and step 2 at 20x the base seek amount; getSeekingIndex
        // cycles through these keys.
        fastForwardRewindMultipliers.put(0, 1)
        fastForwardRewindMultipliers.put(1, 5)
        fastForwardRewindMultipliers.put(2, 20)
    }

    /**
     * True while a hold-seek is active, so trackSeekStart fires once per seek session and the
     * one-shot seeks know whether a start was already tracked.
     */
    internal val seeking = AtomicBoolean(false)

    /**
     * Starts as an empty disposable, so the first dispose() call has nothing to cancel; each
     * hold-seek replaces it with a new interval subscription.
     */
    internal var seekDisposable: Disposable = Disposables.empty()

    internal var dssIdentifier: String = ""

    internal var rowName: String = ""

    internal var pageName: String = ""

    val isPlaying: Boolean
        get() = videoPlayerMediator.isPlaying()

    val isPaused: Boolean
        get() = videoPlayerMediator.isPaused()

    /**
     * Any volume above zero counts as sound on, matching the test toggleVolumeMute uses.
     */
    val isSoundOn: Boolean
        get() = videoPlayerMediator.playerVolume > 0f

    /**
     * Uses the OneID swid when it is non-empty, otherwise falls back to the WatchESPN session
     * swid.
     */
    internal val accountId: String
        get() = oneIdRepository.oneIdSwid.ifEmpty { watchespn.swid }

    internal val upNextSecondsRemaining: Int
        get() = playerControlsEventListener?.getUpNextSecondsRemaining() ?: 0

    internal val isActivityActive: Boolean
        get() = videoPlaybackEventListener?.isActivityActive() ?: false

    /**
     * Advances the tap counter and turns it into a multiplier key that cycles 0, 1, 2. Fast
     * forward from a fresh state: 0 becomes 1, returning abs(0) % 3 = 0; the next tap gives 2,
     * returning 1; then 3, returning 2; then 4, returning 0 again. Rewind mirrors this with
     * negative counts: -1 returns 0 and -2 returns 1. Reversing direction restarts the count at
     * zero before the step.
     */
    private fun getSeekingIndex(fastForward: Boolean): Int {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "getSeekingIndex: Initial Value: $seekingIndex")
        }

        // Restart the index on a fresh seek or when the seek direction changes
        if (seekingIndex == Int.MAX_VALUE || (seekingIndex < 0 && fastForward) || (seekingIndex > 0 && !fastForward)) {
            seekingIndex = 0
        }

        if (fastForward) {
            ++seekingIndex
        } else {
            --seekingIndex
        }

        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "getSeekingIndex: Final Value: $seekingIndex")
        }

        // The count is offset by one toward zero so that the first tap in either direction maps to
        // key 0, the 1x speed.
        return if (fastForward) {
            abs(seekingIndex - 1) % 3
        } else {
            abs(seekingIndex + 1) % 3
        }
    }

    /**
     * An MVPD login outranks ISP authentication; with neither, the session reports
     * unauthenticated.
     */
    override fun authType(): SessionAffiliateAnalyticsCallback.AuthenticationType {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "authType")
        }
        return when {
            accountRepository.isMvpdAccountLoggedIn -> SessionAffiliateAnalyticsCallback.AuthenticationType.AUTHENTICATED
            accountRepository.isIpAuthenticated -> SessionAffiliateAnalyticsCallback.AuthenticationType.ISP
            else -> SessionAffiliateAnalyticsCallback.AuthenticationType.UNAUTHENTICATED
        }
    }

    /**
     * Starts or restarts a hold-seek. The previous interval is cancelled first, so only one seek
     * loop ever ticks, and playback is paused while seeking. The multiplier is chosen once per
     * call, so repeated taps raise the speed. Each tap restarts the loop at the new speed.
     */
    fun handleVideoSeek(isFastForward: Boolean) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "handleVideoSeek: [ff=$isFastForward]")
        }

        seekDisposable.dispose()

        if (videoPlayerMediator.isActive) {
            videoPlayerMediator.pauseVideo()
        }

        playerControlsEventListener?.onVideoSeeking(isFastForward)

        // Captured before seeking so the disposal callback can report the whole jump from here to
        // wherever seeking stopped.
        val originalPlaybackPosition = videoPlayerMediator.currentPosition
        val seekingIndex = getSeekingIndex(isFastForward)

        // Ticks at once and then every 50 ms on the main thread. For example, at multiplier 5 each
        // tick moves the playhead 6.25 seconds, so about 125 seconds per second of holding.
        seekDisposable = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose {
                videoExperienceInsights.seek(originalPlaybackPosition, videoPlayerMediator.currentPosition)
            }
            .subscribe({
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Seeking")
                }
                // A key missing from the array falls back to a multiplier of 1.
                seekVideo(isFastForward, fastForwardRewindMultipliers[seekingIndex, 1])

            }, { error ->
                println(LogLevel.ERROR, loggingTag, "onVideoFastForward: $error")
            })

        // getAndSet keeps trackSeekStart to the first tap of a seek session; later taps find the
        // flag already set.
        if (!seeking.getAndSet(true)) {
            trackSeekStart(isFastForward)
        }
    }

    override fun onUpNextEvent() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onUpNextEvent")
        }
        upNextEvent()
    }

    /**
     * Default step of 1250 ms per tick, scaled by the multiplier.
     */
    internal open fun seekVideo(isFastForward: Boolean, multiplier: Int) {
        seekVideo(isFastForward, multiplier, 1250L)
    }

    /**
     * Moves the playhead by amount × multiplier and stops the hold-seek when a bound is crossed.
     * Example: at 60000 ms with multiplier 20 and amount 1250, the target is 85000 ms. A target at
     * or past the duration ends seeking without moving the player and tells the controls it
     * reached the end. A target at or below the minimum is clamped to the minimum, and playback
     * resumes. Does nothing while the mediator is inactive.
     */
    internal open fun seekVideo(isFastForward: Boolean, multiplier: Int, amount: Long) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "seekVideo: ${if (isFastForward) "FF" else "RW"}")
        }

        if (videoPlayerMediator.isActive) {
            val duration = videoPlayerMediator.contentDuration
            val current = videoPlayerMediator.currentPosition
            val targetPosition = if (isFastForward) {
                current + (amount * multiplier)
            } else {
                current - (amount * multiplier)
            }

            if (targetPosition >= duration) {
                seekDisposable.dispose()
                seeking.set(false)
                resetSeeking()
                trackSeekStop(targetPosition)
                // The player is not moved here; the controls listener decides what reaching the
                // end means.
                playerControlsEventListener?.seekedToEnd()
            } else if (targetPosition <= minimumPosition()) {
                seekDisposable.dispose()
                val newPosition = minimumPosition()
                videoPlayerMediator.seek(newPosition)
                videoPlayerMediator.resumeVideo()
                playerControlsEventListener?.resetPlayerControls(true)
                seeking.set(false)
                resetSeeking()
                trackSeekStop(newPosition)
            } else {
                videoPlayerMediator.seek(targetPosition)
            }
        }
    }

    /**
     * One-shot seek by a fixed amount that shares the clamping rules of seekVideo but moves the
     * player with the given seek type. An amount of -1 (STARTOVER_AMOUNT) ignores direction and
     * jumps to the minimum position. Any running hold-seek is cancelled first.
     */
    fun seekVideoByAmount(forward: Boolean, amount: Long, seekType: VideoPlayerMediator.SeekType) {
        val isFastForward = forward
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "seekVideoByAmount: [isFastForward=${if (isFastForward) "FF" else "RW"}, amount=$amount]")
        }

        if (videoPlayerMediator.isActive) {
            val duration = videoPlayerMediator.contentDuration
            // An amount of -1 jumps straight to the earliest seekable position
            val targetPosition = if (amount == -1L) {
                minimumPosition()
            } else {
                val current = videoPlayerMediator.currentPosition
                if (isFastForward) {
                    current + amount
                } else {
                    current - amount
                }
            }

            seekDisposable.dispose()
            if (targetPosition >= duration) {
                // Clearing the flag ends any hold-seek session. If none was active, a start is
                // tracked here, so every trackSeekStop is preceded by a trackSeekStart.
                if (!seeking.getAndSet(false)) {
                    trackSeekStart(isFastForward)
                }
                trackSeekStop(targetPosition)
                playerControlsEventListener?.seekedToEnd()
            } else if (targetPosition <= minimumPosition()) {
                val newPosition = minimumPosition()
                videoPlayerMediator.seek(newPosition, seekType)
                videoPlayerMediator.resumeVideo()
                playerControlsEventListener?.resetPlayerControls(false)
                if (!seeking.getAndSet(false)) {
                    trackSeekStart(isFastForward)
                }
                trackSeekStop(newPosition)
            } else {
                if (!seeking.getAndSet(false)) {
                    trackSeekStart(isFastForward)
                }
                trackSeekStop(targetPosition)
                // Tracking is sent before the seek is issued, so the stop event carries the target
                // position and not a reading taken after the seek.
                videoPlayerMediator.seek(targetPosition, seekType)
            }
        }
    }

    /**
     * Seeks to an absolute position as a scrub, taking the direction from whether the target lies
     * past the current position. A target equal to the current position counts as rewind. The
     * bounds and seek tracking follow seekVideoByAmount.
     */
    fun seekVideoToPosition(position: Long) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "seekVideoToPosition: [position=$position]")
        }

        if (videoPlayerMediator.isActive) {
            val duration = videoPlayerMediator.contentDuration
            val isFastForward = position > videoPlayerMediator.currentPosition
            seekDisposable.dispose()
            if (position >= duration) {
                if (!seeking.getAndSet(false)) {
                    trackSeekStart(isFastForward)
                }
                trackSeekStop(position)
                playerControlsEventListener?.seekedToEnd()
            } else if (position <= minimumPosition()) {
                val newPosition = minimumPosition()
                videoPlayerMediator.seek(newPosition, VideoPlayerMediator.SeekType.SCRUB)
                videoPlayerMediator.resumeVideo()
                playerControlsEventListener?.resetPlayerControls(false)
                if (!seeking.getAndSet(false)) {
                    trackSeekStart(isFastForward)
                }
                trackSeekStop(newPosition)
            } else {
                if (!seeking.getAndSet(false)) {
                    trackSeekStart(isFastForward)
                }
                trackSeekStop(position)
                videoPlayerMediator.seek(position, VideoPlayerMediator.SeekType.SCRUB)
            }
        }
    }

    /**
     * Builds the platform media session with the transport actions this content allows. Linear
     * playback exposes only stop and pause, so remotes cannot seek or skip. A playlist adds
     * previous and next. Null title or art URI are passed on as empty strings.
     */
    internal fun setupMediaSession(
        title: String?,
        artUri: String?,
        hasPlaylist: Boolean = false,
        requiresLinearPlayback: Boolean = false
    ) {
        var actions = if (requiresLinearPlayback) {
            PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE
        } else {
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_STOP
        }
        if (hasPlaylist) {
            actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        }

        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "setupMediaSession")
        }

        // INIT is tracked before the session is built.
        trackMediaEvent(VideoPlaybackAction.INIT)
        mediaSessionHandler.buildMediaSession(actions, title ?: "", artUri ?: "", playerControlsEventListener?.getMediaSessionListener())
    }

    /**
     * Any non-zero volume is muted to 0, and zero volume is restored to full (1f) rather than to
     * an earlier level. Returns whether sound is on afterwards.
     */
    fun toggleVolumeMute(): Boolean {
        if (videoPlayerMediator.playerVolume != 0f) {
            videoPlayerMediator.playerVolume = 0f
            trackHeaderEvent(VideoHeaderEvent.EventAction.MUTE)
        } else {
            videoPlayerMediator.playerVolume = 1f
            trackHeaderEvent(VideoHeaderEvent.EventAction.UN_MUTE)
        }
        return videoPlayerMediator.playerVolume > 0f
    }

    /**
     * Wires the player to a view and the hosting activity: it creates the audio focus helper,
     * registers this handler for player events, attaches the view and applies the caption setting.
     * It then builds the ad manager when the feature flag allows. Calling it again replaces the
     * audio focus helper and ad manager.
     */
    fun bindToView(context: ComponentActivity, playerView: VideoPlayerView, adView: ViewGroup?) {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusHelper = AudioFocusHelper(manager)
        newRelicUtils.enable(context)
        videoPlayerMediator.setEventListener(this)
        videoPlayerMediator.attachToPlayerView(playerView, context)

        val captioningManager = context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager?
        showCaptions = captioningManager != null && captioningManager.isEnabled
        // Amazon devices may use the app's own caption toggle instead of the system setting
        if (Build.MANUFACTURER.isAmazonDevice() && !featureConfigRepository.useSystemOnOffCaptionToggle) {
            showCaptions = featureConfigRepository.localCaptionToggleEnabled
        }
        // The same flag is reported later through closedCaptioningEnabled(), so the player and
        // analytics agree.
        videoPlayerMediator.setClosedCaptionsEnabled(showCaptions)

        if (featureConfigRepository.isBraneLioEnabled && adView != null) {
            adManager = AdManager.Builder()
                .context(context.applicationContext)
                .adView(adView)
                .configurationUrl(featureConfigRepository.braneLioConfigurationUrl)
                .analyticsUrl(featureConfigRepository.braneLioAnalyticsUrl)
                .adEventListener(this)
                .build()
        }
    }

    /**
     * Sending STOPPED tracks a STOP only if an item was recorded as playing; a second detach
     * tracks nothing more.
     */
    fun detachView(context: ComponentActivity, playerView: VideoPlayerView) {
        videoPlayerMediator.detach(context, playerView)
        sendAnalyticsForEvent(PlaybackStateCompat.STATE_STOPPED)
    }

    /**
     * Null arguments reset each field to an empty string or 0 instead of keeping the old value.
     */
    fun updateAnalyticsData(
        rowName: String?,
        pageName: String?,
        videoIndex: Int?,
        rowNumber: Int?,
        analyticsTilePlacement: String? = null
    ) {
        this.rowName = rowName ?: ""
        this.pageName = pageName ?: ""
        this.videoIndex = videoIndex ?: 0
        this.rowNumber = rowNumber ?: 0
        this.analyticsTilePlacement = analyticsTilePlacement ?: ""
    }

    fun updateCurrentPosition(position: Long) {
        playbackCurrentPosition = position
        mediaSessionHandler.onUpdateCurrentPosition(position)
    }

    /**
     * Subscribes to bus commands and forwards them to the controls listener on the main thread.
     * Transport commands are dropped until initialPlaybackStarted is true. Deep links pass through
     * regardless and are received on the IO scheduler. Calling onStart twice without onStop would
     * register duplicate handlers.
     */
    open fun onStart() {
        busCompositeDisposable.addAll(
            bus.listen(VideoPlayerEvents.Next::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { playerControlsEventListener?.playNextVideoForEvent() },
            bus.listen(VideoPlayerEvents.Previous::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { playerControlsEventListener?.playPreviousVideoForEvent() },
            bus.listen(VideoPlayerEvents.Play::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { playerControlsEventListener?.handlePlay() },
            bus.listen(VideoPlayerEvents.Pause::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { playerControlsEventListener?.handlePause() },
            bus.listen(VideoPlayerEvents.FF::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { ffVideoEvent -> playerControlsEventListener?.handleFf(ffVideoEvent.value) },
            bus.listen(VideoPlayerEvents.RW::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { rwVideoEvent -> playerControlsEventListener?.handleRw(rwVideoEvent.value) },
            bus.listen(VideoPlayerEvents.StartOver::class.java)
                .filter { initialPlaybackStarted }
                .observeOn(schedulerProvider.mainThread())
                .subscribe { playerControlsEventListener?.handleStartOver() },
            bus.listen(DeepLinkMessage::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe { (link) -> playerControlsEventListener?.handleDeepLink(link) }
        )
    }

    /**
     * Cancels any hold-seek loop so it does not keep moving the playhead while the screen is
     * paused; the cancellation still reports the seek to insights.
     */
    open fun onPause() {
        seekDisposable.dispose()
    }

    open fun onResume() {
        // Only an explicit refusal shows an error; if bindToView has not run, the helper is null
        // and the comparison with false fails, so nothing happens.
        if (audioFocusHelper?.requestAudioFocus() == false) {
            displayError()
        }
    }

    /**
     * Clears rather than disposes the bus container, so onStart can reuse it. The media session is
     * released here and rebuilt through setupMediaSession.
     */
    open fun onStop() {
        audioFocusHelper?.abandonAudioFocus()
        busCompositeDisposable.clear()
        mediaSessionHandler.release()
    }

    /**
     * Any state other than paused asks the screen to stay on, including stopped and error.
     */
    internal fun setMediaSessionState(playbackState: Int) {
        mediaSessionHandler.updateSessionState(playbackState)
        sendAnalyticsForEvent(playbackState)
        videoPlaybackEventListener?.updateScreenState(playbackState != PlaybackStateCompat.STATE_PAUSED)
    }

    /**
     * Maps a player state to analytics events. PLAYING with the same media id tracks PLAY (a
     * resume). PLAYING with a new id tracks content consumed, then START, and records the id.
     * STOPPED tracks STOP once and forgets the id. For example, playing "a", pausing and playing
     * "a" again gives START, PAUSE, PLAY. Switching to "b" then gives another START. A null
     * listener yields an empty media id.
     */
    internal fun sendAnalyticsForEvent(playbackState: Int) {
        val mediaId = videoPlaybackEventListener?.getMediaId() ?: ""
        when (playbackState) {
            PlaybackStateCompat.STATE_STOPPED -> {
                if (currentlyPlayingMediaId != null) {
                    trackMediaEvent(VideoPlaybackAction.STOP)
                    currentlyPlayingMediaId = null
                }
            }
            PlaybackStateCompat.STATE_PAUSED -> trackMediaEvent(VideoPlaybackAction.PAUSE)
            PlaybackStateCompat.STATE_PLAYING -> {
                // A new media id means playback of a different item has started
                if (mediaId == currentlyPlayingMediaId) {
                    trackMediaEvent(VideoPlaybackAction.PLAY)
                } else {
                    trackContentConsumed()
                    trackMediaEvent(VideoPlaybackAction.START)
                    currentlyPlayingMediaId = mediaId
                }
            }
            PlaybackStateCompat.STATE_FAST_FORWARDING -> trackMediaEvent(VideoPlaybackAction.SEEK_FORWARD)
            PlaybackStateCompat.STATE_REWINDING -> trackMediaEvent(VideoPlaybackAction.SEEK_BACKWARD)
            PlaybackStateCompat.STATE_ERROR -> trackMediaEvent(VideoPlaybackAction.ERROR)
            // CONNECTING also tracks START but leaves the recorded id untouched, so the following
            // PLAYING for a new item tracks START again.
            PlaybackStateCompat.STATE_CONNECTING -> trackMediaEvent(VideoPlaybackAction.START)
            else -> Unit
        }
    }

    internal fun toggleVideoBuffering(isBuffering: Boolean) {
        videoPlaybackEventListener?.toggleVideoBuffering(isBuffering)
    }

    internal fun updateAspectRatio(aspectRatio: Float) {
        videoPlaybackEventListener?.updateAspectRatio(aspectRatio)
    }

    internal fun playbackEnded() {
        // Closes the gate so bus transport commands are ignored until playback starts again.
        initialPlaybackStarted = false
        videoPlaybackEventListener?.playbackEnded()
    }

    internal fun upNextEvent() {
        playerControlsEventListener?.upNextEvent()
    }

    internal fun displayNetworkError() {
        trackMediaEvent(VideoPlaybackAction.ERROR)
        videoPlaybackEventListener?.displayNetworkError()
    }

    /**
     * Every error display also tracks an ERROR media event, including the audio focus failure from
     * onResume.
     */
    internal fun displayError() {
        trackMediaEvent(VideoPlaybackAction.ERROR)
        videoPlaybackEventListener?.displayError()
    }

    internal fun displayError(message: String?) {
        trackMediaEvent(VideoPlaybackAction.ERROR)
        videoPlaybackEventListener?.displayError(message)
    }

    internal fun clearCommands() {
        playerControlsEventListener?.clearCommands()
    }

    /**
     * Returns the counter to the no-seek sentinel, so the next tap starts again at the 1x speed.
     */
    internal open fun resetSeeking() {
        seekingIndex = Int.MAX_VALUE
    }

    override fun interactiveAdException(exception: Exception) {
        newRelicUtils.recordHandledException(exception)
    }

    override fun interactiveAdStarted() {
        playerControlsEventListener?.detachPlayerControls()
    }

    override fun interactiveAdFinished() {
        playerControlsEventListener?.attachPlayerControls()
    }

    /**
     * Passes the position straight to the mediator without clamping, seek tracking or cancelling a
     * hold-seek.
     */
    fun preSeekVideoToPosition(position: Long) {
        videoPlayerMediator.preSeek(position)
    }

    // Live streams cannot be sought before the broadcast start offset
    private fun minimumPosition(): Long {
        // Example: a live stream with a 30000 ms offset gives 30000; live with offset 0, or any
        // non-live media, gives 0. The offset is read twice, so a subclass should return a stable
        // value.
        return if (isMediaLive() && broadcastStartOffsetMs() > 0L) broadcastStartOffsetMs() else 0L
    }

    /**
     * Reports 0 while the mediator is inactive instead of reading its duration.
     */
    override fun duration(): Long = if (videoPlayerMediator.isActive) videoPlayerMediator.contentDuration else 0L

    override fun currentPosition(): Long = playbackCurrentPosition

    override fun closedCaptioningEnabled(): Boolean = showCaptions

    /**
     * An explicit placement wins; otherwise one is built, e.g. page "home", row 2, row name
     * "Featured", slot 4 gives "home:row2:Featured:slot4".
     */
    override fun tilePlacement(): String = analyticsTilePlacement.ifEmpty {
        "%1\$s:row%2\$s:%3\$s:slot%4\$s".format(pageName, rowNumber, rowName, videoIndex)
    }

    override fun screen(): String = rowName

    override fun startType(): String = startType

    /**
     * Fractional frame rates are truncated toward zero by toInt().
     */
    override fun videoFramerate(): Int = videoPlayerMediator.frameRate.toInt()

    override fun endCardSecondsRemaining(): Int = upNextSecondsRemaining

    override fun affiliateId(): String = accountRepository.mvpdAnalyticsId ?: ""

    override fun affiliateAbbreviation(): String = accountRepository.mvpdAbbreviation ?: ""

    override fun affiliateName(): String = accountRepository.mvpdName ?: ""

    override fun productSubscriptions(): String = entitlementManager.buildProductSubscriptions()

    override fun categoryCodes(): String = entitlementManager.buildCategoryCodes()

    /**
     * Offset in milliseconds before which live content cannot be sought; only used when
     * isMediaLive() is true.
     */
    internal abstract fun broadcastStartOffsetMs(): Long

    override fun dssPlayerVersion(): String = "9.8.1"

    override fun isChromecasting(): Boolean = false

    override fun isConvivaGdprConsentGiven(): Boolean = true

    abstract fun isMediaLive(): Boolean

    override fun needsUserCompliance(): Boolean = false

    override fun playerName(): String = "ExoPlayer"

    override fun playerOrientation(): String = "Full Screen"

    override fun playerVersion(): String = "1.2.0"

    override fun sourceApplication(): String = ""

    internal abstract fun trackContentConsumed(): Boolean

    internal abstract fun trackHeaderEvent(action: VideoHeaderEvent.EventAction)

    /**
     * Called for every playback state change and error shown, so implementations receive a high
     * volume of calls.
     */
    internal abstract fun trackMediaEvent(action: VideoPlaybackAction)

    internal abstract fun trackSeekStart(isFastForward: Boolean)

    /**
     * Receives the clamped position when a seek hit the start bound, and the raw target, possibly
     * past the duration, when it hit the end.
     */
    internal abstract fun trackSeekStop(newPositionInMs: Long)

}

const val ANALYTICS_PLAY_LOCATION_MORE_CONTENT_LABEL = "more content"
const val EXTRA_START_TYPE = "extra_start_type"
const val START_TYPE_MANUAL = "manual"
const val START_TYPE_MANUAL_MORE_CONTENT = "manual:more_content"

/**
 * Matches the amount that seekVideoByAmount treats as a jump to the minimum position.
 */
const val STARTOVER_AMOUNT = -1

/**
 * Same pattern as the fallback built in tilePlacement().
 */
const val TILE_PLACEMENT_TEMPLATE = "%1\$s:row%2\$s:%3\$s:slot%4\$s"

private const val NOT_SEEKING = Int.MAX_VALUE
private const val FAST_FORWARD_REWIND_VALUE = 1250

/**
 * Equals the tick period, in milliseconds, of the hold-seek interval.
 */
const val SEEK_PERIOD = 50L
const val SEEK_INDEX_RATIO = 3
const val SEEK_SPEED_CAPACITY = 3
/**
 * SEEK_SPEED_LONG and SEEK_SPEED_MEDIUM equal the 20x and 5x multipliers stored in the init block.
 */
const val SEEK_SPEED_LONG = 20
const val SEEK_SPEED_MEDIUM = 5
const val TEN_SECONDS_LEFT_TO_SHOW_UP_NEXT = 10
