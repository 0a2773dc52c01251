/*
 * SessionStore keeps what the latest fetch and prepare used (descriptor, MediaApi, context options
 * and prepare arguments) so it can rebuild an SDK playback session without outside help.
 * fetchMediaItem stores the descriptor and MediaApi, adds ad config to the startup context, then
 * builds a playback context and fetches the item. createPlaybackSessionIfMissing must run before
 * prepare, which throws without a session. When the return strategy calls onReprepare,
 * recreateSession repeats the context-and-fetch chain with a userAction intent, creates a fresh
 * session and prepares it with the saved arguments. trackRelease records the release cause and
 * live manifest position, which the next prepare uses to pre-seek.
 */
package com.fentatia.player.session

import android.annotation.SuppressLint

import androidx.annotation.VisibleForTesting

import com.fentatia.player.PlayerEvents
import com.fentatia.player.ReturnStrategy
import com.fentatia.player.VideoPlayer
import com.fentatia.player.analytics.PlayerPlaybackContext
import com.fentatia.player.analytics.PlayerPlaybackIntent
import com.fentatia.player.cdn.SDKCDNFallbackHandlerDelegate
import com.fentatia.player.error.BTMPErrorMapper
import com.jalnovo.mel.pcs.PcsAdapter
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.media.AbstractPlaybackSession
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.PlaybackContext
import com.jalnovo.sdk.media.PlaybackContextOptions
import com.jalnovo.sdk.media.PlaybackEndCause
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.adapters.PlayerAdapter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Holds all data and configuration necessary to initialize a PlaybackSession.
 */
