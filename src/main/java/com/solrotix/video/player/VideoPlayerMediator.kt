/*
 * Exposes a VideoPlaybackManager to the app by forwarding nearly every call to the wrapped
 * manager, and adds a few helpers of its own. Those helpers set the Cookie header on the HTTP data
 * source, schedule the up-next overlay, map app seek types to player seek sources, and build
 * analytics metadata from the account, entitlement, favorites and login repositories. A
 * PlayerBindings object and a CompositeDisposable hold the per-attachment state. detach() clears
 * both, so an attach followed by detach() leaves no listener or subscription behind. When an item
 * first plays, seekInitialProgress runs three steps in a fixed order: reset offsets, enable or
 * disable seeking, then pre-seek.
 */
package com.solrotix.video.player

import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.media3.datasource.okhttp.OkHttpDataSource

import com.fentatia.player.PlayerClickEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.SeekSource
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.event.Schedule
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.qoe.ProductType
import com.solrotix.account.AccountRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.dss.player.toDssPlayerStreamType
import com.solrotix.dss.player.drm.AuthDrmInfoProvider
import com.solrotix.dss.player.manager.EspnPlayerEvents
import com.solrotix.dss.player.manager.VideoPlaybackManager
import com.solrotix.dss.player.manager.models.MediaType
import com.solrotix.dss.player.view.EspnPlayerView
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesRepository
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.StreamType

import com.google.common.collect.Lists

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

private const val TO_MILLIS = 1000
private const val VARIABLE_NAME_AIRING_TYPE = "AiringType"
private const val VARIABLE_NAME_DSS_IDENTIFIER = "dssid"
private const val VARIABLE_NAME_ENTITLEMENTS = "Entitlements"
private const val VARIABLE_NAME_HAS_FAVORITES = "HasFavorites"
private const val VARIABLE_NAME_INSIDER_STATUS = "InsiderStatus"
private const val VARIABLE_NAME_LOGIN_STATUS = "LoginStatus"
private const val VARIABLE_NAME_PERSONALIZATION = "Personalization"
private const val VARIABLE_NAME_PURCHASE_METHOD = "PurchaseMethod"
private const val VARIABLE_NAME_VIEWING_MODE = "ViewingMode"
private const val VARIABLE_NAME_WAS_PERSONALIZED = "WasPersonalized"
private const val VARIABLE_VALUE_ACTIVE_SUBSCRIPTIONS = "active"
private const val VARIABLE_VALUE_GENERAL_NO_LC = "no"
private const val VARIABLE_VALUE_GENERAL_YES_LC = "yes"
private const val VARIABLE_VALUE_INACTIVE_SUBSCRIPTION = "inactive"
private const val VARIABLE_VALUE_NOT_SUBSCRIBED = "not subscribed"
private const val VARIABLE_VALUE_VIEWING_MODE_FULL_SCREEN = "full screen"
private const val VARIABLE_VALUE_LOGIN_STATUS_LOGGED_IN = "logged in"
private const val VARIABLE_VALUE_LOGIN_STATUS_LOGGED_OUT = "logged out"
private const val VARIABLE_NAME_ENTITLEMENTS_STATUS = "entitlements_status"
private const val VARIABLE_NAME_PERSONALIZATION_AUTOSTART = "autostart"
private const val VARIABLE_NAME_PERSONALIZATION_ALERTS = "alerts"
private const val VARIABLE_NAME_PERSONALIZATION_FAVORITES = "favorites"
private const val VARIABLE_NAME_PERSONALIZATION_FANTASY = "fantasy"
private const val VARIABLE_NAME_PERSONALIZATION_LEAGUE = "league mgr"
private const val VARIABLE_NAME_UPSTREAM_USER_ID = "usid"

private const val VARIABLE_VALUE_NO_ENTITLEMENTS = "no entitlements"

private const val VARIABLE_NAME_SUBSCRIBER_HAS_BUNDLE = "disneyplusbundle"

/**
 * Mediates setting objects related to the player and the lifecycle. This is just
 * a simple mediator on top of the wrapped [VideoPlaybackManager].
 **/
