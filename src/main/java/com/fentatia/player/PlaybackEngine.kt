/*
 * Acts as a single entry point that a host screen uses to drive video playback. It forwards calls
 * to the video player, the player adapter, the shared event hub and the lifecycle-aware delegates.
 * A typical order is: attachToPlayerView wires rendering, controls and audio. Lifecycle, input and
 * configuration callbacks are then forwarded. fetchMediaItem loads media through the session store
 * and, on success, hands the session to AMP. lifecycleDestroy tears everything down and releases
 * the player. The `events` hub is the shared state that most setters publish to, and many of them
 * keep no state of their own.
 */
package com.fentatia.player

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player

import com.fentatia.player.bif.BifSpec
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.getUriFromResource
import com.fentatia.player.delegates.trickplay.ThumbnailDownloadManager
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.event.Schedule
import com.fentatia.player.event.SkipViewSchedule
import com.fentatia.player.mel.InterstitialControllerFactory
import com.fentatia.player.mel.PlaybackSessionFactory
import com.fentatia.player.provider.PlaybackEngineActionProvider
import com.fentatia.player.session.SessionStore
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.jalvivik.androidmediaplugin.AMPProvider
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackContextOptions
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.adapters.PlayerAdapter
import com.jalnovo.sdk.media.qoe.PlaybackMode
import com.jalnovo.sdk.media.qoe.ProductType

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlin.math.min

import org.joda.time.DateTime

import timber.log.Timber

/**
 * The lifecycle delegates default to a wrapper over the controller delegates. Thumbnail downloads
 * default to RxJava's single-thread scheduler, so they run one after another off the caller's
 * thread.
 */
