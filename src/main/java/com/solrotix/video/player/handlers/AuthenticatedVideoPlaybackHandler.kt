/*
 * Runs authenticated playback for one piece of content. After setContent, startNormally looks up
 * an airing by deep link or stream id. handleAiringsResult then resolves the viewer id, player
 * identifier and ad data, and beginPlaybackSession starts a watchespn playback session with this
 * object as every callback. The session calls authorize, which picks a DIRECT, MVPD, ISP or OPEN
 * path. Non-shield DIRECT prepares bamPlaybackSession from a fetched media item; the other paths
 * play the URL passed to onSessionStarted. Player events reach the session only while it is
 * active, and onPause and releaseSessionAndPlayer end pending work.
 */
package com.solrotix.video.player.handlers

import android.annotation.SuppressLint
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.exoplayer.source.BehindLiveWindowException
import com.fentatia.player.id3.Id3Tag
import com.fentatia.player.id3.PrivateFrameId3Tag
import com.fentatia.player.id3.TextFrameId3Tag
import com.fentatia.player.util.PositionDiscontinuity
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.jalnovo.sdk.media.ContentIdentifier
import com.jalnovo.sdk.media.EncryptionMode
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.MediaLocator
import com.jalnovo.sdk.media.MediaLocatorType
import com.jalnovo.sdk.media.MediaPreferences
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.service.ErrorReason
import com.jalnovo.sdk.service.ForbiddenException
import com.jalnovo.sdk.service.NotFoundException
import com.solrotix.account.AccountRepository
import com.solrotix.account.adobe.AdobePassAuthorizationException
import com.solrotix.account.adobe.AdobePassProvider
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.event.content.VideoHeaderEvent
import com.solrotix.analytics.event.video.VideoPlaybackAction
import com.solrotix.bus.Bus
import com.solrotix.configuration.advertising.AdvertisingPlaybackType
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.connectivity.ConnectivityService
import com.solrotix.core.dssdk.DssSession
import com.solrotix.core.extensions.unaccented
import com.solrotix.data.model.page.ProgressClient
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.insights.SignpostError
import com.solrotix.insights.video.experience.VideoExperienceInsights
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb
import com.solrotix.insights.video.initialization.VideoInitializationCancelledReason
import com.solrotix.insights.video.initialization.VideoInitializationInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.utilities.AccountLinkingUtils
import com.solrotix.utilities.PackagesUtil
import com.solrotix.video.player.AuthenticatedVideoPlaybackEventListener
import com.solrotix.video.player.PlayerControlsEventListener
import com.solrotix.video.player.VideoPlayerMediator
import com.solrotix.video.player.VideoPlayerMediator.SeekType
import com.solrotix.video.player.adengine.AdEngineTokenUpdater
import com.solrotix.video.player.createInsightMetadata
import com.solrotix.video.player.getTimeLeftToShowEndCardAuth
import com.solrotix.watchespn.sdk.AdvertisingData
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.AiringsCallback
import com.solrotix.watchespn.sdk.AuthAffiliateIdCallback
import com.solrotix.watchespn.sdk.AuthAuthorizeCallback
import com.solrotix.watchespn.sdk.AuthLogoutCallback
import com.solrotix.watchespn.sdk.AuthNTokenTTLCallback
import com.solrotix.watchespn.sdk.AuthUserIdCallback
import com.solrotix.watchespn.sdk.AuthenticatedSessionCallback
import com.solrotix.watchespn.sdk.BamPlaybackSession
import com.solrotix.watchespn.sdk.BaseAuthPlaybackSession
import com.solrotix.watchespn.sdk.InHomeAuthCallback
import com.solrotix.watchespn.sdk.PrivId3Metadata
import com.solrotix.watchespn.sdk.SessionAuthCallback
import com.solrotix.watchespn.sdk.SessionAuthorization
import com.solrotix.watchespn.sdk.StreamType
import com.solrotix.watchespn.sdk.TextInformationId3Metadata
import com.solrotix.watchespn.sdk.TokenRefreshCallback
import com.solrotix.watchespn.sdk.TokenType
import com.solrotix.watchespn.sdk.Watchespn
import com.google.common.base.Charsets
import com.google.common.hash.Hashing
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

private const val CONVIVA_START_TYPE_BOUNDARY = "live-show-boundary"
private const val CONVIVA_START_TYPE_MANUAL = "Manual"
/**
 * Converts the stream's broadcast start offset from seconds to milliseconds, for example 90 s to
 * 90,000 ms.
 */
private const val SECOND_MULTIPLIER = 1000L
private const val START_TYPE_BOUNDARY = "live-show-boundary"

/**
 * Implements both session callback interfaces itself, so beginPlaybackSession passes this into
 * each callback slot of genericPlaybackSession. Authorization requests and session events from
 * that session come back to the overrides below.
 */