class VideoPlayerMediator(
    val deviceId: String,
    private val videoPlaybackManager: VideoPlaybackManager,
    private val factory: OkHttpDataSource.Factory,
    private val dssSession: DssSession,
    private val authDrmInfoProvider: AuthDrmInfoProvider,
    private val entitlementManager: EntitlementManager,
    private val accountRepository: AccountRepository,
    private val favoritesRepository: FavoritesRepository,
    private val oneIdRepository: OneIdRepository
) : VideoPlaybackManager {

    /**
     * Built on the same wrapped manager. setEventListener installs its listener and detach()
     * clears it. playMedia(Uri) signals a new stream request through it.
     */
    private val playerBindings: PlayerBindings = PlayerBindings(videoPlaybackManager)
    /**
     * Collects subscriptions handed in through addPlayerEventDisposable. detach() clears the
     * container, which disposes every subscription it holds and leaves it usable for the next
     * attachment.
     */
    private val playerEventDisposables = CompositeDisposable()

    /**
     * Updates the header only while isActive is true, so a call made while the player is idle or
     * only paused changes nothing. A null cookie is sent as an empty Cookie value rather than
     * dropping the header. The header goes on the factory passed to the constructor.
     */
    fun setToken(cookie: String?) {
        if (isActive) {
            factory.setDefaultRequestProperties(mapOf("Cookie" to (cookie ?: "")))
        }
    }

    /**
     * Converts the app's StreamType into the player library's stream type before asking the
     * provider to create the DRM info for it.
     */
    fun createAuthDrmInfo(streamType: StreamType, defaultLicenseUrl: String) {
        authDrmInfoProvider.createAuthDrmInfo(streamType.toDssPlayerStreamType(), defaultLicenseUrl)
    }

    /**
     * Counts the window back from the end of the content. With contentDuration 3,600,000 and
     * secondsLeft 20, the window is 20,000 ms and the schedule is Schedule(3,580,000, 20,000). The
     * duration is read from the manager at call time, so calling this before the duration is known
     * gives a different start.
     */
    fun scheduleUpNext(secondsLeft: Long) {
        val secondsInMilliseconds = TimeUnit.SECONDS.toMillis(secondsLeft)
        setUpNextSchedule(Schedule(contentDuration - secondsInMilliseconds, secondsInMilliseconds))
    }

    fun setEventListener(bindingEventListener: PlayerBindings.BindingEventListener) {
        playerBindings.eventListener = bindingEventListener
    }

    /**
     * Returns true if the player is buffering, playing or prepared.
     */
    val isActive: Boolean get() {
        return videoPlaybackManager.isBuffering() || videoPlaybackManager.isPlaying() ||
            videoPlaybackManager.isPrepared()
    }

    override fun resetPlayer(mediaType: MediaType) {
        videoPlaybackManager.resetPlayer(mediaType)
    }

    override fun resetPlayerIfNeeded(mediaType: MediaType): Boolean {
        return videoPlaybackManager.resetPlayerIfNeeded(mediaType)
    }

    override fun isBuffering(): Boolean {
        return videoPlaybackManager.isBuffering()
    }

    override fun isPaused(): Boolean {
        return videoPlaybackManager.isPaused()
    }

    override fun isPlaying(): Boolean {
        return videoPlaybackManager.isPlaying()
    }

    override fun isPrepared(): Boolean {
        return videoPlaybackManager.isPrepared()
    }

    override val manifest: Any?
        get() = videoPlaybackManager.manifest

    override var preferredSubtitleLanguage: String?
        get() = videoPlaybackManager.preferredSubtitleLanguage
        set(value) {
            videoPlaybackManager.preferredSubtitleLanguage = value
        }

    /**
     * Does nothing on purpose; captions are switched through setClosedCaptionsEnabled instead.
     */
    override fun toggleClosedCaptions(enabled: Boolean) {
        // No-op
    }

    override fun toggleLockPlayerControlsForAccessibility(shouldLock: Boolean) {
        // No-op
    }

    override val frameRate: Double
        get() = videoPlaybackManager.frameRate

    /**
     * Seeks without a source are tagged as SkipSource, the same source that
     * SeekType.FORWARD_REVERSE maps to.
     */
    override fun seek(seekPosition: Long) {
        videoPlaybackManager.seek(seekPosition, SeekSource.SkipSource)
    }

    override fun seek(seekPosition: Long, seekSource: SeekSource) {
        videoPlaybackManager.seek(seekPosition, seekSource)
    }

    /**
     * Converts the app-level SeekType with toOttSeekSource so callers never handle SeekSource
     * directly.
     */
    fun seek(seekPosition: Long, seekType: SeekType) {
        videoPlaybackManager.seek(seekPosition, seekType.toOttSeekSource())
    }

    /**
     * Emits the device id, session id and account id joined by commas, in that order, and drops
     * any null part. For example, device "d1", session "s1" and no account give "d1,s1". A Guava
     * list is used so null entries can be held until filterNotNull removes them.
     */
    fun buildDssIdentifier(): Single<String> = dssSession.getSessionInfo(true)
        .map { sessionInfo ->
            Lists.newArrayList(
                sessionInfo.device.id,
                sessionInfo.sessionId,
                sessionInfo.account?.id
            )
        }
        .map { idList ->
            idList.filterNotNull().joinToString(",")
        }

    /**
     * Reads every value synchronously from the repositories and entitlement manager on each call,
     * so the map reflects their state at that moment. The airing type is lowercased with the
     * device's default locale, so its case rules apply. The keys usid and dssid appear only when a
     * value exists; every other key is always present.
     */
    fun buildPlayerCustomMetadata(airingType: String, dssIdentifier: String?):
        Map<String, String> {

        val customMetadataMap = mutableMapOf<String, String>()

        val lowercaseAiringType = airingType.lowercase(Locale.getDefault())
        // airing type
        customMetadataMap["AiringType"] = lowercaseAiringType
        // usid
        accountRepository.upstreamUserId?.let { customMetadataMap["usid"] = it }
        // viewing mode
        customMetadataMap["ViewingMode"] = "full screen"
        // login status
        customMetadataMap["LoginStatus"] = if (oneIdRepository.isOneIdLoggedIn) "logged in" else "logged out"
        // has favorites
        customMetadataMap["HasFavorites"] = generalYesOrNo { favoritesRepository.hasAnyFavorites() }
        // entitlements
        customMetadataMap["Entitlements"] = if (accountRepository.dtcEntitlements.isNotEmpty())
            // Entitlement ids are comma-joined as given. An empty list becomes "no entitlements".
            accountRepository.dtcEntitlements.joinToString(",") else "no entitlements"
        // purchase method
        val purchaseMethod = if (entitlementManager.getActiveProviders().isNotEmpty())
            // Active providers are comma-joined, then lowercased on the next line, so an empty
            // list yields "no entitlements" as well.
            entitlementManager.getActiveProviders().joinToString(",") else "no entitlements"
        customMetadataMap["PurchaseMethod"] = purchaseMethod.lowercase(Locale.getDefault())
        // entitlement status
        customMetadataMap["entitlements_status"] =
            when {
                // When the user has subscriptions, the yes/no answer is rewritten. "no" becomes
                // "inactive" and "yes" becomes "active"; neither result contains the other token,
                // so the second replace cannot alter the first. Without any subscription the value
                // is "not subscribed".
                entitlementManager.hasSubscriptions -> {
                    generalYesOrNo { entitlementManager.hasActiveSubscriptions }
                        .replace("no", "inactive")
                        .replace("yes", "active")
                }
                else -> "not subscribed"
            }
        // disney plus bundle
        customMetadataMap["disneyplusbundle"] = generalYesOrNo { entitlementManager.hasBundledSubscriptions }
        // Personalization
        customMetadataMap["Personalization"] = buildPersonalizationData()
        // insider status
        customMetadataMap["InsiderStatus"] = generalYesOrNo { oneIdRepository.isInsider }
        // was personalized
        customMetadataMap["WasPersonalized"] = if (favoritesRepository.hasAnyFavorites().not()) "no" else "yes"
        // Add DSS identifier if it is not empty
        if (!dssIdentifier.isNullOrEmpty()) {
            // Set only for a non-null, non-empty identifier, so an empty result from
            // buildDssIdentifier leaves the key out.
            customMetadataMap["dssid"] = dssIdentifier
        }
        return customMetadataMap
    }

    /**
     * Always produces five name:value pairs in a fixed order joined by "|". For example, favorites
     * and alerts true with the rest false gives "favorites:yes|fantasy:no|league
     * mgr:no|alerts:yes|autostart:no". Autostart is always "no".
     */
    private fun buildPersonalizationData(): String {
        val personalizationString = StringBuilder()
            // appends favorites
            .append("favorites:")
            .append(generalYesOrNo { favoritesRepository.hasAnyFavorites() })
            .append("|")
            // appends fantasy
            .append("fantasy:")
            .append(generalYesOrNo { favoritesRepository.hasFantasy() })
            .append("|")
            // appends league manager
            .append("league mgr:")
            .append(generalYesOrNo { favoritesRepository.hasLeagueManager() })
            .append("|")
            // appends alerts
            .append("alerts:")
            .append(generalYesOrNo { favoritesRepository.hasAlerts() })
            .append("|autostart:no")
        return personalizationString.toString()
    }

    /**
     * Runs the condition exactly once and turns it into "yes" or "no".
     */
    private fun generalYesOrNo(condition: () -> Boolean) = if (condition()) "yes" else "no"

    /**
     * The when is exhaustive over SeekType, so adding a constant to the enum requires a branch
     * here before the code compiles.
     */
    private fun SeekType.toOttSeekSource() = when (this) {
        SeekType.SCRUB -> SeekSource.ScrubSource
        SeekType.PRESEEK -> SeekSource.PreSeekSource
        SeekType.START_FROM_BEGINNING -> SeekSource.WatchFromStartSource
        SeekType.FORWARD_REVERSE -> SeekSource.SkipSource
        SeekType.RESUME -> SeekSource.ResumeOffsetCorrectionSource
    }

    /**
     * Binds the wrapped engine to the view first, then starts its lifecycle. detach() reverses
     * these steps.
     */
    override fun attachToPlayerView(playerView: EspnPlayerView, activity: ComponentActivity) {
        playerView.attachEngineToPlayer(activity, videoPlaybackManager)
        videoPlaybackManager.lifecycleStart()
    }

    /**
     * This overload hands the lifecycle owner to the wrapped manager and does not call
     * lifecycleStart itself.
     */
    override fun attachToPlayerView(lifecycleOwner: LifecycleOwner, params: PlayerViewParameters, view: PlayerView) {
        videoPlaybackManager.attachToPlayerView(lifecycleOwner, params, view)
    }

    override fun detachFromPlayerView() {
        videoPlaybackManager.detachFromPlayerView()
    }

    override fun lifecycleStart() {
        videoPlaybackManager.lifecycleStart()
    }

    override fun lifecycleStop() {
        videoPlaybackManager.lifecycleStop()
    }

    override fun getCurrentVideoConfigurationFeatureFlagName(): String {
        return ""
    }

    override fun clicks(): PlayerClickEvents {
        return videoPlaybackManager.clicks()
    }

    /**
     * Clears the binding listener first so no events reach it during teardown. Then it stops the
     * lifecycle, unbinds the view and disposes every collected subscription.
     */
    override fun detach(activity: ComponentActivity, playerView: EspnPlayerView) {
        playerBindings.clearEventListener()
        videoPlaybackManager.lifecycleStop()
        playerView.detach(videoPlaybackManager)
        playerEventDisposables.clear()
    }

    /**
     * Unlike the Uri overload, this one does not notify the bindings of a new stream.
     */
    override fun playMedia(playbackUrl: String) {
        videoPlaybackManager.playMedia(playbackUrl)
    }

    override fun playMedia(playbackUri: Uri) {
        // Notifies the bindings before playback starts, so they can react to the new stream
        // request ahead of any events from it.
        playerBindings.newStreamRequested()
        videoPlaybackManager.playMedia(playbackUri)
    }

    override fun pauseVideo() {
        videoPlaybackManager.pauseVideo()
    }

    override fun clearPlayer() {
        videoPlaybackManager.clearPlayer()
    }

    override fun resumeVideo() {
        videoPlaybackManager.resumeVideo()
    }

    override fun enableSeek(enable: Boolean) {
        videoPlaybackManager.enableSeek(enable)
    }

    override fun resetOffsets() {
        videoPlaybackManager.resetOffsets()
    }

    override fun preSeek(preSeekPosition: Long) {
        videoPlaybackManager.preSeek(preSeekPosition)
    }

    override fun seekToLive() {
        videoPlaybackManager.seekToLive()
    }

    override var playerVolume: Float
        get() = videoPlaybackManager.playerVolume
        set(value) {
            videoPlaybackManager.playerVolume = value
        }

    override val averageBitrate: Int
        get() = videoPlaybackManager.averageBitrate

    override val bitrate: Int
        get() = videoPlaybackManager.bitrate

    override val bufferedPosition: Long
        get() = videoPlaybackManager.bufferedPosition

    override fun isClosedCaptionsEnabled(): Boolean {
        return videoPlaybackManager.isClosedCaptionsEnabled()
    }

    /**
     * Forces the preferred subtitle language to "en" whether captions are being turned on or off.
     * This overwrites any language set earlier through preferredSubtitleLanguage.
     */
    override fun setClosedCaptionsEnabled(value: Boolean) {
        videoPlaybackManager.preferredSubtitleLanguage = "en"
        videoPlaybackManager.setClosedCaptionsEnabled(value)
    }

    override val contentDuration: Long
        get() = videoPlaybackManager.contentDuration

    override val currentPosition: Long
        get() = videoPlaybackManager.currentPosition

    override val dataSourceFactory: OkHttpDataSource.Factory
        get() = videoPlaybackManager.dataSourceFactory

    override fun setAutoPlay(autoPlay: Boolean) {
        videoPlaybackManager.setAutoPlay(autoPlay)
    }

    override fun setUpNextSchedule(schedule: Schedule) {
        videoPlaybackManager.setUpNextSchedule(schedule)
    }

    override fun showAsLive(shouldShowAsLive: Boolean) {
        videoPlaybackManager.showAsLive(shouldShowAsLive)
    }

    override fun fetchMediaItem(
        descriptor: MediaDescriptor,
        playbackIntent: PlaybackIntent,
        productType: ProductType,
        isPreBuffering: Boolean,
        isOffline: Boolean,
        playbackSnapshotsEnabled: Boolean,
        contentKeys: Map<String, String>,
        data: Map<String, Any>,
        interactionId: String?,
        startupContext: Map<String, Any>?,
        pqmVersion: String?,
        pqmGroupId: String?
    ): Single<out MediaItem> {
        // Passes every argument through unchanged and in the same order.
        return videoPlaybackManager.fetchMediaItem(
            descriptor,
            playbackIntent,
            productType,
            isPreBuffering,
            isOffline,
            playbackSnapshotsEnabled,
            contentKeys,
            data,
            interactionId,
            startupContext,
            pqmVersion,
            pqmGroupId
        )
    }

    override fun getEvents(): EspnPlayerEvents {
        return videoPlaybackManager.getEvents()
    }

    /**
     * Returns the container's result, which is false when the container itself has been disposed.
     * clear() in detach() does not dispose the container, so adds after detach still succeed.
     */
    override fun addPlayerEventDisposable(disposable: Disposable): Boolean {
        return playerEventDisposables.add(disposable)
    }

    override fun syncLayerWithControls(layerId: Int) {
        videoPlaybackManager.syncLayerWithControls(layerId)
    }

    override fun getPlayerAdapterPlayWhenReady(): Boolean {
        return videoPlaybackManager.getPlayerAdapterPlayWhenReady()
    }

    override fun setPlayerAdapterPlayWhenReady(value: Boolean) {
        videoPlaybackManager.setPlayerAdapterPlayWhenReady(value)
    }

    override fun playerAdapterSetListeners() {
        videoPlaybackManager.playerAdapterSetListeners()
    }

    override fun createPlaybackSession(): PlaybackSession {
        return videoPlaybackManager.createPlaybackSession()
    }

    override fun requestControlsVisible(visible: Boolean) {
        videoPlaybackManager.requestControlsVisible(visible)
    }

    /**
     * Offsets are reset before seeking is enabled or disabled, so the pre-seek applies to a fresh
     * offset state. For example, with isLive false and progressSeconds 90, the pre-seek goes to
     * 90,000 ms. Live content and negative progress skip the pre-seek; zero pre-seeks to 0. Linear
     * playback disables seeking but still allows this pre-seek.
     */
    override fun seekInitialProgress(requiresLinearPlayback: Boolean, isLive: Boolean, progressSeconds: Long) {
        resetOffsets()
        enableSeek(!requiresLinearPlayback)
        if (!isLive && progressSeconds >= 0) {
            preSeek(progressSeconds * 1_000)
        }
    }

    /**
     * Seek intents as the app describes them. Each one maps to a SeekSource in toOttSeekSource.
     */
    enum class SeekType {
        SCRUB,
        PRESEEK,
        START_FROM_BEGINNING,
        FORWARD_REVERSE,
        RESUME
    }
}