class SessionStore(
    private val videoPlayer: VideoPlayer,
    private val playerAdapter: PlayerAdapter,
    private val playerEvents: PlayerEvents,
    private val btmpErrorMapper: BTMPErrorMapper,
    private val sessionRestartTimeoutRetryLimit: Int
) : ReturnStrategy.ReturnStrategyWithSDKPrepare {

    /**
     * Keeps onReprepare from starting a second recreation while one is running; it is set true
     * there and cleared when recreation succeeds or fails, or by clear().
     */
    var isPreparing = false
        set(prepareRetry) {
            field = prepareRetry
        }
    /**
     * Holds the recreation subscription, so clear() cancels an in-flight recreation.
     */
    private val disposable = CompositeDisposable()

    private var descriptor: MediaDescriptor? = null
    var playbackSession: PlaybackSession? = null
    private lateinit var playbackContextOptions: PlaybackContextOptions
    /**
     * The getter ignores the backing field and reads the current session's media item, so this is
     * null when there is no session or no current item.
     */
    @VisibleForTesting
    var playbackContext: PlaybackContext? = null
        get() = playbackSession?.currentMediaItem?.playbackContext
        private set

    /**
     * When true, position is reset to the live edge; shouldResumePosition and shouldResetPosition
     * always return opposite values derived from this flag.
     */
    private var shouldReturnToLiveEdge = false

    private var cdnFallbackHandlerDelegate: SDKCDNFallbackHandlerDelegate? = null
    private var mediaApi: MediaApi? = null
    private var extraData: Map<String, Any?>? = null
    private var artificialDelayDuration: Int? = null
    private var playlistType: PlaylistType? = null

    /**
     * Together with videoPlayer.isLive this decides backgroundedLive(); each fetch resets it to
     * null, and so does a failed recreation.
     */
    private var lastReleaseCause: PlaybackEndCause? = null
    /**
     * -1 means no stored live position; trackLivePlaybackEpochTime sets it and prepareInternal
     * uses it once, then resets it.
     */
    private var lastPlaybackEpochTime: Long = -1L
    /**
     * Decides whether a recreated session reuses the stored artificial delay.
     */
    private var interstitialVisible: Boolean = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // This subscription is not added to disposable, so clear() does not stop it.
        playerEvents.onInterstitialVisible()
            .subscribe { interstitialVisible = it }
    }

    fun clearPlayback() {
        Timber.d("playback: sessionStore#clearPlayback")
        // Only drops the reference; the session object itself is not released here.
        playbackSession = null
    }

    fun createPlaybackSessionIfMissing() {
        // A session that is not an AbstractPlaybackSession, or is not initialized, counts as
        // missing and is replaced.
        if (!hasPlaybackSession()) {
            Timber.d("playback: sessionStore#createPlaybackSessionIfMissing")
            // mediaApi is set only by fetchMediaItem, so calling this before any fetch throws a
            // NullPointerException.
            playbackSession = mediaApi!!.createPlaybackSession(playerAdapter)
        }
    }

    fun fetchMediaItem(
        descriptor: MediaDescriptor,
        mediaApi: MediaApi,
        playbackContextOptions: PlaybackContextOptions
    ): Single<out MediaItem?> {
        Timber.d("playback: sessionStore#fetchMediaItem")

        this.descriptor = descriptor
        this.mediaApi = mediaApi
        val updatedOptions = playbackContextOptions.copy(startupContext = getStartupContext(playbackContextOptions.startupContext))
        Timber.d("playback: sessionStore#fetchMediaItem updatedOptions $updatedOptions")

        this.playbackContextOptions = updatedOptions
        // Clears the previous item's prepare arguments and release cause so a later recreation
        // does not carry them over to this item.
        lastReleaseCause = null
        playlistType = null
        extraData = null

        Timber.d("playback: sessionStore#createPlaybackContext")
        // The context created here is the one passed to fetch; the result is delivered on the io
        // scheduler.
        return mediaApi.initializePlaybackContext(this.playbackContextOptions)
            .flatMap {
                Timber.d("playback: sessionStore#createPlaybackContext playbackContext $it")
                mediaApi.fetch(descriptor, it)
            }
            .observeOn(Schedulers.io())
            .doOnSuccess {
                // playbackContext here still comes from the current session and may belong to the
                // previous item, unlike the fetched item's context.
                Timber.d("playback: sessionStore#mediaApi#fetch success playbackContext $playbackContext going to use playbackContext from mediaItem ${it.playbackContext}")
            }
    }

    fun getStartupContext(startupContext: Map<String, Any?>?): Map<String, Any?> {
        // Works on a copy so the caller's map is not changed; a null input becomes an empty map.
        val melDictionary = startupContext?.toMutableMap() ?: mutableMapOf()

        val melAds = PcsAdapter.melAds
        // Overwrites any existing playbackConfigVersions key with a one-entry list; for example
        // {"a":1} becomes {"a":1, "playbackConfigVersions":[{namespace, documentId,
        // documentVersion, targetObjectId}]}.
        melDictionary.putAll(mapOf(
            "playbackConfigVersions" to listOf(mapOf(
                "namespace" to melAds.namespace.name,
                "documentId" to melAds.metadata.documentId,
                "documentVersion" to melAds.metadata.documentVersion,
                "targetObjectId" to melAds.metadata.targetObjectId
            ))
        ))

        return melDictionary
    }

    /**
     * Clear attached objects from the [SessionStore].
     * Note that this doesn't clear the Session.
     *
     */
    fun clear() {
        Timber.d("playback: sessionStore#clear")
        // Only attachments are cleared; the session, descriptor and MediaApi remain, so a later
        // recreation can still run.
        cdnFallbackHandlerDelegate = null
        disposable.clear()
        isPreparing = false
    }

    /**
     * Stores null for playlistType, extraData and delay, so a later recreation prepares with the
     * plain overload.
     */
    fun prepare(mediaItem: MediaItem) = prepareInternal(mediaItem = mediaItem)

    fun prepare(
        mediaItem: MediaItem,
        playlistType: PlaylistType,
        extraData: Map<String, Any?>? = null,
        artificialDelayDuration: Int? = null
    ) = prepareInternal(mediaItem = mediaItem,
        playlistType = playlistType,
        extraData = extraData,
        artificialDelayDuration = artificialDelayDuration)

    private fun prepareInternal(
        mediaItem: MediaItem,
        playlistType: PlaylistType? = null,
        extraData: Map<String, Any?>? = null,
        artificialDelayDuration: Int? = null
    ): MediaItemPlaylist {
        if (playbackSession == null) {
            throw IllegalStateException("Should have called engine.createPlaybackSessionIfMissingAndSetReturnStrategy first as the session is not yet present")
        }

        Timber.d("playback: sessionStore#prepare")
        // One-shot pre-seek: for example, if trackRelease stored a manifest position of
        // 1700000000000 after a live app background, this prepare pre-seeks to that DateTime and
        // then resets the value to -1.
        if (shouldResumePosition() && lastPlaybackEpochTime != -1L) {
            videoPlayer.preSeek(DateTime(lastPlaybackEpochTime))
            lastPlaybackEpochTime = -1L
        }

        // Saved so recreateSession can prepare the new session the same way.
        this.playlistType = playlistType
        this.extraData = extraData
        this.artificialDelayDuration = artificialDelayDuration

        Timber.d("playback: preparing the SDK PlaybackSession")
        // With a playlistType the extended prepare is tried first and a null result falls back to
        // the plain prepare; without one only the plain prepare runs.
        val mediaPlaylist = playlistType
            ?.let { playbackSession!!.prepare(mediaItem, playlistType, extraData, artificialDelayDuration)
                ?: playbackSession!!.prepare(mediaItem) }
            ?: playbackSession!!.prepare(mediaItem)

        // Each prepare hands the new playlist to the delegate and reinstalls it on the player;
        // nothing happens if no delegate was set.
        cdnFallbackHandlerDelegate?.apply {
            playlist = mediaPlaylist
            videoPlayer.setCDNFallbackHandler(this)
        }
        Timber.d("playback: sessionStore#prepare got playlist $mediaPlaylist")

        return mediaPlaylist
    }

    override fun onReprepare(playerMethodAccess: ReturnStrategy.Methods) {
        // Drops the request while a recreation is already running.
        if (isPreparing) {
            return
        }

        isPreparing = true
        recreateSession()
    }

    private fun hasPlaybackSession() = (playbackSession as? AbstractPlaybackSession)?.isInitialized ?: false

    private fun recreateSession() {
        mediaApi?.let {
            disposable.add(
                recreatePlaybackContext(it)
                    .flatMap { playbackContext -> it.fetch(descriptor!!, playbackContext) }
                    .subscribeOn(Schedulers.io())
                    .retry(sessionRestartTimeoutRetryLimit.toLong()) { throwable ->
                        // only errors mapped to code 5102 are retried
                        val shouldRetry = btmpErrorMapper.toBTMPException(throwable).code == 5102

                        if (shouldRetry) {
                            playerEvents.analyticsEvents().playbackFailureRetryAttempt()
                        }

                        shouldRetry
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { mediaItem ->
                            // success
                            playerEvents.adEvents().mediaItemFetched(mediaItem)
                            // Runs on the main thread: listeners are reset and a new session from
                            // the same MediaApi replaces the old one before preparing.
                            playerAdapter.setListeners()
                            playbackSession = it.createPlaybackSession(playerAdapter)
                            // For a backgrounded live stream this is skipped, leaving the epoch
                            // position stored by trackRelease for prepareInternal to use.
                            if (shouldResumePosition() && !backgroundedLive()) {
                                videoPlayer.preSeek(videoPlayer.contentPosition)
                            }
                            prepareInternal(mediaItem = mediaItem,
                                playlistType = playlistType,
                                extraData = extraData,
                                artificialDelayDuration = retryWithArtificialDelayDuration())

                            // Cleared only after prepare completes, so onReprepare calls during
                            // the whole rebuild are ignored.
                            isPreparing = false
                        },
                        {
                            // error
                            clearPlayback()
                            // On failure the session and release cause are dropped and the mapped
                            // error is reported as fatal.
                            lastReleaseCause = null
                            isPreparing = false
                            Timber.e(it, "Failed to recreate session")
                            playerEvents.fatalPlaybackException(btmpErrorMapper.toBTMPException(it))
                        }
                    )
            )
        }
    }

    private fun retryWithArtificialDelayDuration(): Int? {
        // The stored delay is reused only while an interstitial is visible; otherwise the new
        // session prepares with no delay.
        return if (interstitialVisible) artificialDelayDuration else null
    }

    private fun recreatePlaybackContext(mediaApi: MediaApi): Single<out PlaybackContext?> {
        // Keeps every option from the last fetch, including the enriched startup context, and only
        // changes the intent to userAction.
        val newPlaybackContextOptions = playbackContextOptions.copy(playbackIntent = PlaybackIntent.userAction)
        return mediaApi.initializePlaybackContext(newPlaybackContextOptions)
    }

    fun setCDNFallbackHandler(cdnFallbackHandlerDelegate: SDKCDNFallbackHandlerDelegate) {
        this.cdnFallbackHandlerDelegate = cdnFallbackHandlerDelegate
    }

    fun shouldResumePosition(): Boolean {
        return !shouldReturnToLiveEdge
    }

    override fun shouldResetPosition(): Boolean {
        return shouldReturnToLiveEdge
    }

    fun shouldReturnToLiveEdge(shouldReturnToLiveEdge: Boolean) {
        this.shouldReturnToLiveEdge = shouldReturnToLiveEdge
    }

    fun trackRelease(cause: PlaybackEndCause, playbackIntent: PlayerPlaybackIntent? = null) {
        Timber.d("playback: sessionStore#trackRelease $cause")
        lastReleaseCause = cause
        // lastReleaseCause is assigned first so backgroundedLive() inside the tracking call sees
        // the new cause.
        trackLivePlaybackEpochTime(playbackIntent)
    }

    private fun trackLivePlaybackEpochTime(playbackIntent: PlayerPlaybackIntent?) {
        // Records the manifest position only for a backgrounded live stream or a feed switch, and
        // only when the player reports a position other than -1.
        if ((backgroundedLive() || feedSwitch(playbackIntent))
            && videoPlayer.contentPositionInManifest != -1L) {

            lastPlaybackEpochTime = videoPlayer.contentPositionInManifest
        }
    }

    /**
     * A null intent never matches, so it returns false.
     */
    private fun feedSwitch(playbackIntent: PlayerPlaybackIntent?) =
        PlayerPlaybackIntent.feedSwitch == playbackIntent

    private fun backgroundedLive() = lastReleaseCause == PlaybackEndCause.applicationBackground
        && videoPlayer.isLive

    fun cleanUpForNextSession(playbackIntent: PlaybackIntent): Observable<Unit> {
        // Nothing happens until subscribed: the cleanup call runs on subscribe, and take(1)
        // completes the stream after the first end-of-session event.
        return playerEvents.analyticsEvents()
            .onEndAnalyticsSession().take(1)
            .doOnSubscribe {
                val playerPlaybackContext = PlayerPlaybackContext(
                    playerPlaybackIntent = playbackIntent.toPlayerPlaybackIntent(),
                    playbackSessionId = playbackContext?.playbackSessionId)

                Timber.d("playback: sessionStore#clearSession playerPlaybackContext $playerPlaybackContext")
                playerEvents.analyticsEvents().cleanUpForNextSession(playerPlaybackContext)
            }
    }

    companion object {
        /**
         * One-to-one mapping; because the when is used as an expression it must cover every
         * PlaybackIntent value, so a new value breaks compilation until mapped here.
         */
        fun PlaybackIntent.toPlayerPlaybackIntent() : PlayerPlaybackIntent =
            when (this) {
                PlaybackIntent.autoplay -> PlayerPlaybackIntent.autoplay
                PlaybackIntent.userAction -> PlayerPlaybackIntent.userAction
                PlaybackIntent.autoAdvance -> PlayerPlaybackIntent.autoAdvance
                PlaybackIntent.background -> PlayerPlaybackIntent.background
                PlaybackIntent.pip -> PlayerPlaybackIntent.pip
                PlaybackIntent.transferred -> PlayerPlaybackIntent.transferred
                PlaybackIntent.userActionRestartButton -> PlayerPlaybackIntent.userActionRestartButton
                PlaybackIntent.tileFocus -> PlayerPlaybackIntent.tileFocus
                PlaybackIntent.feedSwitch -> PlayerPlaybackIntent.feedSwitch
                PlaybackIntent.nextEpisode -> PlayerPlaybackIntent.nextEpisode
            }
    }
}