class AuthenticatedVideoPlaybackHandler(
    private val accountLinkingUtils: AccountLinkingUtils,
    private val adEngineTokenUpdater: AdEngineTokenUpdater,
    private val adobePassProvider: AdobePassProvider,
    private val authorizationConfigRepository: AuthorizationConfigRepository,
    private val dssSession: DssSession,
    entitlementManager: EntitlementManager,
    private val packagesUtil: PackagesUtil,
    private val progressClient: ProgressClient,
    private val connectivityService: ConnectivityService,
    bus: Bus,
    accountRepository: AccountRepository,
    advertisingUtils: AdvertisingUtils,
    alexaUtils: AlexaUtils,
    featureConfigRepository: FeatureConfigRepository,
    mediaSessionHandler: MediaSessionHandler,
    oneIdRepository: OneIdRepository,
    playerAnalyticsHandler: PlayerAnalyticsHandler,
    schedulerProvider: SchedulerProvider,
    videoExperienceInsights: VideoExperienceInsights,
    videoInitializationInsights: VideoInitializationInsights,
    videoPlayerMediator: VideoPlayerMediator,
    watchespn: Watchespn,
    newRelicUtils: NewRelicUtils
) : VideoPlaybackHandler(
    bus,
    advertisingUtils,
    alexaUtils,
    accountRepository,
    featureConfigRepository,
    mediaSessionHandler,
    oneIdRepository,
    playerAnalyticsHandler,
    schedulerProvider,
    videoExperienceInsights,
    videoInitializationInsights,
    videoPlayerMediator,
    watchespn,
    newRelicUtils,
    entitlementManager
), AuthenticatedSessionCallback, SessionAuthCallback {
    // Set by handleAiringsResult and replaced by onProgramChanged. It stays null until the SDK
    // returns an airing, so reads use safe calls or a local copy.
    internal var airing: Airing? = null
    // Setting this also replaces the base videoPlaybackEventListener. playerControlsEventListener
    // is replaced only when the value implements PlayerControlsEventListener, so assigning null or
    // a plain listener leaves the previous controls listener in place.
    var authenticatedVideoPlaybackActivity: AuthenticatedVideoPlaybackEventListener? = null
        set(value) {
            field = value
            videoPlaybackEventListener = value
            if (value is PlayerControlsEventListener) {
                playerControlsEventListener = value
            }
        }

    /**
     * The authorized type is set after a successful authorization attempt
     * and is one of "DIRECT", "MVPD", "ISP" or "OPEN".
     * It decides which subscription logo is shown.
     */
    private var authorizedType: String? = null
    // Created fresh in each startBamPlayback after the previous one is released, and released and
    // nulled in releaseSessionAndPlayer. While it is non-null, onSessionReAuthorized shows an
    // error.
    internal var bamPlaybackSession: PlaybackSession? = null
    // Filled by updateConvivaId before the session begins; convivaViewerId returns an empty string
    // while it is null.
    internal var convivaAccountId: String? = null
    internal var listing: Listing? = null
    // Passed unchanged to trackContentConsumed for both the listing and the airing variants.
    var navMethod = "Direct"
    // Guards the one-time seek to a resume point in beginNotLivePlayback, so later calls do not
    // seek to resumeTime or listing progress again.
    private var initialResumingCompleted = false
    // True while a continue-watching progress request is in flight. restartPlayer does not resume
    // the player during that time, so the pre-seek can be applied first.
    private val pendingProgressResponse: AtomicBoolean = AtomicBoolean(false)
    // Created in beginPlaybackSession. Most forwarding methods check isActive first, so events
    // before start or after stop are dropped.
    internal var playbackSession: BaseAuthPlaybackSession? = null
    // Position saved by pausePlayback for start-from-beginning playback. When it is greater than
    // zero, beginLivePlayback seeks here instead of to the broadcast start.
    internal var startFromBeginningProgress: Long = 0L
    // Holds the periodic progress timer. setupProgressTimer replaces it and onPause disposes it.
    private var progressDisposable: Disposable = Disposables.empty()
    // Also returned by resumed(), and makes playbackOption say Resume unless start-from-beginning
    // applies. beginNotLivePlayback sets it for non-live media when it starts out false.
    var resumeAtProgress = false
    // Explicit resume point, passed to seek as-is like the other millisecond positions.
    // beginNotLivePlayback uses it only when it is greater than zero and before the one-time
    // resume is done.
    var resumeTime: Long = 0L
    // True for the TVE paths and for shield direct playback, false for the BAM media-item path.
    // onSessionStarted plays the session URL itself only when it is true.
    var shieldPlaybackType = false
    private var stream: Stream? = null
    private var deepLink: String? = null
    // Collects authorization, airing setup, progress and token subscriptions. onPause clears it,
    // which cancels whatever is still pending.
    private val compositeDisposable = CompositeDisposable()
    // Makes startFromBeginning true for any stream with a non-negative offset, without needing
    // playFrom to be sfb.
    var startFromBeginningWithoutPicker = false
    // Starts as Manual and becomes the boundary value after onProgramChanged. convivaStartType()
    // returns it.
    private var convivaStartType = "Manual"

    // Set when a behind-live-window error triggers reauthorization. playbackStarted consumes it
    // with getAndSet(false), so only the next start is treated as the end of buffering.
    private val reauthorizing: AtomicBoolean = AtomicBoolean(false)

    // reauthorizeIfNecessary runs on the io scheduler and is observed on the main thread. On
    // completion the airing decides the branch: shield-auth airings get a session token through
    // startShieldPlayback, and others go through the media-item flow in startBamPlayback.
    // shieldPlaybackType is set to match, so onSessionStarted knows whether to play a URL itself.
    // Any failure, including an exception thrown while subscribing, ends in
    // onAuthenticationFailure.
    private fun authorizeDirect(
        airing: Airing,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize Direct")
        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeDtcStart)
        try {
            dssSession.reauthorizeIfNecessary().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onComplete() {
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "DSS SDK Reauthorize If Necessary: Success")
                        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeDtcStartReauthorized)
                        if (airing.isShieldAuth()) {
                            shieldPlaybackType = true
                            startShieldPlayback(authAuthorizeCallback)
                        } else {
                            shieldPlaybackType = false
                            startBamPlayback(airing, authAuthorizeCallback)
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "DSS SDK Reauthorize If Necessary: Subscribed")
                        // Adding the disposable lets onPause cancel a pending reauthorization
                        // through compositeDisposable.clear().
                        compositeDisposable.add(disposable)
                    }

                    override fun onError(throwable: Throwable) {
                        error(this@AuthenticatedVideoPlaybackHandler, "DSS SDK Reauthorize If Necessary: Error Occurred", throwable)
                        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_REAUTHORIZE_SDK, throwable)
                        authAuthorizeCallback.onAuthenticationFailure()
                    }
                })
        } catch (e: Exception) {
            error(this, "Error While Authorizing BAM SDK", e)
            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_REAUTHORIZE_SDK, e)
            authAuthorizeCallback.onAuthenticationFailure()
        }
    }

    // Used when the session asks for ISP explicitly. Success depends only on
    // accountRepository.isIpAuthenticated, not on the airing's auth types. authorizedType is
    // recorded before onIpSuccess, so a later updateSubscriptionLogo loads the TVE logo.
    private fun authorizeIsp(
        airing: Airing,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize ISP")
        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStart)
        shieldPlaybackType = true
        if (accountRepository.isIpAuthenticated) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize ISP: User IP Authenticated: IP Authenticated Airing From Auth Types")
            authorizedType = "ISP"
            videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStartIsp)
            authAuthorizeCallback.onIpSuccess(videoPlayerMediator.deviceId, airing.adobeRSS)
        } else {
            println(LogLevel.ERROR, loggingTag, "Authorize ISP: Unable to Authorize")
            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_UNABLE_TO_AUTHORIZE)
            authAuthorizeCallback.onFailure("IP Auth Failed")
        }
    }

    // Requests an authorization token for the unaccented adobeRSS value, and the same value goes
    // back as the affiliate partner. An AdobePassAuthorizationException is recorded as not
    // authorized and goes to onAuthorizeFailure, and any other error goes to onFailure. A user
    // with no MVPD login never reaches the request and gets onAuthenticationFailure.
    private fun authorizeMvpd(
        airing: Airing,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize MVPD")
        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStart)
        shieldPlaybackType = true
        if (accountRepository.isMvpdAccountLoggedIn) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize MVPD: User is Logged In")
            videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStartMvpd)
            val affiliatePartner = airing.adobeRSS.unaccented()
            compositeDisposable.add(
                adobePassProvider
                    .getAuthorizationToken(affiliatePartner)
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe({ authZToken: String? ->
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize MVPD: Received Authorization Token")
                        authorizedType = "MVPD"
                        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveMvpdAuthorized)
                        authAuthorizeCallback.onMvpdSuccess(authZToken, TokenType.ADOBEPASS, affiliatePartner)
                        playbackSession?.updateConvivaData(emptyMap())
                    }) { throwable: Throwable ->
                        debug(this@AuthenticatedVideoPlaybackHandler, "Authorize MVPD: Failed", throwable)
                        if (throwable is AdobePassAuthorizationException) {
                            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_MVPD_NOT_AUTHORIZED, throwable)
                            authAuthorizeCallback.onAuthorizeFailure(throwable.message)
                        } else {
                            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_MVPD_AUTHORIZATION_ERROR, throwable)
                            authAuthorizeCallback.onFailure(throwable.message)
                        }
                    })
        } else {
            println(LogLevel.ERROR, loggingTag, "Authorize MVPD: Unable to Authorize")
            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_UNABLE_TO_AUTHORIZE)
            authAuthorizeCallback.onAuthenticationFailure()
        }
    }

    // No account or airing check is made; success is reported at once with the device id and
    // adobeRSS.
    private fun authorizeOpen(
        airing: Airing,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize Open")
        authorizedType = "OPEN"
        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStart)
        shieldPlaybackType = true
        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStartOpen)
        authAuthorizeCallback.onOpenSuccess(videoPlayerMediator.deviceId, airing.adobeRSS)
    }

    // Fallback chain used when the session gives no auth type and the airing cannot use direct
    // auth, and the first match wins. MVPD needs both an MVPD login and an airing that allows it.
    // ISP needs IP authentication and an airing that allows it. An open airing needs nothing. For
    // example, an IP-authenticated user on an airing that only allows open auth gets OPEN. The
    // MVPD branch has the same two error routes as authorizeMvpd.
    private fun authorizeTve(
        airing: Airing,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize TVE")
        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStart)
        shieldPlaybackType = true
        if (accountRepository.isMvpdAccountLoggedIn && airing.canMvpdAuth()) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize TVE: User is Logged In")
            videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStartMvpd)
            val affiliatePartner = airing.adobeRSS.unaccented()
            compositeDisposable.add(
                adobePassProvider
                    .getAuthorizationToken(affiliatePartner)
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe({ authZToken: String? ->
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize TVE: Received Authorization Token")
                        authorizedType = "MVPD"
                        videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveMvpdAuthorized)
                        authAuthorizeCallback.onMvpdSuccess(authZToken, TokenType.ADOBEPASS, affiliatePartner)
                        playbackSession?.updateConvivaData(emptyMap())
                    }) { throwable: Throwable ->
                        debug(this@AuthenticatedVideoPlaybackHandler, "Authorize TVE: Failed", throwable)
                        if (throwable is AdobePassAuthorizationException) {
                            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_MVPD_NOT_AUTHORIZED, throwable)
                            authAuthorizeCallback.onAuthorizeFailure(throwable.message)
                        } else {
                            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_MVPD_AUTHORIZATION_ERROR, throwable)
                            authAuthorizeCallback.onFailure(throwable.message)
                        }
                    })
        } else if (accountRepository.isIpAuthenticated && airing.canIspAuth()) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize TVE: User IP Authenticated: IP Authenticated Airing From Auth Types")
            authorizedType = "ISP"
            videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStartIsp)
            authAuthorizeCallback.onIpSuccess(videoPlayerMediator.deviceId, airing.adobeRSS)
        } else if (airing.canOpenAuth()) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize TVE: Airing is Open Auth")
            authorizedType = "OPEN"
            videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AuthorizeTveStartOpen)
            authAuthorizeCallback.onOpenSuccess(videoPlayerMediator.deviceId, airing.adobeRSS)
        } else {
            println(LogLevel.ERROR, loggingTag, "Authorize TVE: Unable to Authorize")
            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_UNABLE_TO_AUTHORIZE)
            authAuthorizeCallback.onAuthenticationFailure()
        }
    }

    // Called from handleAiringsResult once the airing, viewer id, DSS identifier and ad data are
    // ready. It sets up the media session and the launch analytics, then creates and starts the
    // generic playback session with this object in each callback slot. From then on the session
    // drives authorize, onSessionStarted and the failure callbacks.
    private fun beginPlaybackSession(
        advertisingData: AdvertisingData,
        adEntitlements: String,
        affiliatePartner: String
    ) {
        // With a null airing the title and image are null and linear playback counts as not
        // required.
        setupMediaSession(airing?.name, airing?.imageUrl(), requiresLinearPlayback = airing?.requiresLinearPlayback() == true)
        playerAnalyticsHandler.trackVideoLaunched(
            videoIndex,
            rowNumber,
            rowName,
            pageName,
            airing?.sportName(),
            airing?.leagueName(),
            analyticsTilePlacement
        )
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Source URL: ${airing?.sourceUrl()}")
        playbackSession = watchespn.genericPlaybackSession(
            airing, this, this, this, this,
            this, null, advertisingData, adEntitlements, affiliatePartner
        )
        playbackSession?.start()
    }

    // Error hook for the first media-item fetch in startBamPlayback. Only a ForbiddenException
    // whose reasons classify as NOT_ENTITLED is retried: the DSS session is reauthorized, the DTC
    // entitlement synced and fetchMediaItem run again. The retry has no error hook of its own, so
    // a second failure goes straight to the observer's onError. A reason list that also holds a
    // blackout code classifies as BLACKOUT and is not retried. Every other error passes on
    // unchanged.
    private fun onFetchMediaItemError(
        airing: Airing,
        bamUrl: String,
        throwable: Throwable
    ): Single<MediaItem> {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Error Fetching Media Item")
        if (throwable is ForbiddenException) {
            val bamErrorType = getBamErrorType(throwable.errors)
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Forbidden Exception: ${bamErrorType.first}")
            if (bamErrorType.first == BamErrorType.NOT_ENTITLED) {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Starting Reauthorize & Retry Process")
                // Refresh the session and entitlements, then try fetching the media item again
                return Completable.defer { dssSession.reauthorize(true) }
                    .andThen(Completable.defer { entitlementManager.syncDtcEntitlement(false) })
                    .andThen(
                        Single.defer {
                            // Runs inside Single.defer, so entitlements-updated is tracked only
                            // after reauthorization and the entitlement sync have both completed.
                            playerAnalyticsHandler.trackEntitlementsUpdated()
                            fetchMediaItem(bamUrl, airing)
                        }
                    )
            }
        }
        return Single.error(throwable)
    }

    // Direct, non-shield playback. The previous bamPlaybackSession is released and a new one
    // created first, so this class holds at most one. The URL is decoded, the media item fetched
    // with one entitlement retry and a playlist chosen. Then, on the main thread, DIRECT is
    // reported, session data and the logo are updated and the item is prepared. Forbidden errors
    // go to handleBamPlaybackError; any other error, including a missing playlist, reports
    // DTC_OTHER_ERROR and onAuthenticationFailure.
    private fun startBamPlayback(
        airing: Airing,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Start BAM Playback")

        // Release any previous BAM playback session
        bamPlaybackSession?.release()

        // Prepare for new session
        bamPlaybackSession = videoPlayerMediator.createPlaybackSession()

        val sourceUrl: String = try {
            // Decodes percent escapes and plus signs, for example a%2Fb+c becomes a/b c. An
            // UnsupportedEncodingException ends the method with onFailure before any fetch starts.
            URLDecoder.decode(airing.sourceUrl(), StandardCharsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            println(LogLevel.ERROR, loggingTag, "Failed to URL Decode the URL")
            videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_PLAYBACK_URL_DECODE_FAILURE, e)
            authAuthorizeCallback.onFailure("Failed to URL Decode the URL")
            return
        }

        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Preparing BAM Playback Session: $sourceUrl")
        val fetchMediaItemSingle = fetchMediaItem(sourceUrl, airing)
            .onErrorResumeNext { mediaItemError ->
                onFetchMediaItemError(airing, sourceUrl, mediaItemError)
            }

        fetchMediaItemSingle.map { mediaItem: MediaItem ->
            val mediaItemPlaylist = try {
                // Prefers the COMPLETE playlist and falls back to the default when the preferred
                // one is null or not found. If the default is also not found, the exception is
                // rethrown and reaches onError as a non-forbidden error.
                mediaItem.tryGetPreferredPlaylist(PlaylistType.COMPLETE) ?: mediaItem.defaultPlaylist
            } catch (e: NotFoundException) {
                error(this, "Error getting preferred playlist", e)
                try {
                    mediaItem.defaultPlaylist
                } catch (e: NotFoundException) {
                    error(this, "Unable to Get Default Playlist", e)
                    throw e
                }
            }
            // Both values travel on: the playlist supplies tracking data and the active source
            // URL, and the item is what prepare needs.
            Pair<MediaItem, MediaItemPlaylist>(
                mediaItem,
                mediaItemPlaylist
            )
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .map { mediaItemData ->
                authorizedType = "DIRECT"
                // This step runs on the main thread after the fetch. Setting authorizedType to
                // DIRECT first lets updateSubscriptionLogo pick loadDirectLogo.
                authAuthorizeCallback.onDirectSuccess(null, TokenType.BAM, "test")
                playbackSession?.updateConvivaData(
                    mediaItemData.second.getTrackingData(MediaAnalyticsKey.conviva, true),
                    mediaItemData.second.getActiveSource().primaryContent.url
                )
                playbackSession?.playbackLoaded()
                updateSubscriptionLogo()
                // Let's begin the playback
                bamPlaybackSession?.prepare(mediaItemData.first, PlaylistType.COMPLETE, emptyMap(), 0)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(object : SingleObserver<MediaItemPlaylist?> {
                override fun onSubscribe(disposable: Disposable) {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "BAM Playback Session Prepare Subscribed")
                    compositeDisposable.add(disposable)
                }

                override fun onSuccess(mediaItemPlaylist: MediaItemPlaylist) {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "BAM Playback Session Prepare Success")
                    // For this path, initialization success is reported here when prepare
                    // succeeds, not in onSessionStarted, because that method plays URLs only for
                    // shield playback.
                    videoInitializationInsights.videoInitializationSuccess()
                }

                override fun onError(throwable: Throwable) {
                    // Forbidden errors carry reasons that decide which playback error screen the
                    // user sees; other errors all show the generic failure.
                    if (throwable is ForbiddenException) {
                        handleBamPlaybackError(authAuthorizeCallback, throwable)
                    } else {
                        error(this@AuthenticatedVideoPlaybackHandler, "BAM Playback Session Prepare Error Occurred", throwable)
                        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_OTHER_ERROR, throwable)
                        authAuthorizeCallback.onAuthenticationFailure()
                    }
                }
            })
    }

    // Direct playback for shield-auth airings. A failed subscription lookup counts the same as not
    // subscribed, and both end in onAuthenticationFailure. A subscribed account's session token is
    // returned as a DSS token through onDirectSuccess. This subscription is not added to
    // compositeDisposable, so onPause does not cancel it.
    @SuppressLint("CheckResult")
    private fun startShieldPlayback(
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Start Shield Playback")

        dssSession
            .getSubscribed(true)
            .onErrorReturn { false }
            .flatMap {
                if (it) {
                    dssSession.getSessionTokenRx()
                } else {
                    Single.error<String>(IllegalStateException("Account is not subscribed"))
                }
            }
            .subscribe({ token ->
                authorizedType = "DIRECT"
                authAuthorizeCallback.onDirectSuccess(token, TokenType.DSS, "")
                playbackSession?.updateConvivaData(emptyMap())
            }, { throwable: Throwable ->
                error(this, "Start Shield Playback: Failed", throwable)
                authAuthorizeCallback.onAuthenticationFailure()
            }
            )
    }

    // Answers with the stored MVPD abbreviation; a null or empty abbreviation gives onError.
    override fun affiliateId(authAffiliateIdCallback: AuthAffiliateIdCallback) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "affiliateId")
        val abbr = accountRepository.mvpdAbbreviation
        if (!abbr.isNullOrEmpty()) {
            authAffiliateIdCallback.onAffiliateId(abbr)
        } else {
            authAffiliateIdCallback.onError()
        }
    }

    override fun aspectRatioChanged(aspectRatio: Float) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "aspectRatioChanged: $aspectRatio")
        updateAspectRatio(aspectRatio)
    }

    // This handler supplies no token lifetime, so every request is answered with onError.
    override fun authenticationTokenTTL(authNTokenTTLCallback: AuthNTokenTTLCallback) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "AuthN Token TTL")
        authNTokenTTLCallback.onError()
    }

    // Entry point the playback session calls to authorize an airing, and the activity sees the
    // airing before any path starts. A known authType picks the matching path. An unrecognized
    // non-null value matches no branch, and no callback method is invoked. With no authType,
    // airings that allow direct auth go to authorizeDirect and all others go to authorizeTve.
    override fun authorize(
        airing: Airing,
        authType: String?,
        authAuthorizeCallback: AuthAuthorizeCallback
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Authorize Airing ID: ${airing.id}")
        authenticatedVideoPlaybackActivity?.updateAiring(airing)
        if (authType != null) {
            when (authType) {
                "DIRECT" -> {
                    authorizeDirect(airing, authAuthorizeCallback)
                }
                "MVPD" -> {
                    authorizeMvpd(airing, authAuthorizeCallback)
                }
                "ISP" -> {
                    authorizeIsp(airing, authAuthorizeCallback)
                }
                "OPEN" -> {
                    authorizeOpen(airing, authAuthorizeCallback)
                }
                else -> {
                    // do nothing
                }
            }
        } else {
            if (airing.canDirectAuth()) {
                authorizeDirect(airing, authAuthorizeCallback)
            } else {
                authorizeTve(airing, authAuthorizeCallback)
            }
        }
    }

    // Forwarded only while the session is active, so bitrate reports before start or after stop
    // reach neither the session nor insights.
    override fun bitrateChanged(bitrate: Int, averageBitrate: Int, fps: Double) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "bitrateChange [bitrate=$bitrate, averageBitrate=$averageBitrate]")
        if (playbackSession?.isActive() == true) {
            playbackSession?.bitrateChanged(bitrate, averageBitrate, fps)
            videoExperienceInsights.bitRateChanged(bitrate)
        }
    }

    // In-home authentication is always reported as false.
    override fun isInHomeAuthenticated(inHomeAuthCallback: InHomeAuthCallback) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "In-Home Auth")
        inHomeAuthCallback.inHomeAuthenticated(false)
    }

    // Local tokens and pre-flight auth are cleared and enableAlexa(false) is called synchronously.
    // The adobePassProvider logout runs in the background, and onLogoutComplete is called right
    // away without waiting for it, so a logout failure is only logged.
    override fun logout(authLogoutCallback: AuthLogoutCallback) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "logout")
        accountRepository.clearAuthenticationTokenResponse()
        accountRepository.clearPreFlightAuth()
        alexaUtils.enableAlexa(false)
        adobePassProvider.logout()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Logout: Completed")
            }) { throwable: Throwable ->
                error(this, "Logout: Failed", throwable)
            }
        authLogoutCallback.onLogoutComplete()
    }

    // Runs the base playbackEnded first and completes the session only if it is still active. It
    // marks the media session stopped but does not release the player or the sessions.
    override fun onPlaybackEnded() {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "playbackEnded")
        playbackEnded()
        if (playbackSession?.isActive() == true) {
            playbackSession?.playbackCompleted()
        }
        videoExperienceInsights.videoEnded()

        setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
    }

    // At a live program boundary the current airing is replaced and shown, both start types become
    // the boundary value for later analytics, and the player receives the new session cookie
    // through setToken.
    override fun onProgramChanged(airing: Airing, sessionAuthorization: SessionAuthorization) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onProgramChanged")
        this.airing = airing
        // need to update the airing in the event of a program change
        authenticatedVideoPlaybackActivity?.updateAiring(airing)
        startType = "live-show-boundary"
        convivaStartType = "live-show-boundary"

        videoPlayerMediator.setToken(sessionAuthorization.cookie())
    }

    // The two checks are independent. With a bamPlaybackSession present the error is shown, and
    // the URL check still runs, so a non-empty URL is then played as HLS with an empty license
    // URL.
    override fun onSessionReAuthorized(playbackUrl: String?, sessionAuthorization: SessionAuthorization?) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onSessionReAuthorized")
        if (bamPlaybackSession != null) {
            println(LogLevel.ERROR, loggingTag, "bamsdkdbg:Session has been reauthorized")
            displayError()
        }
        if (playbackUrl.isNullOrEmpty()) {
            println(LogLevel.ERROR, loggingTag, "Playback URL is Empty")
            displayError()
        } else {
            updateSubscriptionLogo()
            videoPlayerMediator.createAuthDrmInfo(StreamType.HLS, "")
            videoPlayerMediator.playMedia(playbackUrl)
        }
    }

    // When the activity is no longer active, the player, the sessions and the media session are
    // released instead of playing. The cancel is recorded in insights only for shield playback.
    // Otherwise only shield playback plays the URL here, because the BAM path prepares its own
    // session. An empty URL shows an error; a null stream type does nothing, with no playback and
    // no error.
    override fun onSessionStarted(
        airing: Airing?,
        playbackUrl: String?,
        sessionAuthorization: SessionAuthorization?,
        streamType: StreamType?,
        licenseUrl: String?,
        advertisingId: String?,
        token: String?,
        tokenType: TokenType?
    ) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onSessionStarted: Airing Source URL: ${airing?.sourceUrl()}")
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onSessionStarted: Stream Type: $streamType")
        if (!isActivityActive) {
            println(LogLevel.WARN, loggingTag, "onSessionStarted: Activity Not Active")
            if (shieldPlaybackType) {
                videoInitializationInsights.cancelledStop(VideoInitializationCancelledReason.ACTIVITY_NOT_ACTIVE)
            }
            releaseSessionAndPlayer()
            mediaSessionHandler.release()
            return
        }

        if (shieldPlaybackType) {
            if (playbackUrl.isNullOrEmpty()) {
                println(LogLevel.ERROR, loggingTag, "Playback URL is Empty")
                videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_TVE_SESSION_START_PLAYBACK_URL_EMPTY)
                displayError()
            } else {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Stream type is $streamType")
                if (streamType != null) {
                    updateSubscriptionLogo()
                    videoPlayerMediator.createAuthDrmInfo(streamType, licenseUrl ?: "")
                    videoPlayerMediator.playMedia(playbackUrl)
                    videoInitializationInsights.videoInitializationSuccess()
                }
            }
        }
    }

    // Keeps the player's token in step with the session's refreshed cookie.
    override fun onTokenUpdated(sessionAuthorization: SessionAuthorization) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onTokenUpdated")
        videoPlayerMediator.setToken(sessionAuthorization.cookie())
    }

    // The reauthorizing flag is cleared by getAndSet. The first start after a behind-live-window
    // reauthorization is reported as the end of buffering. Any other start is reported as a fresh
    // start, with bitrate and controls setup. Afterwards the live or non-live start logic runs;
    // when neither the airing nor the listing is known, neither runs.
    override fun playbackStarted(bitrate: Int, averageBitrate: Int, fps: Double) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "playbackStarted: $bitrate")
        if (!isActivityActive) {
            println(LogLevel.WARN, loggingTag, "playbackStarted: Activity Not Active")
            releaseSessionAndPlayer()
            return
        }

        initialPlaybackStarted = true
        authenticatedVideoPlaybackActivity?.onPlaybackStarted()
        videoExperienceInsights.videoStart(true, airing.createInsightMetadata(listing))
        if (!reauthorizing.getAndSet(false)) {
            if (playbackSession?.isActive() == true) {
                // BamPlaybackSession instances get durationUpdated and other sessions get
                // playbackLoaded, both before playbackStarted.
                if (playbackSession is BamPlaybackSession) {
                    (playbackSession as BamPlaybackSession).durationUpdated()
                } else {
                    playbackSession?.playbackLoaded()
                }
                playbackSession?.playbackStarted(false)
                playbackSession?.bitrateChanged(bitrate, averageBitrate, fps)
                videoExperienceInsights.bitRateChanged(bitrate)
            }
            // With resumeAtProgress set the splash stays up; beginNotLivePlayback or
            // resumeForContinueWatching hides it after issuing the seek.
            if (!resumeAtProgress) {
                playerControlsEventListener?.toggleSplashScreen(false)
            }
            authenticatedVideoPlaybackActivity?.configureControls()
        } else {
            if (playbackSession?.isActive() == true) {
                playbackSession?.bufferingStopped()
                videoExperienceInsights.endBuffering()
            }
        }
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
        mediaSessionHandler.activate()

        // Either source being live is enough, so a live listing wins even if the airing says it is
        // not live.
        if (airing?.live() == true || listing?.live() == true) {
            beginLivePlayback()
        } else if (airing?.live() == false || listing?.live() == false) {
            beginNotLivePlayback()
        }
    }

    // Reauthorizes the DSS session, then fetches a new session token. With a null callback the
    // result is dropped, though the work still runs until it finishes or onPause cancels it.
    override fun refreshToken(tokenRefreshCallback: TokenRefreshCallback?) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Refresh Token")
        compositeDisposable.add(
            dssSession.reauthorizeRx()
                .andThen(dssSession.getSessionTokenRx())
                .subscribe(
                    { token -> tokenRefreshCallback?.tokenRefreshed(token) },
                    { throwable: Throwable ->
                        error(this, "Refresh Token: Failed", throwable)
                        tokenRefreshCallback?.onError(throwable)
                    }
                )
        )
    }

    // Tear-down used by onStop, onVideoEnded and callbacks that arrive after the activity is no
    // longer active. The playback position must be read before clearPlayer: for non-live airings
    // with an active player, it goes to resetPlaybackPosition with the continue-watching
    // completion flag. The BAM session is released and nulled, so a later onSessionReAuthorized
    // does not see it. Commands are cleared last.
    fun releaseSessionAndPlayer() {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer")
        if (playbackSession?.isActive() == true) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer: Stopping Playback Session")
            playbackSession?.stop()
        }
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer: ExoPlayer Not Null")
        if (airing?.live() == false && videoPlayerMediator.isActive) {
            val currentPosition = videoPlayerMediator.currentPosition
            authenticatedVideoPlaybackActivity?.resetPlaybackPosition(
                airing?.id ?: "",
                currentPosition,
                consideredCompleteForCW()
            )
        }
        videoPlayerMediator.clearPlayer()
        if (bamPlaybackSession != null) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "releaseSessionAndPlayer: BAM Playback Session Not Null")
            bamPlaybackSession?.release()
            bamPlaybackSession = null
        }
        videoExperienceInsights.videoPlaybackComplete()
        clearCommands()
    }

    // Requires setContent to have supplied a deep link or a stream. A deep link wins over a stream
    // id, and with neither the error is shown at once. Each lookup returns a list, of which only
    // the first airing is used; an empty list or a failure is handled as a null airing.
    fun startNormally() {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Start Normally")
        videoInitializationInsights.startVideoInitialization()
        val deepLink = this.deepLink
        val streamId: String = stream?.id ?: ""
        when {
            deepLink != null -> {
                videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.FetchingViaDeepLink(deepLink))
                watchespn.getAiringsFromDeepLink(
                    deepLink,
                    object : AiringsCallback {
                        override fun onFailure(errorMessage: String) {
                            println(LogLevel.ERROR, loggingTag, "Failed to get Airings [message=$errorMessage]")
                            handleAiringsResult(null)
                        }

                        override fun onSuccess(airings: List<Airing>) {
                            if (airings.isNotEmpty()) {
                                handleAiringsResult(airings[0])
                            } else {
                                println(LogLevel.ERROR, loggingTag, "No Airing to Return")
                                handleAiringsResult(null)
                            }
                        }
                    },
                    true
                )
            }
            streamId.isNotEmpty() -> {
                videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.FetchingViaStream(streamId))
                watchespn.getAiringsFromId(
                    streamId,
                    object : AiringsCallback {
                        override fun onFailure(errorMessage: String) {
                            println(LogLevel.ERROR, loggingTag, "Failed to get Airings [message=$errorMessage]")
                            handleAiringsResult(null)
                        }

                        override fun onSuccess(airings: List<Airing>) {
                            if (airings.isNotEmpty()) {
                                handleAiringsResult(airings[0])
                            } else {
                                println(LogLevel.ERROR, loggingTag, "No Airing to Return")
                                handleAiringsResult(null)
                            }
                        }
                    },
                    true
                )
            }
            else -> {
                videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DEEPLINK_OR_STREAM_NOT_SET)
                displayError()
            }
        }
    }

    // upstreamUserId is read on the calling thread when this method runs; only the decoding and
    // the callback happen on the main thread.
    override fun userId(authUserIdCallback: AuthUserIdCallback) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "userId")
        compositeDisposable.add(
            Single.just(accountRepository.upstreamUserId)
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                    { userId: String ->
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "userId: $userId")
                        try {
                            // Percent escapes are decoded before the id is handed over, for
                            // example a%40b becomes a@b.
                            val userIdUnencoded = URLDecoder.decode(userId, "UTF-8")
                            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "userId URL Decoded: $userIdUnencoded")
                            authUserIdCallback.onUserId(userIdUnencoded)
                        } catch (e: UnsupportedEncodingException) {
                            error(this@AuthenticatedVideoPlaybackHandler, "Error decoding upstream user id", e)
                            authUserIdCallback.onError()
                        }
                    }
                ) { throwable: Throwable ->
                    error(this, "Error Getting Upstream User ID", throwable)
                    authUserIdCallback.onError()
                }
        )
    }

    override fun videoSizeChanged(width: Int, height: Int) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "videoSizeChanged [width=$width, height=$height]")
        // Dropped unless the session is active.
        if (playbackSession?.isActive() == true) {
            playbackSession?.videoSizeChanged(width, height)
        }
    }

    // Continues startNormally once the SDK answers. A real airing is stored and shown. Then three
    // steps run in order on the io scheduler: the viewer id, the DSS identifier and the initial
    // advertising data. Back on the main thread the session begins only if the activity is still
    // active; otherwise the start is recorded as cancelled. Any failure in the chain goes to
    // handlePlaybackException.
    private fun handleAiringsResult(airing: Airing?) {
        if (airing == null) {
            handleNullAiring()
        } else {
            println(LogLevel.ERROR, loggingTag, "Received Airing from Watch SDK")
            videoInitializationInsights.breadcrumb(VideoInitializationBreadcrumb.AiringReceived(airing.id, airing.name))
            this.airing = airing
            authenticatedVideoPlaybackActivity?.updateAiring(airing)
            compositeDisposable.add(
                updateConvivaId()
                    .andThen(updateDssIdentifier())
                    .andThen(
                        Single.defer {
                            // Deferred, so the advertising data is built only after both
                            // identifiers are stored, and on the io scheduler.
                            Single.just(advertisingUtils.buildInitialAdvertisingData(AdvertisingPlaybackType.START_SESSION, false))
                        }
                    )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe({ advertisingData ->
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Ready to Setup Playback Session")

                        if (!isActivityActive) {
                            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Ready to Setup Playback Session: Activity Not Active")
                            videoInitializationInsights.cancelledStop(VideoInitializationCancelledReason.ACTIVITY_NOT_ACTIVE)
                            return@subscribe
                        }

                        // Entitlements and the MVPD abbreviation are read now, after the
                        // asynchronous steps, not when the airing arrived. Without an MVPD the
                        // partner is an empty string.
                        val adEntitlements = entitlementManager.buildAdFormattedEntitlements()
                        val affiliatePartner = accountRepository.mvpdAbbreviation ?: ""
                        beginPlaybackSession(advertisingData, adEntitlements, affiliatePartner)
                    }) { throwable: Throwable ->
                        handlePlaybackException(throwable)
                    }
            )
        }
    }

    // Shows the network error screen when there is no internet connection, and the generic error
    // otherwise.
    private fun handleNullAiring() {
        println(LogLevel.ERROR, loggingTag, "Received Null Airing from Watch SDK")
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_NO_AIRING)
        if (!connectivityService.internetConnected()) {
            displayNetworkError()
        } else {
            displayError()
        }
    }

    // Player error entry. A BehindLiveWindowException with an active session and a known airing is
    // recovered. The cause is reported, the player cleared and reauthorizing set, and the session
    // is asked to reauthorize the airing while buffering is shown. playbackStarted then treats the
    // next start as the end of that buffering. Without an active session or airing, and for every
    // other error, the error screen is shown. Other errors are reported to the session only while
    // it is active.
    override fun error(throwable: Throwable?) {
        error(this, "Playback Error", throwable)
        if (throwable is BehindLiveWindowException) {
            println(LogLevel.ERROR, loggingTag, "Playback Error: Behind Live Window")
            // A local copy is needed because airing is a mutable property, so Kotlin cannot
            // smart-cast it to non-null for reauthorizeAiring.
            val currentAiring = airing
            if (playbackSession?.isActive() == true && currentAiring != null) {
                val reason = throwable.cause
                // The cause, not the exception itself, is reported; a missing cause gives an empty
                // string.
                playbackSession?.reportPlaybackError(reason?.toString() ?: "")
                videoPlayerMediator.clearPlayer()
                reauthorizing.set(true)
                println(LogLevel.ERROR, loggingTag, "Playback Error: Behind Live Window: Reauthorizing Session")
                playbackSession?.reauthorizeAiring(currentAiring)
                playbackSession?.bufferingStarted()
                videoExperienceInsights.beginBuffering()
                setMediaSessionState(PlaybackStateCompat.STATE_BUFFERING)
            } else {
                println(LogLevel.ERROR, loggingTag, "Playback Error: Behind Live Window: Session is Not Active")
                videoExperienceInsights.videoPlaybackError(throwable.toString())
                displayError()
            }
        } else {
            if (playbackSession?.isActive() == true) {
                val reason = throwable?.cause
                playbackSession?.reportPlaybackError(reason?.toString() ?: "")
            }
            videoExperienceInsights.videoPlaybackError(throwable.toString())
            displayError()
        }
    }

    // Shows the generic error; no failure reason is passed on.
    override fun onAuthenticationFailure() {
        println(LogLevel.ERROR, loggingTag, "onAuthenticationFailure")
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_AUTHENTICATION_FAILURE)
        displayError()
    }

    // Shows the unauthorized-error screen with the session's message rather than the generic
    // error.
    override fun onAuthorizedFailure(message: String) {
        println(LogLevel.ERROR, loggingTag, "onSessionFailure: $message")
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_AUTHORIZE_FAILURE, message)
        authenticatedVideoPlaybackActivity?.displayUnauthorizedError(message)
    }

    override fun onBlackedOut(message: String) {
        println(LogLevel.ERROR, loggingTag, "onBlackedOut")
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_BLACKOUT)
        displayError(message)
    }

    // Uses the same displayPlaybackError arguments as the NOT_ENTITLED case in
    // handleBamPlaybackError, then also shows the generic error.
    override fun onDirectAuthenticationFailure(message: String) {
        println(LogLevel.ERROR, loggingTag, "onDirectAuthenticationFailure")
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_AUTHENTICATION_FAILURE)
        authenticatedVideoPlaybackActivity?.displayPlaybackError("", false, false, true)
        authenticatedVideoPlaybackActivity?.displayError()
    }

    // Shows the same screen as onAuthorizedFailure, but records an authentication failure.
    override fun onMVPDAuthenticationFailure(message: String) {
        println(LogLevel.ERROR, loggingTag, "onMVPDAuthenticationFailure")
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_AUTHENTICATION_FAILURE)
        authenticatedVideoPlaybackActivity?.displayUnauthorizedError(message)
    }

    // Recorded only as an insights breadcrumb; nothing is shown to the user.
    override fun onReportMultiAuthError(message: String) {
        println(LogLevel.ERROR, loggingTag, "onReportMultiAuthError")
        videoInitializationInsights.breadcrumbError(message, true)
    }

    override fun onSessionFailure(message: String?) {
        println(LogLevel.ERROR, loggingTag, "onSessionFailure [message=$message]")
        displayError(message)
    }

    // Both onSessionFailure overloads show the message; the cause given to this one is only
    // logged.
    override fun onSessionFailure(message: String?, cause: String?) {
        println(LogLevel.ERROR, loggingTag, "onSessionFailure [message=$message, cause=$cause]")
        displayError(message)
    }

    // If the activity is no longer active, everything is released instead. Otherwise the session
    // is stopped and completion recorded only while it is active, and the media session is marked
    // stopped either way. The player is not cleared here.
    override fun sessionComplete() {
        if (!isActivityActive) {
            println(LogLevel.WARN, loggingTag, "sessionComplete: Activity Not Active")
            releaseSessionAndPlayer()
            return
        }
        if (playbackSession?.isActive() == true) {
            playbackSession?.stop()
            videoExperienceInsights.videoPlaybackComplete()
        }

        setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
    }

    fun isSessionActive() = playbackSession?.isActive() == true

    // Needs both an active session and an active player; isSessionActive checks only the session.
    fun isVideoActive() = playbackSession?.isActive() == true && videoPlayerMediator.isActive

    // Stores the content that startNormally looks up, and that analytics, entitlement and resume
    // checks read later; any of the three may be null.
    fun setContent(listing: Listing?, stream: Stream?, deepLink: String?) {
        this.listing = listing
        this.stream = stream
        this.deepLink = deepLink
    }

    fun onPlaybackCompleted() {
        playbackSession?.playbackCompleted()
    }

    // Resets initialPlaybackStarted, records the end and marks the media session stopped before
    // releasing the player and sessions.
    fun onVideoEnded() {
        initialPlaybackStarted = false
        videoExperienceInsights.videoEnded()
        setMediaSessionState(PlaybackStateCompat.STATE_STOPPED)
        releaseSessionAndPlayer()
    }

    // For live media with a positive broadcast start offset, the position is shifted so the
    // broadcast start becomes zero. For example, a player position of 3,700,000 ms with a 600 s
    // offset gives 3,100,000. Otherwise the raw position is returned, narrowed to Int.
    fun getCurrentVideoPosition(): Int {
        return if (isMediaLive() && broadcastStartOffsetMs() > 0) {
            videoPlayerMediator.currentPosition - broadcastStartOffsetMs()
        } else {
            videoPlayerMediator.currentPosition
        }.toInt()
    }

    // Applies the same live offset shift as getCurrentVideoPosition to the buffered position.
    fun getCurrentVideoBufferedPosition(): Int {
        return if (isMediaLive() && broadcastStartOffsetMs() > 0) {
            videoPlayerMediator.bufferedPosition - broadcastStartOffsetMs()
        } else {
            videoPlayerMediator.bufferedPosition
        }.toInt()
    }

    // Returns -1 while the player is inactive; otherwise returns the content duration with the
    // same live offset shift.
    fun getCurrentVideoDuration(): Int {
        if (!videoPlayerMediator.isActive) return -1
        return if (isMediaLive() && broadcastStartOffsetMs() > 0) {
            videoPlayerMediator.contentDuration - broadcastStartOffsetMs()
        } else {
            videoPlayerMediator.contentDuration
        }.toInt()
    }

    // Resumes the player first, then optionally jumps to the live edge, then tells the session.
    // The media session is reactivated only when resumeSession is true, but its state is set to
    // playing either way.
    fun resumePlayback(resumeSession: Boolean, seekToLive: Boolean) {
        videoPlayerMediator.resumeVideo()
        if (seekToLive) {
            videoPlayerMediator.seekToLive()
        }
        playbackSession?.playbackResumed()
        if (resumeSession) {
            mediaSessionHandler.activate()
        }
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
    }

    // Reports the pause, stores the position for start-from-beginning playback and posts
    // continue-watching progress, all before the player is paused. beginLivePlayback can then
    // return to the saved position instead of the broadcast start.
    fun pausePlayback() {
        playbackSession?.playbackPaused(true)
        if (startFromBeginning()) {
            startFromBeginningProgress = videoPlayerMediator.currentPosition
        }
        authenticatedVideoPlaybackActivity?.upsertProgressForCW(
            videoPlayerMediator.currentPosition,
            consideredCompleteForCW()
        )

        videoPlayerMediator.pauseVideo()
        setMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
    }

    fun seekToLive() {
        videoPlayerMediator.seekToLive()
        videoPlayerMediator.resumeVideo()
    }

    // Shows the package logo for the first DTC entitlement found among the airing's packages. With
    // no airing or no match, no logo is loaded.
    private fun loadDirectLogo() {
        val currentDtcPackage = accountRepository.dtcEntitlements.firstOrNull {
            // We are looking to find if any of our packages contain our entitlements.
            (airing?.packages() ?: emptySet()).contains(it)
        }
        currentDtcPackage?.let {
            authenticatedVideoPlaybackActivity?.loadLogoProvider(watchespn.getPackageLogo(it), false)
        }
    }

    // While a progress request is pending, the player is not resumed, so the pre-seek can be
    // applied first. The session and media session are updated either way.
    fun restartPlayer() {
        if (!pendingProgressResponse.get()) {
            videoPlayerMediator.resumeVideo()
        }
        playbackSession?.playbackResumed()
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
        mediaSessionHandler.activate()
    }

    // Ignored when there is no airing or the airing requires linear playback. Pending seek work is
    // disposed. The session is told only while it is active, and the player is driven only while
    // it is active. On play, a seek in progress is closed with trackSeekStop at the current
    // position. Either action posts continue-watching progress.
    fun handlePlayPausePress(play: Boolean) {
        if (airing != null) {
            val currentAiring = airing!!
            if (!currentAiring.requiresLinearPlayback()) {
                seekDisposable.dispose()
                if (playbackSession?.isActive() == true) {
                    if (play) {
                        playbackSession?.playbackResumed()
                    } else {
                        playbackSession?.playbackPaused(false)
                    }
                }
                if (videoPlayerMediator.isActive) {
                    if (play) {
                        videoPlayerMediator.resumeVideo()
                        videoExperienceInsights.videoResume()
                        if (seeking.getAndSet(false)) {
                            trackSeekStop(videoPlayerMediator.currentPosition)
                            resetSeeking()
                        }
                    } else {
                        videoPlayerMediator.pauseVideo()
                        videoExperienceInsights.videoPause()
                    }
                    authenticatedVideoPlaybackActivity?.upsertProgressForCW(videoPlayerMediator.currentPosition, consideredCompleteForCW())
                }
                setMediaSessionState(if (play) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED)
            }
        }
    }

    // Entitled when the DTC entitlements cover the listing, the airing or the current package; any
    // one match is enough.
    fun isEntitledToContent(): Boolean {
        val currentPackage = retrieveCurrentPackage()
        return entitlementManager.isDtcEntitledForContent(listing) ||
            entitlementManager.isDtcEntitledForContent(airing) ||
            entitlementManager.isDtcEntitledForContent(currentPackage)
    }

    // A set listing decides the package even when an airing is also known; with neither the result
    // is null.
    fun retrieveCurrentPackage(): Package? {
        val listing = this.listing
        return if (listing != null) {
            packagesUtil.getPackageFromListing(listing)
        } else {
            airing?.let {
                packagesUtil.getPackageFromAiring(it)
            }
        }
    }

    // Prefers a non-empty listing id. For example, an empty listing id with airing id abc gives
    // abc, and with neither the result is empty.
    fun currentVideoId(): String {
        val listingId = listing?.id ?: ""
        return listingId.ifEmpty { airing?.id ?: "" }
    }

    // Healing is offered only for content the user is entitled to, and then only if
    // accountLinkingUtils agrees for the current stream.
    fun shouldShowHealing() = isEntitledToContent() && accountLinkingUtils.shouldShowHealing(stream)

    // Maps a forbidden prepare error to an insights error and, for blackout, concurrency and
    // not-entitled, to a matching playback error screen; blackout passes the reason's description
    // to the screen. Every classified case ends with onAuthenticationFailure on the callback.
    private fun handleBamPlaybackError(
        authorizeCallback: AuthAuthorizeCallback,
        forbiddenException: ForbiddenException
    ) {
        val errorType = getBamErrorType(forbiddenException.errors)
        when (errorType.first) {
            BamErrorType.BLACKOUT -> {
                debug(this, "Blackout BAM Playback Session Prepare Error Occurred", forbiddenException)
                videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_BLACKOUT, forbiddenException)
                authenticatedVideoPlaybackActivity?.displayPlaybackError(errorType.second, true, false, false)
                authorizeCallback.onAuthenticationFailure()
            }
            BamErrorType.CONCURRENCY_VIOLATION -> {
                debug(this, "Concurrency Violation BAM Playback Session Prepare Error Occurred", forbiddenException)
                videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_CONCURRENCY_VIOLATION, forbiddenException)
                authenticatedVideoPlaybackActivity?.displayPlaybackError("", false, true, false)
                authorizeCallback.onAuthenticationFailure()
            }
            BamErrorType.NOT_ENTITLED -> {
                debug(this, "Not Entitled BAM Playback Session Prepare Error Occurred", forbiddenException)
                videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_NOT_ENTITLED, forbiddenException)
                authenticatedVideoPlaybackActivity?.displayPlaybackError("", false, false, true)
                authorizeCallback.onAuthenticationFailure()
            }
            BamErrorType.OTHER -> {
                error(this, "Other BAM Playback Session Prepare Error Occurred", forbiddenException)
                videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_DTC_OTHER_FORBIDDEN_ERROR, forbiddenException)
                authorizeCallback.onAuthenticationFailure()
            }
            else -> {
                // Do nothing
            }
        }
    }

    // Classifies DSS error reasons by code. A blackout code returns at once with its description.
    // Otherwise the last not-entitled or concurrency-violation code in the list wins. For example
    // [not-entitled, stream-concurrency-violation] gives CONCURRENCY_VIOLATION, and [not-entitled,
    // blackout] gives BLACKOUT. An empty list, or one with only unknown codes, gives OTHER with an
    // empty description, and a null description becomes empty.
    private fun getBamErrorType(errorReasons: List<ErrorReason>): Pair<BamErrorType, String> {
        if (errorReasons.isEmpty()) {
            return BamErrorType.OTHER to ""
        }

        var bamErrorType = BamErrorType.OTHER
        var details = ""

        errorReasons.forEach {
            if (it.code == "blackout") {
                // A blackout ends the search right away
                return BamErrorType.BLACKOUT to (it.description ?: "")
            } else if (it.code == "not-entitled") {
                bamErrorType = BamErrorType.NOT_ENTITLED
                details = it.description ?: ""
            } else if (it.code == "stream-concurrency-violation") {
                bamErrorType = BamErrorType.CONCURRENCY_VIOLATION
                details = it.description ?: ""
            }
        }

        return bamErrorType to details
    }

    // Builds the descriptor first, which needs the ad-tracking values, then fetches the item
    // through the DSS session.
    private fun fetchMediaItem(playbackUrl: String, airing: Airing): Single<MediaItem> =
        buildMediaDescriptor(playbackUrl, airing).flatMap { mediaDescriptor ->
            dssSession.fetchMediaItem(mediaDescriptor)
        }

    // The asset identifier is a murmur3 128-bit hash of the playback URL, so the same URL always
    // yields the same identifier. When DRM is disabled in the feature config, the locator
    // preferences ask for the silk encryption mode. With DRM enabled, no preferences are sent.
    private fun buildMediaDescriptor(playbackUrl: String, airing: Airing) =
        adEngineTokenUpdater.getAdTrackingValues(airing, isAutoplay).map { trackingValues ->
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Ad Tracking Values: $trackingValues")
            val assetHash = Hashing.murmur3_128().newHasher()
                .putString(playbackUrl, Charsets.UTF_8).hash().toString()
            val mediaPreferences = if (!featureConfigRepository.isDrmEnabled) {
                MediaPreferences(null, null, EncryptionMode.silk, null, null, null, null, null, null, null)
            } else {
                null
            }
            MediaDescriptor(
                locator = MediaLocator(MediaLocatorType.url, playbackUrl),
                assetIdentifier = ContentIdentifier.fromStringId(assetHash),
                assetInsertionStrategy = AssetInsertionStrategy.ADPARTNER,
                adTracking = trackingValues,
                locatorPreferences = mediaPreferences
            )
        }

    // Failure of the airing setup chain: recorded as a session-setup error and shown as the
    // generic error.
    private fun handlePlaybackException(throwable: Throwable) {
        error(this, "Error Getting Getting Ready to Setup Playback Session", throwable)
        videoInitializationInsights.videoInitializationError(SignpostError.VIDEO_INIT_ERROR_SESSION_SETUP, throwable)
        displayError()
    }

    // For direct-auth airings, the viewer id is the DSS account id, or empty when there is no
    // account or the lookup fails. Otherwise it is the base accountId. The value is stored in
    // convivaAccountId. Deferred, so the airing is read at subscription time, after
    // handleAiringsResult has stored it.
    private fun updateConvivaId(): Completable {
        return Single.defer {
            if (airing?.canDirectAuth() == true) {
                dssSession.getSessionInfo(true)
                    .map { sessionInfo -> sessionInfo.account?.id ?: "" }
                    .doOnError { throwable -> error(this, "Error Getting Session Info", throwable) }
                    .onErrorReturn { "" }
            } else {
                Single.just(accountId)
            }
        }.doOnSuccess { convivaId -> convivaAccountId = convivaId }.ignoreElement()
    }

    // A failed identifier build stores an empty string instead of failing the setup chain.
    private fun updateDssIdentifier(): Completable {
        return Single.defer {
            videoPlayerMediator.buildDssIdentifier()
                .onErrorReturnItem("")
        }.doOnSuccess { dssIdentifier = it }.ignoreElement()
    }

    // Only ISP, MVPD and DIRECT load a logo; OPEN or a null type leaves the logo unchanged.
    private fun updateSubscriptionLogo() {
        when (authorizedType) {
            "ISP", "MVPD" -> {
                loadTveLogo()
            }
            "DIRECT" -> {
                loadDirectLogo()
            }
        }
    }

    // Tries the provider's regular top-nav logo first and the white variant second, and passes
    // which one was used. When both URLs are empty, or there is no activity, nothing is loaded.
    private fun loadTveLogo() {
        val mvpdAbbr = accountRepository.mvpdAbbreviation ?: ""
        authenticatedVideoPlaybackActivity?.let { activity ->
            val providerTopLogoUrl =
                authorizationConfigRepository.getAdobePassProvidorTopNavLogoUrl(mvpdAbbr, false)
            if (providerTopLogoUrl.isNotEmpty()) {
                activity.loadLogoProvider(providerTopLogoUrl, false)
            } else {
                val whiteProviderTopLogoUrl =
                    authorizationConfigRepository.getAdobePassProvidorTopNavLogoUrl(mvpdAbbr, true)
                if (whiteProviderTopLogoUrl.isNotEmpty()) {
                    activity.loadLogoProvider(whiteProviderTopLogoUrl, true)
                }
            }
        }
    }

    // True only with a stream whose broadcast offset is zero or more, plus either the no-picker
    // flag or playFrom equal to sfb. An offset of zero passes here, but broadcastStartOffsetMs
    // still returns 0 for it.
    internal fun startFromBeginning(): Boolean {
        val broadcastStartOffset = stream?.broadcastStartOffset ?: 0
        return stream != null && broadcastStartOffset >= 0 &&
            (startFromBeginningWithoutPicker || stream?.playFrom == "sfb")
    }

    internal fun consideredCompleteForCW() =
        consideredCompleteForCW(videoPlayerMediator.currentPosition)

    // Compares the fraction watched with the configured completion value, so both must use the
    // same scale; for example, 5,400,000 ms of 6,000,000 is 0.9. With a zero duration, the double
    // division gives Infinity for a positive position, which counts as complete, and NaN for
    // position zero, which does not.
    internal fun consideredCompleteForCW(position: Long): Boolean {
        val contentDuration = videoPlayerMediator.contentDuration
        val completion = position.toDouble() / contentDuration
        return completion > featureConfigRepository.continueWatchingCompletionPercentage
    }

    // Falls back to 10 seconds when no listing is set.
    internal fun secondsLeftToShowUpNextCard(): Int {
        return listing?.let {
            getTimeLeftToShowEndCardAuth(it, shieldPlaybackType)
        } ?: 10
    }

    // After the base stop, releases the player and sessions and records the cancel reason for
    // initialization insights.
    override fun onStop() {
        super.onStop()
        releaseSessionAndPlayer()
        videoInitializationInsights.cancelledStop(VideoInitializationCancelledReason.ACTIVITY_STOPPED)
    }

    // clear disposes pending subscriptions but keeps the container usable, so work started after a
    // resume is still tracked. The progress timer stays off until setupProgressTimer runs again.
    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
        progressDisposable.dispose()
    }

    // The listing is preferred for analytics; the airing is used only when no listing is set.
    override fun trackMediaEvent(action: VideoPlaybackAction) {
        if (listing != null) {
            playerAnalyticsHandler.trackMediaEvent(action, listing, stream)
        } else {
            playerAnalyticsHandler.trackMediaEvent(action, airing, stream)
        }
    }

    override fun trackContentConsumed() =
        if (listing != null) {
            playerAnalyticsHandler.trackContentConsumed(listing, navMethod)
        } else {
            playerAnalyticsHandler.trackContentConsumed(airing, navMethod)
        }

    override fun trackHeaderEvent(action: VideoHeaderEvent.EventAction) {
        // Unused.
    }

    // The session gets -1 as the seek-start position. The media session shows fast forward or
    // rewind only while the session is active.
    override fun trackSeekStart(isFastForward: Boolean) {
        if (playbackSession?.isActive() == true) {
            playbackSession?.seekStarted(-1)
            setMediaSessionState(
                if (isFastForward)
                    PlaybackStateCompat.STATE_FAST_FORWARDING
                else
                    PlaybackStateCompat.STATE_REWINDING
            )
        }
    }

    // The media session returns to playing only while the session is active.
    override fun trackSeekStop(newPositionInMs: Long) {
        if (playbackSession?.isActive() == true) {
            playbackSession?.seekStopped(newPositionInMs)
            setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
        }
    }

    override fun videoType() = "Not Applicable"

    // Converts the stream's offset from seconds to milliseconds for live media; for example, 120 s
    // gives 120,000 ms. Non-live media, a missing stream, or an offset of zero or less gives 0.
    override fun broadcastStartOffsetMs(): Long {
        val broadcastStartOffset = stream?.broadcastStartOffset ?: 0
        return if (isMediaLive() && stream != null && broadcastStartOffset > 0) {
            broadcastStartOffset * SECOND_MULTIPLIER
        } else {
            0L
        }
    }

    // A set listing decides liveness even when the airing disagrees; the airing is consulted only
    // when there is no listing.
    override fun isMediaLive(): Boolean {
        return if (listing != null) {
            listing?.live() == true
        } else {
            airing?.live() == true
        }
    }

    // For start-from-beginning live playback, seeks to the position saved by pausePlayback if
    // there is one, otherwise to the broadcast start; for example, an offset of 300 s seeks to
    // 300,000 ms.
    private fun beginLivePlayback() {
        if (startFromBeginning()) {
            if (startFromBeginningProgress > 0) {
                videoPlayerMediator.seek(startFromBeginningProgress, SeekType.START_FROM_BEGINNING)
            } else {
                videoPlayerMediator.seek(
                    (stream?.broadcastStartOffset ?: 0) * SECOND_MULTIPLIER,
                    SeekType.START_FROM_BEGINNING
                )
            }
        }
    }

    // With resumeAtProgress, the player is paused. The first time, it seeks to an explicit
    // resumeTime or else to the listing's unfinished progress; otherwise, if continue-watching
    // resume is enabled, it requests saved progress. Without a listing none of these run. Without
    // resumeAtProgress, the flag is set for non-live media and the one-time resume is marked done.
    // Up-next and the progress timer are set up either way.
    private fun beginNotLivePlayback() {
        if (resumeAtProgress) {
            videoPlayerMediator.pauseVideo()
            listing?.let {
                if (resumeTime > 0 && !initialResumingCompleted) {
                    videoPlayerMediator.seek(resumeTime, SeekType.RESUME)
                    playerControlsEventListener?.toggleSplashScreen(false)
                    initialResumingCompleted = true
                } else if (it.isUnfinished() && !initialResumingCompleted) {
                    videoPlayerMediator.seek(it.progressInMS, SeekType.RESUME)
                    playerControlsEventListener?.toggleSplashScreen(false)
                    initialResumingCompleted = true
                } else if (featureConfigRepository.continueWatchingResumeFromProgressEnabled) {
                    resumeForContinueWatching()
                }
            }
            authenticatedVideoPlaybackActivity?.restartPlayerIfNecessary(true)
        } else {
            resumeAtProgress = !isMediaLive()
            initialResumingCompleted = true
        }
        authenticatedVideoPlaybackActivity?.requestNextUpItem()
        videoPlayerMediator.scheduleUpNext(secondsLeftToShowUpNextCard().toLong())
        setupProgressTimer()
    }

    // Fetches saved progress for currentVideoId. Only the first key in the response is checked,
    // and only if it equals the current id. Its progress is in seconds and becomes milliseconds,
    // for example 95 becomes 95,000. The player pre-seeks there unless that point already counts
    // as complete. On success or failure, the pending flag is cleared, the splash hidden and the
    // activity asked to restart the player.
    private fun resumeForContinueWatching() {
        pendingProgressResponse.set(true)
        compositeDisposable.add(
            progressClient.getProgressForContent(
                currentVideoId()
            ).subscribe(
                { response ->
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Received Progress Response")
                    if (!response.contents.isNullOrEmpty()) {
                        try {
                            response.let {
                                // Get the first requested progress and resume there if necessary
                                val key = it.contents?.keys?.first()
                                if (key == currentVideoId()) {
                                    // Both requireNotNull and the cast can throw; the surrounding
                                    // catch turns either failure into a log line.
                                    val requestedContent = requireNotNull(it.contents?.get(key)) as ProgressClient.EntityProgressResponse.WatchP13nProgressEntry
                                    val progress: Long = requestedContent.progress.toLong() * 1000
                                    if (!consideredCompleteForCW(progress)) {
                                        videoPlayerMediator.seek(progress, SeekType.PRESEEK)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            error(this, "Failed to get progress for content", e)
                        }
                    }
                    pendingProgressResponse.set(false)
                    playerControlsEventListener?.toggleSplashScreen(false)
                    authenticatedVideoPlaybackActivity?.restartPlayerIfNecessary(true)
                },
                { throwable: Throwable ->
                    error(this, "Error Getting Progress Response", throwable)
                    pendingProgressResponse.set(false)
                    playerControlsEventListener?.toggleSplashScreen(false)
                    authenticatedVideoPlaybackActivity?.restartPlayerIfNecessary(true)
                }
            )
        )
    }

    // Replaces any previous timer. The first tick comes one configured interval after the call,
    // ticks are observed on the main thread, and a tick posts progress only while isPlaying.
    internal fun setupProgressTimer() {
        progressDisposable.dispose()
        progressDisposable =
            Observable.interval(
                featureConfigRepository.continueWatchingProgressPostingIntervalInSeconds.toLong(),
                TimeUnit.SECONDS,
                schedulerProvider.computation()
            )
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    if (isPlaying) {
                        authenticatedVideoPlaybackActivity?.upsertProgressForCW(
                            videoPlayerMediator.currentPosition,
                            consideredCompleteForCW()
                        )
                    }
                }
    }

    // The session and insights hear about buffering only while the session is active, but the
    // media session shows buffering every time; bufferingEnded does the same and sets playing.
    override fun bufferingStarted() {
        if (playbackSession?.isActive() == true) {
            toggleVideoBuffering(true)
            playbackSession?.bufferingStarted()
            videoExperienceInsights.beginBuffering()
        }
        setMediaSessionState(PlaybackStateCompat.STATE_BUFFERING)
    }

    override fun bufferingEnded() {
        if (playbackSession?.isActive() == true) {
            toggleVideoBuffering(false)
            playbackSession?.bufferingStopped()
            videoExperienceInsights.endBuffering()
        }
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
    }

    // Only raw byte payloads are forwarded; null tags and other data types are dropped.
    override fun eventMessageMetadata(tag: Id3Tag?) {
        if (playbackSession?.isActive() == true && tag != null && tag.data is ByteArray) {
            playbackSession?.metadataReceived(tag.data as ByteArray)
        }
    }

    // Private ID3 frames are wrapped with their owner and data before forwarding, and only while
    // the session is active.
    override fun privMetadata(tag: PrivateFrameId3Tag?) {
        if (playbackSession?.isActive() == true && tag != null) {
            playbackSession?.metadataReceived(
                PrivId3Metadata(tag.owner, tag.privateData)
            )
        }
    }

    override fun textInformationMetadata(tag: TextFrameId3Tag?) {
        if (playbackSession?.isActive() == true && tag != null) {
            playbackSession?.metadataReceived(
                TextInformationId3Metadata(tag.type, tag.text)
            )
        }
    }

    // Passes the new position and the current manifest to the ad manager; a null discontinuity or
    // ad manager does nothing.
    override fun onDiscontinuity(positionDiscontinuity: PositionDiscontinuity?) {
        positionDiscontinuity?.let {
            adManager?.onPositionDiscontinuity(
                it.newPosition,
                videoPlayerMediator.manifest
            )
        }
    }

    // The start type manual:more_content, compared case-insensitively, gives more content.
    // Otherwise an empty page name gives just the row name; for example, page home with row top
    // gives home:top.
    override fun playLocation() =
        when {
            startType.equals("manual:more_content", true) -> "more content"
            pageName.isEmpty() -> rowName
            else -> "$pageName:$rowName"
        }

    override fun resumed(): Boolean = resumeAtProgress

    // The first match wins, so a start-from-beginning stream reports that even when
    // resumeAtProgress is set or the content is live.
    override fun playbackOption(): String {
        return when {
            startFromBeginning() -> "Start from Beginning"
            resumeAtProgress -> "Resume"
            airing?.live() == true || listing?.live() == true -> "Watch Live"
            else -> "Restart"
        }
    }

    override fun preRoll() = false

    // Empty until updateConvivaId has stored a value.
    override fun convivaViewerId() = convivaAccountId ?: ""

    override fun convivaStartType(): String {
        return convivaStartType
    }

    override fun comscoreConsent(): String? = null

    override fun dssPlayerVersion(): String = "9.8.1"

    override fun playerName() = "ExoPlayer"

    override fun playerVersion() = "1.2.0"

    // Builds the player metadata from the airing type, which is empty without an airing, and the
    // DSS identifier stored during setup.
    override fun customMetadata(): Map<String, String> {
        return videoPlayerMediator.buildPlayerCustomMetadata(airing?.type ?: "", dssIdentifier)
    }
}