class PlaybackEngine(
	val player: Player,
	val videoPlayer: VideoPlayer,
	val playerAdapter: PlayerAdapter,
	val events: PlayerEvents,
	val preferences: PlayerPreferences,
	val streamConfigStore: StreamConfigStore,
	val engineProperties: EngineProperties,
	val ampProvider: AMPProvider?,
	val errorMapper: BTMPErrorMapper,
	val sessionStore: SessionStore,
	val controllerDelegates: ControllerDelegates,
	val playbackSessionFactory: PlaybackSessionFactory,
	val interstitialControllerFactory: InterstitialControllerFactory,
	val lifecycleAwareDelegates: LifecycleAwareDelegates = LifecycleAwareDelegates(controllerDelegates.delegates),
	val thumbnailDownloadManager: ThumbnailDownloadManager = ThumbnailDownloadManager(
		events = events,
		scheduler = Schedulers.single()
	)
) {

	public fun setShutterImageUri(uri: Uri) {
		events.shutterImageUriChanged(uri)
	}

	/**
	 * Resolves the drawable resource to a Uri first, so both shutter setters end in the same
	 * shutterImageUriChanged event.
	 */
	public fun setShutterImage(context: Context, @DrawableRes drawableResourceId: Int) =
		setShutterImageUri(getUriFromResource(context, drawableResourceId))

	public fun setStartTimeOffsetMs(milliseconds: Long) {
		videoPlayer.setStartTimeOffset(milliseconds)
	}

	public fun setEstimatedMaxTime(milliseconds: Long) {
		events.estimatedMaxTime(milliseconds)
	}

	/**
	 * Clears per-media state before new media: it zeroes the start and estimated-max offsets and
	 * the end offset, drops live display, clears skip and up-next schedules, and calls
	 * resetForNewMedia last.
	 */
	public fun resetOffsets() {
		setStartTimeOffsetMs(0)
		setEstimatedMaxTime(0)
		events.showAsLive(false)
		events.endTimeOffset(0)
		events.preSeek(-1)
		events.skipViewSchedule(listOf())
		events.upNext().upNextSchedule(Schedule())
		events.resetForNewMedia()
	}

	public fun setSkipViewSchedules(skipViewSchedules: List<SkipViewSchedule>) {
		events.skipViewSchedule(skipViewSchedules)
	}

	/**
	 * sets the jump amount in seconds
	 */
	public fun setJumpSeekAmount(seconds: Int) {
		events.jumpSeekAmountChanged(seconds)
	}

	/**
	 * sets the content start date
	 */
	public fun contentStartDate(contentStartDate: DateTime) {
		videoPlayer.setContentStartDate(contentStartDate)
	}

	/**
	 * sets the schedule end date
	 */
	public fun scheduledEndDate(scheduledEndDate: DateTime) {
		videoPlayer.setScheduledEndDate(scheduledEndDate)
	}

	public fun userLeaveHint() {
		lifecycleAwareDelegates.onUserLeaveHint()
	}

	public fun lifecyclePause() {
		lifecycleAwareDelegates.onLifecyclePause()
	}

	public fun lifecycleResume() {
		lifecycleAwareDelegates.onLifecycleResume()
	}

	public fun lifecycleStart() {
		lifecycleAwareDelegates.onLifecycleStart()
	}

	public fun lifecycleStop() {
		lifecycleAwareDelegates.onLifecycleStop()
	}

	public fun onCreateOptionsMenu(menu: Menu) {
		// getItem may yield null, which the let skips.
		for (i in 0 until menu.size()) {
			menu.getItem(i)?.let {
				// Only action providers of type PlaybackEngineActionProvider receive this engine,
				// so this must run after the menu is inflated or no provider is found.
				MenuItemCompat.getActionProvider(it).let { provider ->
					if (provider is PlaybackEngineActionProvider) {
						provider.setPlaybackEngine(this)
					}
				}
			}
		}
	}

	/**
	 * Publishes the key event to the player events. Always returns false.
	 */
	public fun dispatchKeyEvent(event: KeyEvent): Boolean {
		Timber.d("dispatchKeyEvent $event")
		events.keyEvent(event)
		// Publishing is the only effect, so the caller is told the event was not consumed.
		return false
	}

	public fun dispatchMotionEvent(event: MotionEvent): Boolean {
		events.motionEvent(event)
		return false
	}

	public fun onBackPressed(): Boolean {
		// Delegates are notified before the event is published. The method reports the press as
		// handled whatever they do.
		lifecycleAwareDelegates.onBackPressed()
		events.backPressed()
		return true
	}

	public fun onConfigurationChanged(newConfig: Configuration) {
		events.orientation(newConfig.orientation)
	}

	public fun pipModeChanged(inPictureInPictureMode: Boolean) {
		events.pipModeChanged(inPictureInPictureMode)
		// The mode is reported to the adapter after the PiP event, with true mapped to pip and
		// false to fullScreen.
		updatePlaybackMode(inPictureInPictureMode.toPlaybackMode())
	}

	public fun setThumbnails(observable: Single<List<Single<BifSpec>>>) {
		thumbnailDownloadManager.addAll(observable)
	}

	/**
	 * sets the state of fastForward and rewind buttons
	 */
	public fun setFastForwardAndRewindEnabled(enabled: Boolean) {
		events.fastForwardAndRewindEnabledChanged(enabled)
	}

	/**
	 * sets the active aspect ratio of the player view's video view
	 */
	public fun setActiveAspectRatio(playerView: PlayerView, activeAspectRatio: Float) {
		setActiveAspectRatio(playerView.videoView, activeAspectRatio)
	}

	/**
	 * sets the active aspect ratio of the [view] if it is [Scalable]
	 */
	public fun setActiveAspectRatio(view: View?, activeAspectRatio: Float) {
		(view as? Scalable)?.setActiveAspectRatio(activeAspectRatio) ?: return
	}

	public fun setPlaybackReturnStrategy(returnStrategy: ReturnStrategy) {
		videoPlayer.setPlaybackReturnStrategy(returnStrategy)
	}

	public fun setMaxBitrate(kbps: Int): PlaybackEngine {
		// The rate is capped at MAX_KBPS before multiplying so the product never exceeds
		// Int.MAX_VALUE. For example, 5000 kbps gives 5,000,000 bps. A huge input such as
		// Int.MAX_VALUE becomes 2,147,483 × 1000 = 2,147,483,000. Width and height are passed as
		// -1.
		videoPlayer.setMaxVideoSize(-1, -1, min(MAX_KBPS, kbps) * 1000)
		return this
	}

	public fun attachToPlayerView(
		lifecycleOwner: LifecycleOwner,
		parameters: PlayerViewParameters,
		playerView: PlayerView
	) {
		// The rendering view is set before the controller delegates start observing the lifecycle
		// and view.
		videoPlayer.setRenderingView(playerView.videoView)
		checkSurfaceViewForDRM(playerView)
		controllerDelegates.observe(lifecycleOwner, playerView, parameters)
		// Reads the current stream config on every attach. disableSpatialization selects NEVER,
		// and otherwise AUTO is used.
		val spatializationBehavior = if (streamConfig.disableSpatialization) C.SPATIALIZATION_BEHAVIOR_NEVER else C.SPATIALIZATION_BEHAVIOR_AUTO
		val audioAttributes = AudioAttributes.Builder()
			.setUsage(C.USAGE_MEDIA)
			.setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
			.setSpatializationBehavior(spatializationBehavior)
			.build()
		// Whether audio focus is requested comes from the view parameters rather than being fixed
		// here.
		videoPlayer.setAudioAttributes(audioAttributes, parameters.shouldRequestAudioFocus)
		// Layer visibility is set before events.attach so the attach event sees the VOD layout.
		applyVODLayerCouplingDecoupling()
		events.attach()
	}

	public fun detachFromPlayerView() {
		// Only unbinds the rendering view. Controller observation and audio attributes set during
		// attach are not undone here.
		videoPlayer.setRenderingView(null)
	}

	//region VOD Layer Coupling / Decoupling
	private fun applyVODLayerCouplingDecoupling() {
		// Hide the live controls layer right away.
		events.hideLayer(R.id.tag_layer_live_controls)

		// Sync the VOD controls layer with the media controls.
		events.syncLayerWithControls(R.id.tag_layer_vod_controls)
	}
	//endregion

	//region Audio
	public fun setAudioSettings(language: String?, isAudioDescriptive: Boolean) {
		videoPlayer.preferredAudioLanguage = language
		videoPlayer.shouldPreferDescriptiveAudio(isAudioDescriptive)
	}
	//endregion

	/**
	 * Signals whether playback should wait for user interaction before starting.
	 * Call this with false to clear the flag.
	 */
	public fun waitForUserInteractionBeforePlaying(waitForUserInteraction: Boolean = true) {
		events.waitForUserInteraction(waitForUserInteraction)
	}

	//region Subtitles
	/**
	 * Responsible for turning subtitles on or off
	 */
	public fun setSubtitleSettings(language: String?, isTextDescriptive: Boolean, displaySubtitles: Boolean) {
		// Turning subtitles off also clears the preferred language and the SDH preference.
		// Re-enabling them therefore needs the language and flag passed again.
		if (displaySubtitles) {
			videoPlayer.setClosedCaptionsEnabled(true)
			videoPlayer.preferredSubtitleLanguage = language
			videoPlayer.shouldPreferSubtitleSDH(isTextDescriptive)
		} else {
			videoPlayer.setClosedCaptionsEnabled(false)
			videoPlayer.preferredSubtitleLanguage = null
			videoPlayer.shouldPreferSubtitleSDH(false)
		}
	}

	public fun setSuppressedAudioLanguages(audioLanguages: List<String>) {
		videoPlayer.setSuppressedAudioLanguages(audioLanguages)
	}

	public fun setSuppressedSubtitleLanguages(subtitleLanguages: List<String>) {
		videoPlayer.setSuppressedSubtitleLanguages(subtitleLanguages)
	}

	/**
	 * Not cached: every read asks the store, so callers always get its current config.
	 */
	public val streamConfig: StreamConfig get() = streamConfigStore.streamConfig()

	/**
	 * Should be called as interstitials become visible or invisible.
	 */
	public fun interstitialVisible(visible: Boolean) {
		events.interstitialVisible(visible)
	}

	/**
	 * Should be called when invoking [Activity.finish]
	 */
	public fun onActivityFinish() {
		lifecycleAwareDelegates.onActivityFinish()
	}

	public fun lifecycleDestroy() {
		// Teardown order: the session is cleared and the adapter cleaned first, then delegates,
		// thumbnails and stream config. Events are destroyed next, and the video player is
		// released last.
		sessionStore.clear()
		playerAdapter.clean()
		lifecycleAwareDelegates.onLifecycleDestroy()
		thumbnailDownloadManager.clear()
		streamConfigStore.onDestroyPlayer()
		events.destroy()
		videoPlayer.release()
	}

	public fun fetchMediaItem(
		descriptor: MediaDescriptor,
		mediaApi: MediaApi,
		playbackIntent: PlaybackIntent,
		productType: ProductType,
		isPreBuffering: Boolean,
		isOffline: Boolean,
		playbackSnapshotsEnabled: Boolean,
		contentKeys: Map<String, String>,
		data: Map<String, Any?>,
		interactionId: String?,
		startupContext: Map<String, Any?>?,
		pqmVersion: String?,
		pqmGroupId: String?,
		videoPlayerName: String = "AndroidXMedia3",
		videoPlayerVersion: String = "1.2.0"
	): Single<out MediaItem> {

		// Arguments are positional, so their order must match the PlaybackContextOptions
		// constructor. The player name and version default to fixed strings.
		val playbackContextOptions = PlaybackContextOptions(
			playbackIntent,
			productType,
			isPreBuffering,
			isOffline,
			interactionId,
			contentKeys,
			data,
			playbackSnapshotsEnabled,
			startupContext,
			pqmVersion,
			pqmGroupId,
			videoPlayerName,
			videoPlayerVersion
		)

		return fetchMediaItem(
			descriptor = descriptor,
			mediaApi = mediaApi,
			playbackContextOptions = playbackContextOptions
		)
	}

	public fun fetchMediaItem(
		descriptor: MediaDescriptor,
		mediaApi: MediaApi,
		playbackContextOptions: PlaybackContextOptions
	): Single<out MediaItem> {

		// doOnSuccess runs only when the fetch succeeds, on whichever thread emits. A failed fetch
		// passes its error through without publishing to AMP or firing mediaItemFetched.
		return sessionStore
			.fetchMediaItem(
				descriptor = descriptor,
				mediaApi = mediaApi,
				playbackContextOptions = playbackContextOptions
			)
			.doOnSuccess {
				publishSessionToAMP()
				events.adEvents().mediaItemFetched(it)
			}
	}

	/**
	 * Provides the playback session and interstitial controller to AMP. Called after each successful fetchMediaItem.
	 */
	public fun publishSessionToAMP() {
		// With no AMP provider nothing is published. Otherwise each call asks both factories
		// afresh for a session and a controller.
		ampProvider?.providePlaybackSession(session = playbackSessionFactory.playbackSession())
		ampProvider?.provideInterstitialController(controller = interstitialControllerFactory.interstitialController())
	}

	public fun createPlaybackSessionIfMissingAndSetReturnStrategy() {
		Timber.d("playback: createPlaybackSessionIfMissingAndSetReturnStrategy")
		// Listeners are set before the session is created. The session store is then handed to the
		// video player as the return strategy.
		ensureListenersAreSet()
		sessionStore.createPlaybackSessionIfMissing()
		setPlaybackReturnStrategy(sessionStore)
	}

	private fun ensureListenersAreSet() {
		playerAdapter.setListeners()
	}

	private fun checkSurfaceViewForDRM(playerView: PlayerView) {
	}

	private fun updatePlaybackMode(playbackMode: PlaybackMode) {
		playerAdapter.onPlaybackModeChanged(playbackMode)
	}

	/**
	 * Delegates to SessionStore.cleanUpForNextSession.
	 */
	public fun cleanUpForNextSession(playbackIntent: PlaybackIntent): Observable<Unit> {
		return sessionStore.cleanUpForNextSession(playbackIntent)
	}

	public companion object {
		/**
		 * Equals 2,147,483, the largest kbps whose value times 1000 still fits in an Int.
		 */
		const val MAX_KBPS: Int = Int.MAX_VALUE / 1000
	}
}

/**
 * Maps the PiP flag to the QoE playback mode reported through updatePlaybackMode.
 */
private fun Boolean.toPlaybackMode(): PlaybackMode =
	if (this) PlaybackMode.pip else PlaybackMode.fullScreen
