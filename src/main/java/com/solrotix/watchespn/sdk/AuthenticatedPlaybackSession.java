/*
 * Runs an authenticated playback session. It authorizes the airing through the auth callback, then
 * requests either a shield response or a start-session response. It pulls the authorization cookie
 * out of the returned cookie list, fetches an advertising ID and posts the outcome to the main
 * handler as a numbered message. For live linear airings it schedules repeating maintain-session
 * requests and program-change checks, and each successful maintain reply schedules the next. While
 * playback runs it drives stream limiting: on start or resume, if the limiter cannot simply
 * resume, it gathers the affiliate ID, user ID and in-home status, then starts the concurrency
 * monitor or falls back to provider settings. Steps along these asynchronous chains check the
 * shared mStopped flag before acting, so callbacks that arrive after stop() post nothing.
 */
package com.solrotix.watchespn.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;

import com.solrotix.analytics.app.configurator.TrackerConfigManagement;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.event.video.ConvivaEventData;
import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyMonitorCallback;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ConcurrencyMetadataKey;
import com.solrotix.watchespn.sdk.progress.ProgressTracker;
import com.squareup.moshi.Moshi;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Relies on inherited state such as mStopped, mMainHandler, initialAiring and the scheduling
 * helpers. This subclass adds the session fetcher, the stream limit handler, advertising data and
 * the defaults used to derive maintain-session data from cookies.
 */
public class AuthenticatedPlaybackSession extends BaseAuthPlaybackSession {

    /**
     * Cookie name searched for in shield responses and used to build their maintain data. The
     * plain start-session path instead uses the cookie name that its response supplies.
     */
    protected final String defaultMediaAuthCookieName;
    /**
     * Path segments appended to the scheme and host of the start-session URL to form the
     * cookie-based maintain-session URL.
     */
    protected final String defaultMaintainSessionPath;
    /**
     * Given in minutes. It is converted to milliseconds only when the cookie's expiry yields no
     * usable delay.
     */
    protected final long defaultMaintainSessionDelay;
    /**
     * Read once from a string resource at construction. processShield sends this text for
     * blackouts and does not use a message from the shield response.
     */
    protected final String defaultBlackoutMessage;
    private static final String TAG = LogUtils.makeLogTag(AuthenticatedPlaybackSession.class);

    /**
     * Performs the shield, start-session and maintain-session network requests. Each result is
     * delivered through a CookieFetcherCallback that also carries the response URL and cookie
     * list.
     */
    protected final SessionFetcher mSessionFetcher;
    /**
     * Owns the stream limiting lifecycle. It is started, paused, resumed and stopped from playback
     * events and from failures in the authorization chain.
     */
    protected final SessionStreamLimitingHandler mStreamLimitHandler;
    /**
     * Passed unchanged into every shield and start-session request.
     */
    protected final AdvertisingData advertisingData;

    /**
     * Chooses the analytics route in both updateConvivaData overloads: the broker when true, the
     * tracker directly when false. Both constructors overwrite the false default.
     */
    private boolean modularizedAnalytics = false;

    /**
     * AuthenticatedPlaybackSession Constructor.
     *
     * @param airing                        Airing for playback. This is also passed back via the callback.
     * @param language                      language passed to the base playback session
     * @param authenticatedSessionCallback  the callback to fire the authorized events on
     * @param sessionAuthCallback           used to perform authorization request
     * @param sessionFetcher                used to perform playback session request
     * @param providorFetcher               used to determine if stream limiting is enabled
     * @param streamLimitHandler            used to start stream limiting
     * @param application                   used to access SDK resources
     * @param advertisingFetcher            used to retrieve advertising ID
     * @param advertisingData               data needed to pass to backend for advertising
     * @param defaultMediaAuthCookieName    default cookie name for media authorization
     * @param defaultMaintainSessionPath    default URL path for maintaining session
     * @param defaultMaintainSessionDelay   default delay for maintaining session in minutes
     */
    AuthenticatedPlaybackSession(Airing airing,
                                 String language,
                                 AuthenticatedSessionCallback authenticatedSessionCallback,
                                 String eventOverErrorMessage,
                                 String eventReplayErrorMessage,
                                 ContentFetcher contentFetcher,
                                 SessionAuthCallback sessionAuthCallback,
                                 SessionAnalyticsCallback sessionAnalyticsCallback,
                                 SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                                 ClientEventTracker clientEventTracker,
                                 SessionFetcher sessionFetcher,
                                 ProvidorFetcher providorFetcher,
                                 SessionStreamLimitingHandler streamLimitHandler,
                                 VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
                                 ConvivaTracker convivaTracker,
                                 ComScoreTracker comScoreTracker,
                                 NetworkUtils networkUtils,
                                 ConnectivityManager connectivityManager,
                                 boolean allowReplays,
                                 SwidManager swidManager,
                                 AnonymousSwidFetcher swidFetcher,
                                 Moshi moshi,
                                 Application application,
                                 AdvertisingFetcher advertisingFetcher,
                                 AdvertisingData advertisingData,
                                 String defaultMediaAuthCookieName,
                                 String defaultMaintainSessionPath,
                                 long defaultMaintainSessionDelay,
                                 ProgressTracker progressTracker,
                                 AnalyticsBroker analyticsBroker,
                                 TrackerConfigManagement trackerConfigManagement,
                                 boolean modularizedAnalytics,
                                 String entitlementsForAds,
                                 String affiliatePartner) {
        // The base class receives every dependency except the session fetcher, stream limit
        // handler, advertising data and the three maintain-session defaults. Those stay on this
        // subclass.
        super(airing,
                language,
                authenticatedSessionCallback,
                eventOverErrorMessage,
                eventReplayErrorMessage,
                contentFetcher,
                sessionAuthCallback,
                sessionAnalyticsCallback,
                sessionAffiliateAnalyticsCallback,
                clientEventTracker,
                providorFetcher,
                videoPlaybackTrackerFactory,
                convivaTracker,
                comScoreTracker,
                networkUtils,
                connectivityManager,
                allowReplays,
                swidManager,
                swidFetcher,
                moshi,
                application,
                advertisingFetcher,
                progressTracker,
                analyticsBroker,
                trackerConfigManagement,
                modularizedAnalytics,
                entitlementsForAds,
                affiliatePartner);

        mSessionFetcher = sessionFetcher;
        mStreamLimitHandler = streamLimitHandler;
        this.advertisingData = advertisingData;
        this.modularizedAnalytics = modularizedAnalytics;
        this.defaultMediaAuthCookieName = defaultMediaAuthCookieName;
        this.defaultMaintainSessionPath = defaultMaintainSessionPath;
        this.defaultMaintainSessionDelay = defaultMaintainSessionDelay;
        // Needs a non-null application, because the blackout text is resolved here and not on each
        // blackout.
        defaultBlackoutMessage = application.getString(R.string.player_error_message_blackout);
    }

    /**
     * AuthenticatedPlaybackSession Constructor using the default locale's language.
     *
     * @param airing                        Airing for playback. This is also passed back via the callback.
     * @param authenticatedSessionCallback  the callback to fire the authorized events on
     * @param sessionAuthCallback           used to perform authorization request
     * @param sessionFetcher                used to perform playback session request
     * @param providorFetcher               used to determine if stream limiting is enabled
     * @param streamLimitHandler            used to start stream limiting
     * @param application                   used to access SDK resources
     * @param advertisingFetcher            used to retrieve advertising ID
     * @param advertisingData               data needed to pass to backend for advertising
     * @param defaultMediaAuthCookieName    default cookie name for media authorization
     * @param defaultMaintainSessionPath    default URL path for maintaining session
     * @param defaultMaintainSessionDelay   default delay for maintaining session in minutes
     */
    AuthenticatedPlaybackSession(Airing airing,
                                 AuthenticatedSessionCallback authenticatedSessionCallback,
                                 String eventOverErrorMessage,
                                 String eventReplayErrorMessage,
                                 ContentFetcher contentFetcher,
                                 SessionAuthCallback sessionAuthCallback,
                                 SessionAnalyticsCallback sessionAnalyticsCallback,
                                 SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                                 ClientEventTracker clientEventTracker,
                                 SessionFetcher sessionFetcher,
                                 ProvidorFetcher providorFetcher,
                                 SessionStreamLimitingHandler streamLimitHandler,
                                 VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
                                 ConvivaTracker convivaTracker,
                                 ComScoreTracker comScoreTracker,
                                 NetworkUtils networkUtils,
                                 ConnectivityManager connectivityManager,
                                 boolean allowReplays,
                                 SwidManager swidManager,
                                 AnonymousSwidFetcher swidFetcher,
                                 Moshi moshi,
                                 Application application,
                                 AdvertisingFetcher advertisingFetcher,
                                 AdvertisingData advertisingData,
                                 String defaultMediaAuthCookieName,
                                 String defaultMaintainSessionPath,
                                 long defaultMaintainSessionDelay,
                                 ProgressTracker progressTracker,
                                 AnalyticsBroker analyticsBroker,
                                 TrackerConfigManagement trackerConfigManagement,
                                 boolean modularizedAnalytics,
                                 String entitlementsForAds,
                                 String affiliatePartner) {
        // Delegates with the device's default-locale language, read once when this constructor
        // runs.
        this(airing,
             Locale.getDefault().getLanguage(),
             authenticatedSessionCallback,
             eventOverErrorMessage,
             eventReplayErrorMessage,
             contentFetcher,
             sessionAuthCallback,
             sessionAnalyticsCallback,
             sessionAffiliateAnalyticsCallback,
             clientEventTracker,
             sessionFetcher,
             providorFetcher,
             streamLimitHandler,
             videoPlaybackTrackerFactory,
             convivaTracker,
             comScoreTracker,
             networkUtils,
             connectivityManager,
             allowReplays,
             swidManager,
             swidFetcher,
             moshi,
             application,
             advertisingFetcher,
             advertisingData,
             defaultMediaAuthCookieName,
             defaultMaintainSessionPath,
             defaultMaintainSessionDelay,
             progressTracker,
             analyticsBroker,
             trackerConfigManagement,
             modularizedAnalytics,
             entitlementsForAds,
             affiliatePartner);
        this.modularizedAnalytics = modularizedAnalytics;
    }

    /**
     * Builds a new session with the same collaborators and settings, starting again from
     * initialAiring. It goes through the default-language constructor, so the copy's language
     * comes from the locale at copy time. mAllowReplays.get() takes the current value of the
     * replay flag, not the value the session was built with.
     */
    public AuthenticatedPlaybackSession copy() {
        return new AuthenticatedPlaybackSession(initialAiring,
                authenticatedSessionCallback,
                mEventOverErrorMessage,
                mEventReplayErrorMessage,
                mContentFetcher,
                mSessionAuthCallback,
                sessionAnalyticsCallback,
                sessionAffiliateAnalyticsCallback,
                mClientEventTracker,
                mSessionFetcher,
                mProvidorFetcher,
                mStreamLimitHandler,
                videoPlaybackTrackerFactory,
                mConvivaTracker,
                mComScoreTracker,
                mNetworkUtils,
                mConnectivityManager,
                mAllowReplays.get(),
                mSwidManager,
                mSwidFetcher,
                mMoshi,
                mApplication,
                advertisingFetcher,
                advertisingData,
                defaultMediaAuthCookieName,
                defaultMaintainSessionPath,
                defaultMaintainSessionDelay,
                progressTracker,
                analyticsBroker,
                trackerConfigManagement,
                modularizedAnalytics,
                entitlementsForAds,
                affiliatePartner
                );
    }

    /**
     * Judges a start-session reply. An error response posts code 8 if blacked out and code 7
     * otherwise, both carrying the response message. A good response continues only when both
     * cookie and URL are present.
     */
    void processStartSession(final StartSessionResponse response,
                             final Airing airing,
                             final boolean initialCall,
                             final boolean startSessionCheck,
                             final SessionAuthorization sessionAuthorization,
                             final boolean isOpenAccess,
                             final boolean isReauthorization,
                             final String participantId,
                             final TokenType sessionAuthorizationType) {
        LogUtils.LOGD(TAG, "Process Start Session");

        // A reply can arrive after stop(); returning here keeps a stopped session from posting
        // messages or fetching an advertising ID.
        if (mStopped) {
            LogUtils.LOGD(TAG, "Process Start Session: Playback Session Stopped");
            return;
        }

        // sessionError is checked before any cookie inspection, so an error reply fails even when
        // it carries a valid cookie.
        if (response.sessionError()) {
            if (response.blackedOut()) {
                LogUtils.LOGE(TAG, "Process Start Session: Blacked Out");
                mMainHandler.obtainMessage(8,
                        response.message()).sendToTarget();
            } else {
                LogUtils.LOGE(TAG, "Process Start Session: Other Error");
                mMainHandler.obtainMessage(7,
                        response.message()).sendToTarget();
            }
        } else {
            // buildSessionAuthorization yields an empty cookie when no cookie string contains the
            // expected name, or when that name is empty. Either case ends in the code 6 failure
            // below.
            if (!TextUtils.isEmpty(sessionAuthorization.cookie()) &&
                    !TextUtils.isEmpty(sessionAuthorization.url())) {
                LogUtils.LOGD(TAG, "Process Start Session: Success");
                // Hands off to the asynchronous advertising-ID lookup, which forwards every
                // argument unchanged to initiateStartSession.
                fetchAdvertisingId(response, airing, initialCall,
                        startSessionCheck, sessionAuthorization, isOpenAccess,
                        isReauthorization, participantId, sessionAuthorizationType);

            } else {
                LogUtils.LOGD(TAG, "Process Start Session: Cookie Empty");
                // Code 6 carries a SessionFailureWrapper with no second detail. Other code 6
                // failures in this class use the same wrapper type.
                mMainHandler.obtainMessage(6,
                        new SessionFailureWrapper("Cookie empty", null))
                        .sendToTarget();
            }
        }
    }

    /**
     * Judges a shield reply. A blackout is tested first, so a blacked-out reply fails even if it
     * names a stream. A missing stream fails next. Only a reply with a stream proceeds to the
     * advertising-ID lookup and initiateShield.
     */
    void processShield(final ShieldResponse response,
                       final Airing airing,
                       final SessionAuthorization sessionAuthorization,
                       final MaintainSessionData maintainSessionData,
                       final boolean initialCall,
                       final boolean isReauthorization,
                       final String participantId,
                       final TokenType sessionAuthorizationType) {
        LogUtils.LOGD(TAG, "Process Shield");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Process Shield: Playback Session Stopped");
            return;
        }

        // The blackout uses defaultBlackoutMessage, unlike the start-session and maintain paths,
        // which post the response's own message.
        if (response.isBlackedOut()) {
            // Return an error that the user is blacked out
            LogUtils.LOGE(TAG, "Process Shield: Blacked Out");
            mMainHandler.obtainMessage(8,
                    defaultBlackoutMessage).sendToTarget();
        } else if (TextUtils.isEmpty(response.stream)) {
            LogUtils.LOGE(TAG, "Process Shield: Stream Not Set");
            mMainHandler.obtainMessage(6,
                    new SessionFailureWrapper("Stream not set", response.message))
                    .sendToTarget();
        } else {
            LogUtils.LOGD(TAG, "Process Shield: Success");
            // The false argument is isOpenAccess, so every shield session is wrapped as not open
            // access, including those reached from the open-wall authorization.
            fetchAdvertisingId(response, airing, initialCall,
                    sessionAuthorization, maintainSessionData, false,
                    isReauthorization, participantId, sessionAuthorizationType);
        }
    }

    /**
     * Stops stream limiting, then stops the session.
     */
    @Override
    public void stop() {

        // Stream limiting is halted before the base stop runs, whether or not the session is
        // active.
        mStreamLimitHandler.stop();

        super.stop();
    }

    @Override
    public void playbackStarted(boolean inAd){
        // Only an active session touches the limiter. resume() returning false means there was
        // nothing to resume, so the full affiliate, user and in-home lookup chain runs. This
        // happens before the base class records the start.
        if (isActive()) {
            if (!mStreamLimitHandler.resume()) {
                startStreamLimiting();
            }
        }
        super.playbackStarted(inAd);
    }

    @Override
    public void playbackResumed(){
        if (isActive()) {
            // Same rule as playbackStarted: resume if possible, otherwise rebuild stream limiting
            // from scratch.
            if (!mStreamLimitHandler.resume()) {
                startStreamLimiting();
            }
        }
        super.playbackResumed();
    }

    @Override
    public void playbackPaused(boolean isCompleted){
        if (isActive()) {
            // Pausing keeps the limiter's state, so a later playbackResumed can call resume() and
            // skip the lookup chain.
            mStreamLimitHandler.pause();
        }
        super.playbackPaused(isCompleted);
    }

    @Override
    public void playbackPaused(boolean inAd, boolean isCompleted){
        if (isActive()) {
            // Same pause rule as the single-argument overload; only the base call differs.
            mStreamLimitHandler.pause();
        }
        super.playbackPaused(inAd, isCompleted);
    }

    /**
     * Looks up the advertising ID for the start-session path. Success and error both continue into
     * initiateStartSession; on error a fixed constant ID string is passed instead, so a failed
     * lookup never blocks playback. The subscription handle is not kept, so the lookup cannot be
     * cancelled; initiateStartSession guards itself with mStopped.
     */
    @SuppressLint("CheckResult")
    void fetchAdvertisingId(final StartSessionResponse response, final Airing airing, boolean initialCall,
                            final boolean checkForActiveStream, final SessionAuthorization sessionAuthorization, final boolean isOpenAccess,
                            final boolean isReauthorization, final String participantId, final TokenType sessionAuthorizationType) {

        // subscribeOn(Schedulers.io()) moves the lookup off the caller's thread, and no observeOn
        // follows. The initiate method may therefore run on a background thread; it reaches the
        // app only through mMainHandler messages.
        advertisingFetcher.fetchAdvertisingId().subscribeOn(Schedulers.io())
                .subscribe(
                        advertisingId -> initiateStartSession(response,
                                airing,
                                initialCall,
                                checkForActiveStream,
                                sessionAuthorization,
                                isOpenAccess,
                                isReauthorization,
                                advertisingId,
                                participantId,
                                sessionAuthorizationType),
                        error -> initiateStartSession(response,
                                airing,
                                initialCall,
                                checkForActiveStream,
                                sessionAuthorization,
                                isOpenAccess,
                                isReauthorization,
                                "00000000-0000-0000-0000-000000000000",
                                participantId,
                                sessionAuthorizationType));
    }

    /**
     * Shield counterpart of the overload above. It uses the same success and error handling and
     * the same fixed constant ID on error, and continues into initiateShield with the
     * cookie-derived maintain data.
     */
    @SuppressLint("CheckResult")
    void fetchAdvertisingId(final ShieldResponse response, final Airing airing, boolean initialCall,
                            final SessionAuthorization sessionAuthorization,
                            final MaintainSessionData maintainSessionData, final boolean isOpenAccess,
                            final boolean isReauthorization, final String participantId, final TokenType sessionAuthorizationType) {

        // No observeOn is applied here either, so initiateShield runs on whatever thread delivers
        // the advertising ID.
        advertisingFetcher.fetchAdvertisingId().subscribeOn(Schedulers.io())
                .subscribe(
                        advertisingId -> initiateShield(response,
                                airing,
                                initialCall,
                                sessionAuthorization,
                                maintainSessionData,
                                isOpenAccess,
                                isReauthorization,
                                advertisingId,
                                participantId,
                                sessionAuthorizationType),
                        error -> initiateShield(response,
                                airing,
                                initialCall,
                                sessionAuthorization,
                                maintainSessionData,
                                isOpenAccess,
                                isReauthorization,
                                "00000000-0000-0000-0000-000000000000",
                                participantId,
                                sessionAuthorizationType));
    }

    /**
     * Final step of the start-session path. It posts either a stream check or a session start,
     * then arms the live-linear timers.
     */
    @Override
    void initiateStartSession(final StartSessionResponse response,
                              final Airing airing,
                              boolean initialCall,
                              final boolean checkForActiveStream,
                              final SessionAuthorization sessionAuthorization,
                              final boolean isOpenAccess,
                              final boolean isReauthorization, String advertisingId,
                              final String participantId,
                              final TokenType sessionAuthorizationType) {
        LogUtils.LOGD(TAG, "Initiate Start Session");

        // The advertising lookup is asynchronous, so stop() may have run while it was pending.
        if (mStopped) {
            LogUtils.LOGD(TAG, "Initiate Start Session: Playback Session Stopped");
            return;
        }

        // When an active-stream check was requested, only the SessionAuthorization is sent, with
        // code 5. The response, airing and advertising ID are not forwarded in that case.
        // Maintain-session responses with a cookie post the same code.
        if (checkForActiveStream) {
            mMainHandler.obtainMessage(5,
                    sessionAuthorization).sendToTarget();
        } else {
            AiringStartSessionMessageWrapper wrapper =
                    new AiringStartSessionMessageWrapper(response,
                            airing,
                            sessionAuthorization,
                            isOpenAccess, advertisingId,
                            participantId, sessionAuthorizationType);

            // The message code comes from getSessionType, which chooses it from initialCall and
            // isReauthorization. The wrapper bundles the response, airing, authorization,
            // advertising ID, participant ID and token type.
            mMainHandler.obtainMessage(getSessionType(initialCall, isReauthorization),
                    wrapper).sendToTarget();
        }
        // For live linear broadcasts, keep the session alive and catch program changes
        if (airing.liveLinearBroadcast()) {
            // This runs in both branches above. The maintain data comes from the response's own
            // delay, URL and token with useGet false, unlike the shield path, which uses
            // cookie-derived data with useGet true.
            scheduleMaintainSession(
                    new MaintainSessionData(response.maintainDelay(),
                            response.maintainUrl(),
                            response.token(),
                            false));
            scheduleProgramChange(airing);
        }
    }

    /**
     * Final step of the shield path. It always posts a session message, because shield replies
     * have no active-stream check, then arms the live-linear timers.
     */
    void initiateShield(final ShieldResponse response,
                        final Airing airing,
                        boolean initialCall,
                        final SessionAuthorization sessionAuthorization,
                        final MaintainSessionData maintainSessionData,
                        final boolean isOpenAccess,
                        final boolean isReauthorization, String advertisingId,
                        final String participantId, final TokenType sessionAuthorizationType) {
        LogUtils.LOGD(TAG, "Initiate Shield");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Initiate Shield: Playback Session Stopped");
            return;
        }

        AiringShieldMessageWrapper wrapper =
                new AiringShieldMessageWrapper(response,
                        airing,
                        sessionAuthorization,
                        isOpenAccess, advertisingId,
                        participantId, sessionAuthorizationType);

        // getShieldSessionType chooses the code from initialCall and isReauthorization, mirroring
        // getSessionType on the start-session path.
        mMainHandler.obtainMessage(getShieldSessionType(initialCall, isReauthorization),
                wrapper).sendToTarget();
        // For live linear broadcasts, keep the session alive and catch program changes
        if (airing.liveLinearBroadcast()) {
            // maintainSessionData was built from the shield cookies and may be null when no usable
            // cookie, URL or value was found. It is passed on as is.
            scheduleMaintainSession(maintainSessionData);
            scheduleProgramChange(airing);
        }
    }


    /**
     * Internal method called by classes within library. Starts the authorization process for the
     * current airing.
     *
     * @param initialCall          Flag is true when the initial call to start the session.
     *                             If false, this is because the session is being refreshed.
     * @param checkForActiveStream passed on to the session start
     */
    @Override
    protected void authorizeAiring(final Airing airing, final boolean initialCall,
                                   final boolean checkForActiveStream, final boolean isReauthorization,
                                   final List<String> previousTokens,
                                   final List<Message> errorMessageList) {
        LogUtils.LOGD(TAG, "Authorize Airing");

        // Authorizes with a null second argument. MVPD success leads to startSession; IP and
        // open-wall success both lead to startIpAuthSession. Failures post codes 9, 10 or 6, and
        // the success paths post code 20 first on an initial call.
        mSessionAuthCallback.authorize(airing, null, new AuthAuthorizeCallback() {
            @Override
            public void onDirectSuccess(String tokenId, TokenType tokenType, String mvpdId) {
                LogUtils.LOGD(TAG, "Authorize Airing: Direct Success");
                // Direct tokens are not accepted by this session type. The exception is thrown
                // inside the callback, on whichever thread the auth callback uses.
                throw new IllegalStateException("onDirectSuccess called during Authenticated session");
            }

            @Override
            public void onMvpdSuccess(String tokenId, TokenType tokenType, String mvpdId) {
                LogUtils.LOGD(TAG, "Authorize Airing: Success");
                // Code 20 is posted with the airing only on the first authorization. Refreshes and
                // reauthorizations skip it and go straight to the request.
                if (initialCall) {
                    // let the application know we are starting
                    mMainHandler.obtainMessage(20,
                            airing).sendToTarget();
                }

                // The tokenId given here later travels through processing as the participant ID
                // for the session wrapper.
                startSession(airing,
                        tokenId,
                        tokenType,
                        mvpdId,
                        initialCall,
                        checkForActiveStream,
                        isReauthorization);
            }

            @Override
            public void onIpSuccess(String participantId, String mvpdId) {
                LogUtils.LOGD(TAG, "Authorize Airing: IP Success");
                if (initialCall) {
                    // let the application know we are starting
                    mMainHandler.obtainMessage(20,
                            airing).sendToTarget();
                }

                // The participantId takes the token slot and mvpdId the provider slot, so IP
                // sessions use the shield request even when the airing is not shield-auth.
                startIpAuthSession(airing,
                        participantId,
                        mvpdId,
                        initialCall,
                        checkForActiveStream);
            }

            @Override
            public void onOpenSuccess(String participantId, String openWallId) {
                LogUtils.LOGD(TAG, "Authorize Airing: Open Success");
                if (initialCall) {
                    // let the application know we are starting
                    mMainHandler.obtainMessage(20,
                            airing).sendToTarget();
                }

                // The open-wall ID is passed in the mvpdId position, so open access shares the IP
                // shield flow and its TokenType.DEVICE handling.
                startIpAuthSession(airing,
                        participantId,
                        openWallId,
                        initialCall,
                        checkForActiveStream);

            }

            @Override
            public void onAuthorizeFailure(String message) {
                LogUtils.LOGE(TAG, "Authorize Airing: Authorize Failure");

                // Failure callbacks may land after stop(); posting then would report an error for
                // a session already torn down.
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Authorize Failure: Playback Session Stopped");
                    return;
                }

                // Code 9 carries the authorizer's message text.
                mMainHandler.obtainMessage(9, message)
                        .sendToTarget();
            }

            @Override
            public void onAuthenticationFailure() {
                LogUtils.LOGE(TAG, "Authorize Airing: Authentication Failure");

                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Authentication Failure: Playback Session Stopped");
                    return;
                }

                // Code 10 is sent as an empty message, with no payload.
                mMainHandler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String message) {
                LogUtils.LOGE(TAG, "Authorize Airing: Failure");

                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Failure: Playback Session Stopped");
                    return;
                }

                // A general authorization failure uses the same code 6 wrapper as the request
                // failures, with the message as reason and no detail.
                mMainHandler.obtainMessage(6,
                        new SessionFailureWrapper(message, null))
                        .sendToTarget();
            }
        });
    }

    /**
     * Sends the authorized token to the backend. Shield-auth airings use the shield endpoint and
     * cookie names from the defaults. All other airings use start-session, whose response names
     * its own authorization cookie.
     */
    void startSession(final Airing airing, final String tokenId,
                      final TokenType tokenType,
                      final String mvpdId, final boolean initialCall, final boolean checkForActiveStream,
                      final boolean isReauthorization) {
        LogUtils.LOGD(TAG, "Start Session");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Start Session: Playback Session Stopped");
            return;
        }

        // The branch depends only on the airing's flag, so the same token can take either path
        // depending on the content.
        if (airing.isShieldAuth()) {
            LogUtils.LOGD(TAG, "Start Session: Using Shield");
            // Use shield endpoint
            mSessionFetcher.requestShield(airing, tokenId, tokenType, mvpdId, advertisingData,
                    sessionAffiliateAnalyticsCallback, new CookieFetcherCallback<ShieldResponse>() {
                        @Override
                        public void onSuccess(ShieldResponse response, String cookieUrl,
                                              List<String> cookieList) {
                            LogUtils.LOGD(TAG, "Shield: Received Shield Response");
                            // Both the authorization and the maintain data are cut from the same
                            // cookie list using defaultMediaAuthCookieName. tokenId is passed in
                            // the participant ID position.
                            processShield(response,
                                    airing,
                                    buildSessionAuthorization(cookieUrl, cookieList, defaultMediaAuthCookieName),
                                    buildMaintainSessionData(cookieUrl, cookieList, defaultMediaAuthCookieName, defaultMaintainSessionPath, defaultMaintainSessionDelay),
                                    initialCall,
                                    isReauthorization, tokenId, tokenType);
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.LOGE(TAG, "Shield: Failed to Receive Shield Response");
                            if (mStopped) {
                                LogUtils.LOGD(TAG, "Shield: Failed to Receive Shield Response: Playback Session Stopped");
                                return;
                            }
                            // A network or parse failure on the shield request posts code 6 unless
                            // the session was stopped meanwhile.
                            mMainHandler.obtainMessage(6,
                                    new SessionFailureWrapper("Failed to receive shield response", null))
                                    .sendToTarget();
                        }
                    }, entitlementsForAds);
        } else {
            // Start-session requests take no token type argument; tokenType is still forwarded to
            // processing for the session wrapper.
            LogUtils.LOGD(TAG, "Start Session Failure: Unrecognized auth type: Not Shield auth");
            // Not Shield auth: fall back to the start session request
            mSessionFetcher.requestStartSession(airing, tokenId, mvpdId, advertisingData,
                    sessionAffiliateAnalyticsCallback, new CookieFetcherCallback<StartSessionResponse>() {
                        @Override
                        public void onSuccess(StartSessionResponse response, String cookieUrl,
                                              List<String> cookieList) {
                            // No maintain data is built from cookies on this path;
                            // initiateStartSession later takes delay, URL and token from the
                            // response fields instead.
                            LogUtils.LOGD(TAG, "Start Session: Received Start Session Response");
                            // the authorization cookie is taken from the cookies list
                            processStartSession(response,
                                    airing,
                                    initialCall,
                                    checkForActiveStream,
                                    buildSessionAuthorization(cookieUrl, cookieList, response.authorizationCookieName()),
                                    false,
                                    isReauthorization,
                                    tokenId, tokenType);
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.LOGE(TAG, "Start Session: Failed to Receive Start Session Response");
                            if (mStopped) {
                                LogUtils.LOGD(TAG, "Start Session: Failed to Receive Start Session Response: Playback Session Stopped");
                                return;
                            }
                            mMainHandler.obtainMessage(6,
                                    new SessionFailureWrapper("Failed to receive start session response", null))
                                    .sendToTarget();
                        }
                    });
        }
    }

    /**
     * Shield request for IP and open-wall authorization. It passes a null token type to the
     * fetcher, never marks a reauthorization, and tags the session with TokenType.DEVICE.
     */
    void startIpAuthSession(final Airing airing,
                                    final String tokenId,
                                    final String mvpdId,
                                    final boolean initialCall,
                                    final boolean checkForActiveStream) {
        LogUtils.LOGD(TAG, "IP Auth Shield Session");

        if (mStopped) {
            LogUtils.LOGD(TAG, "IP Auth Shield Session: Playback Session Stopped");
            return;
        }

        // tokenId here is the participant ID from the IP or open callback, not an MVPD token.
        mSessionFetcher.requestShield(airing,
                tokenId,
                null,
                mvpdId,
                advertisingData,
                sessionAffiliateAnalyticsCallback,
                new CookieFetcherCallback<ShieldResponse>() {
            @Override
            public void onSuccess(ShieldResponse response, String cookieUrl,
                                  List<String> cookieList) {
                LogUtils.LOGD(TAG, "Shield: Received Shield Response");
                processShield(response,
                        airing,
                        buildSessionAuthorization(cookieUrl, cookieList, defaultMediaAuthCookieName),
                        buildMaintainSessionData(cookieUrl, cookieList, defaultMediaAuthCookieName, defaultMaintainSessionPath, defaultMaintainSessionDelay),
                        initialCall,
                        false,
                        tokenId,
                        TokenType.DEVICE);
            }

            @Override
            public void onFailure() {
                LogUtils.LOGE(TAG, "IP Auth Shield Session: Failed to Receive Shield Response");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "IP Auth Shield Session: Failed to Receive Shield Response: Playback Session Stopped");
                    return;
                }
                // The reason text differs from the MVPD shield failure, but the message code and
                // wrapper are the same.
                mMainHandler.obtainMessage(6,
                        new SessionFailureWrapper("IP Auth Shield Session: Failed to receive shield response", null))
                        .sendToTarget();
            }
        },
        entitlementsForAds);
    }

    /**
     * Start stream limiting, if enabled.
     * Called when playback starts or resumes and the stream limit handler could not resume.
     */
    @Override
    protected void startStreamLimiting() {
        LogUtils.LOGD(TAG, "Start Stream Limiting");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Start Stream Limiting: Playback Session Stopped");
            return;
        }

        // First link of the stream limiting chain: affiliate ID, then user ID, then in-home
        // status, then limiter start. An affiliate ID error only logs; unlike the later links, it
        // does not stop the limiter.
        mSessionAuthCallback.affiliateId(new AuthAffiliateIdCallback() {
            @Override
            public void onAffiliateId(String affiliateId) {
                LogUtils.LOGD(TAG, "Start Stream Limiting: Received Affiliate ID");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Start Stream Limiting: Received Affiliate ID: Playback Session Stopped");
                    return;
                }

                processAffiliateIdStreamLimiting(affiliateId);
            }

            @Override
            public void onError() {
                LogUtils.LOGE(TAG, "Start Stream Limiting: Error Getting Affiliate ID");
            }
        });
    }

    /**
     * Second link. It needs the affiliate ID from startStreamLimiting and carries it forward into
     * the user ID lookup.
     */
    void processAffiliateIdStreamLimiting(final String affiliateId) {
        LogUtils.LOGD(TAG, "Process Affiliate ID Stream Limiting");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Process Affiliate ID Stream Limiting: Playback Session Stopped");
            return;
        }

        mSessionAuthCallback.userId(new AuthUserIdCallback() {
            @Override
            public void onUserId(String userId) {

                // Checked again inside the callback because the user ID lookup is asynchronous.
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Start Stream Limiting: Received User ID: Playback Session Stopped");
                    return;
                }

                processUserIdStreamLimiting(affiliateId, userId);
            }

            @Override
            public void onError() {
                LogUtils.LOGE(TAG, "Process Logged In Stream Limiting: Error Receiving User ID");
                // A missing user ID stops the limiter outright, so no partial limiting state
                // survives.
                mStreamLimitHandler.stop();
            }
        });
    }

    /**
     * Third link. It reads the in-home authentication flag, then builds concurrency metadata and
     * starts the limiter.
     */
    void processUserIdStreamLimiting(String affiliateId, String userId) {
        LogUtils.LOGD(TAG, "Process User ID Stream Limiting");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Process User ID Stream Limiting: Playback Session Stopped");
            return;
        }

        mSessionAuthCallback.isInHomeAuthenticated(new InHomeAuthCallback() {
            @Override
            public void inHomeAuthenticated(boolean isInHomeAuthenticated) {
                LogUtils.LOGD(TAG, "Process Affiliate ID Stream Limiting: Received User ID");

                // A fresh map is built for each start. Channel and content type come from
                // initialAiring, not from the airing currently playing. For example, a live
                // initial airing with in-home auth yields AccountId set to the user ID, Channel
                // set to the network ID, ContentType "live" and Hba "true". The concurrency
                // monitor start is tried first, and the provider route is used only when start
                // returns false.
                Map<ConcurrencyMetadataKey, String> concurrencyMetadata = new HashMap<>();
                concurrencyMetadata.put(ConcurrencyMetadataKey.AccountId, userId);
                concurrencyMetadata.put(ConcurrencyMetadataKey.Channel, initialAiring.networkId());
                concurrencyMetadata.put(ConcurrencyMetadataKey.ContentType, initialAiring.live() ? "live" : "vod");
                concurrencyMetadata.put(ConcurrencyMetadataKey.Hba, isInHomeAuthenticated ? "true" : "false");

                // try concurrency monitor stream limiting first
                if (!mStreamLimitHandler.start(affiliateId, userId,
                        concurrencyMetadata, createConcurrencyCallback(affiliateId, userId))) {
                    //if not try the providor stream limiting
                    startStreamLimitWithProvidor(affiliateId, userId);
                }
            }

            @Override
            public void onError() {
                LogUtils.LOGE(TAG, "Process Logged In Stream Limiting: Error Receiving In Home Auth Value ID");
                // As with the user ID error, failing to read in-home status stops the limiter
                // instead of starting with incomplete metadata.
                mStreamLimitHandler.stop();
            }
        });
    }


    /**
     * Fallback used when the concurrency monitor start declines. It fetches provider settings by
     * affiliate ID and starts the limiter with that configuration.
     */
    void startStreamLimitWithProvidor(final String affiliateId, final String userId) {
        LogUtils.LOGD(TAG, "Process Start Stream Limiting With Providor");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Process  Start Stream Limiting With Providor: Playback Session Stopped");
            return;
        }

        mProvidorFetcher.fetchProvidor(affiliateId,
                new OutcomeCallbackWith<ProvidorResponse.Row.Providor>() {
                    @Override
                    public void onSuccess(ProvidorResponse.Row.Providor providor) {
                        LogUtils.LOGD(TAG, "Start Stream Limiting: Received Affiliate ID: Received Providor Data");

                        // Limiting starts only when the provider enables it, using the provider's
                        // streamLimiting settings and the same callback factory as the monitor
                        // path.
                        if (providor.streamLimitingEnabled()){
                            mStreamLimitHandler.start(providor.streamLimiting, affiliateId, userId,
                                    createConcurrencyCallback(affiliateId, userId));
                        } else {
                            LogUtils.LOGD(TAG, "Start Stream Limiting: Received Affiliate ID: Received Providor Data: Stream Limiting Not Enabled");
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Provider lookup failure only logs, so playback continues without stream
                        // limiting.
                        LogUtils.LOGE(TAG, "Start Stream Limiting: Received Affiliate ID: Error Receiving Providor Data");
                    }
                });
    }

    /**
     * Builds the callback for either limiter route. Each instance captures the affiliate and user
     * IDs so that every event it tracks is tagged with them. Every callback checks mStopped first,
     * so events after stop() are dropped.
     */
    ConcurrencyMonitorCallback createConcurrencyCallback(final String affiliateId, final String userId) {
        return new ConcurrencyMonitorCallback() {
            @Override
            public void onStreamStart() {
                LogUtils.LOGD(TAG, "Concurrency Monitor Callback: Stream Start");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Stream Start: Playback Session Stopped");
                    return;
                }

                // A stream start is only tracked; it posts nothing to the main handler.
                mClientEventTracker.trackStreamLimitStartEvent(affiliateId, userId);
            }

            @Override
            public void onKickOut(String streamKickOutMessage) {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Kick Out");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Kick Out: Playback Session Stopped");
                    return;
                }
                // The false flag marks a kick-out; onLogOut tracks the same event with true.
                mClientEventTracker.trackStreamLimitEvent(false, affiliateId, userId);
                // A kick-out ends playback through code 7 with the limiter's message.
                mMainHandler.obtainMessage(7, streamKickOutMessage)
                        .sendToTarget();
            }

            @Override
            public void onLogOut(String streamLogoutMessage) {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Playback Session Stopped");
                    return;
                }
                // The logout event is tracked before the logout call, so it is recorded even if
                // logout later fails.
                mClientEventTracker.trackStreamLimitEvent(true, affiliateId, userId);
                // Code 7 with the logout message is posted whether logout completes or errors, so
                // playback ends either way.
                mSessionAuthCallback.logout(new AuthLogoutCallback() {
                    @Override
                    public void onLogoutComplete() {
                        LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Complete");
                        if (mStopped) {
                            LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Complete: Playback Session Stopped");
                            return;
                        }
                        mMainHandler.obtainMessage(7, streamLogoutMessage)
                                .sendToTarget();
                    }

                    @Override
                    public void onError() {
                        LogUtils.LOGE(TAG, "Concurrency Monitor: Log Out: Error Occurred");
                        if (mStopped) {
                            LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Error Occurred: Playback Session Stopped");
                            return;
                        }
                        mMainHandler.obtainMessage(7, streamLogoutMessage)
                                .sendToTarget();
                    }
                });
            }

            @Override
            public void onError(String streamErrorMessage) {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Error");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Error: Playback Session Stopped");
                    return;
                }
                // Hard errors pass the flag pair (false, true) and post code 7. Degraded errors
                // pass (true, false) and limit-not-reached errors pass (false, false); those two
                // only track and leave playback running.
                mClientEventTracker.trackStreamLimitErrorEvent(affiliateId, userId, false, true);
                mMainHandler.obtainMessage(7, streamErrorMessage)
                        .sendToTarget();
            }

            @Override
            public void onError(String streamErrorMessage, int errorCode) {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Error: " + errorCode);
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Error: Playback Session Stopped");
                    return;
                }
                // The coded overload turns the error code into a String and sends it as an extra
                // first argument. Otherwise it behaves like the uncoded hard error.
                mClientEventTracker.trackStreamLimitErrorEvent(String.valueOf(errorCode), affiliateId, userId, false, true);
                mMainHandler.obtainMessage(7, streamErrorMessage)
                        .sendToTarget();
            }

            @Override
            public void onErrorDegraded() {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded: Playback Session Stopped");
                    return;
                }
                // Degraded service is recorded, but playback is not interrupted.
                mClientEventTracker.trackStreamLimitErrorEvent(affiliateId, userId, true, false);
            }

            @Override
            public void onErrorDegraded(int errorCode) {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded: " + errorCode);
                if (mStopped) {
                      LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded: Playback Session Stopped");
                    return;
                }
                // Same as the uncoded degraded case, with the error code added as a String.
                mClientEventTracker.trackStreamLimitErrorEvent(String.valueOf(errorCode), affiliateId, userId,true, false);
            }

            @Override
            public void onErrorLimitNotReached() {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached: Playback Session Stopped");
                    return;
                }
                // Only tracked; the session keeps playing.
                mClientEventTracker.trackStreamLimitErrorEvent(affiliateId, userId, false, false);
            }

            @Override
            public void onErrorLimitNotReached(int errorCode) {
                LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached: " + errorCode);
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached: Playback Session Stopped");
                    return;
                }
                // Coded form of the limit-not-reached tracking; it likewise posts nothing.
                mClientEventTracker.trackStreamLimitErrorEvent(String.valueOf(errorCode), affiliateId, userId, false, false);
            }
        };
    }

    /**
     * One round of the keep-alive loop. It requests the maintain URL, posts the refreshed
     * authorization when present, and schedules the next round from the reply. An error reply or a
     * request failure schedules nothing, so the loop ends there.
     */
    @Override
    protected void processMaintainSession(final MaintainSessionData maintainSessionData) {
        LogUtils.LOGD(TAG, "Process Maintain Session");

        if (mStopped) {
            LogUtils.LOGD(TAG, "Process Maintain Session: Playback Session Stopped");
            return;
        }

        // useGet comes from the data: true for cookie-derived shield data, false for data taken
        // from start-session or maintain responses.
        mSessionFetcher.requestMaintainSession(
                maintainSessionData.url, maintainSessionData.token,
                maintainSessionData.useGet, new CookieFetcherCallback<MaintainSessionResponse>() {
                    @Override
                    public void onSuccess(MaintainSessionResponse response, String url, List<String> cookies) {

                        LogUtils.LOGD(TAG, "Process Maintain Session: Received Maintain Session Response");

                        // Checked inside the callback so a reply landing after stop() neither
                        // posts nor reschedules.
                        if (mStopped) {
                            LogUtils.LOGD(TAG, "Process Maintain Session: Received Maintain Session Response: Playback Session Stopped");
                            return;
                        }

                        // The authorization cookie is found by the name this response gives, and
                        // it is built before the error check even though only the success branch
                        // uses it.
                        final SessionAuthorization sessionAuthorization = buildSessionAuthorization(url, cookies, response.authorizationCookieName());

                        // As in processStartSession, a blackout posts code 8 and other errors post
                        // code 7, both carrying the response message, and neither reschedules.
                        if (response.sessionError()) {
                            if (response.blackedOut()) {
                                LogUtils.LOGE(TAG, "Process Maintain Session: Received Maintain Session Response: Blacked Out");
                                // Return an error that the user is blacked out
                                mMainHandler.obtainMessage(8,
                                        response.message()).sendToTarget();
                            } else {
                                LogUtils.LOGE(TAG, "Process Maintain Session: Received Maintain Session Response: Other Error");
                                mMainHandler.obtainMessage(7,
                                        response.message()).sendToTarget();
                            }
                        } else {
                            LogUtils.LOGD(TAG, "Process Maintain Session: Received Maintain Session Response: Success");
                            if (!TextUtils.isEmpty(sessionAuthorization.cookie()) &&
                                    !TextUtils.isEmpty(sessionAuthorization.url())){
                                // A refreshed authorization goes out with code 5, the same code
                                // used for the active-stream check.
                                mMainHandler.obtainMessage(5,
                                        sessionAuthorization).sendToTarget();
                            } else {
                                // A missing cookie only logs; rescheduling below still runs, so
                                // the loop keeps going.
                                LogUtils.LOGE(TAG, "Process Maintain Session: Received Maintain Session Response: Success: Cookie Empty");
                            }
                            // Every later round uses the response's delay, URL and token with
                            // useGet false. Only the first round after a shield start can use the
                            // cookie-derived GET data.
                            scheduleMaintainSession(new MaintainSessionData(
                                    response.maintainDelay(),
                                    response.maintainUrl(),
                                    response.token(),
                                    false));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request does not reschedule, so the live session stops being
                        // maintained after the first failure.
                        LogUtils.LOGE(TAG, "Process Maintain Session: Failed to Receive Maintain Session Response");
                    }
                });
    }

    /**
     * Returns the first non-empty cookie string that contains the name anywhere. With an empty or
     * null name, or no match, the cookie is "". The URL is passed through unchanged, so callers
     * must check both fields.
     */
    private static SessionAuthorization buildSessionAuthorization(String url, List<String> cookieList, String authorizationCookieName) {
        String cookie = "";
        if (!TextUtils.isEmpty(authorizationCookieName)) {
            for (String c : cookieList) {
                // The match is a plain substring test on the whole Set-Cookie string, and the list
                // order decides which of several matches is used.
                if (!TextUtils.isEmpty(c) && c.contains(authorizationCookieName)) {
                    cookie = c;
                    break;
                }
            }
        }
        return new SessionAuthorization(url, cookie);
    }

    /**
     * Derives keep-alive data from a shield response's cookies. It finds the named cookie, parses
     * it against the start URL, computes a delay from its expiry, and builds the maintain URL from
     * the start URL's scheme and host plus the default path. It returns null when no cookie is
     * found, when parsing fails, or when the value or URL is empty.
     */
    private static MaintainSessionData buildMaintainSessionData(String startSessionUrl, List<String> cookieList, String mediaAuthCookieName,
                                                                String defaultMaintainSessionPath,
                                                                long defaultMaintainSessionDelay) {
        String maintainSessionCookie = "";
        if (!TextUtils.isEmpty(mediaAuthCookieName)) {
            for (String c : cookieList) {
                if (!TextUtils.isEmpty(c) && c.contains(mediaAuthCookieName)) {
                    maintainSessionCookie = c;
                    break;
                }
            }
        }
        // Create Cookie from Cookie String
        Cookie cookie = null;
        // Both the URL and the cookie string must be present; otherwise the cookie stays null and
        // the method returns null.
        if (!TextUtils.isEmpty(startSessionUrl) && !TextUtils.isEmpty(
                maintainSessionCookie)) {
            // HttpUrl.parse returns null for an unparseable URL, and Cookie.parse returns null for
            // a malformed cookie string; both lead to the null return.
            HttpUrl url = HttpUrl.parse(startSessionUrl);
            if (url != null) {
                cookie = Cookie.parse(url, maintainSessionCookie);
            }
        }

        if (cookie != null) {
            LogUtils.LOGD(TAG, "Found Cookie: " + cookie.name());

            String cookieValue = cookie.value();

            long cookieExpires = cookie.expiresAt();
            LogUtils.LOGD(TAG, "Expires At: " + cookieExpires);

            // Schedule the maintain session a little earlier than the cookie expires
            long thirtySeconds = TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS);
            // -1 means no delay has been computed yet; it is replaced below whenever it stays
            // negative.
            long cookieDelay = -1;
            // Long.MIN_VALUE is treated as no expiry, so the delay stays -1 and the default is
            // used.
            if (cookieExpires != Long.MIN_VALUE) {
                LogUtils.LOGD(TAG, "Expires At Is Valid");
                // Refreshing 30 seconds before expiry: a cookie expiring 10 minutes from now gives
                // 600000 - 30000 = 570000 ms.
                cookieDelay = cookieExpires - System.currentTimeMillis() - thirtySeconds;
                LogUtils.LOGD(TAG, "Delay is: " + cookieDelay);
            }

            // An expired cookie, one within 30 seconds of expiry, or one without expiry falls back
            // to the default. For example, a 5 minute default gives 300000 ms.
            if (cookieDelay < 0) {
                LogUtils.LOGE(TAG, "Delay Is NOT Valid");
                cookieDelay = TimeUnit.MILLISECONDS.convert(defaultMaintainSessionDelay, TimeUnit.MINUTES);
                LogUtils.LOGD(TAG, "Delay Defaulted To: " + cookieDelay);
            }

            String cookieUrl = null;
            // Only scheme and host are copied, so the port, path and query of the start URL are
            // dropped. addPathSegments splits the default path on slashes into segments.
            HttpUrl startSessionHttpUrl = HttpUrl.parse(startSessionUrl);
            if (startSessionHttpUrl != null) {
                cookieUrl = new HttpUrl.Builder()
                        .scheme(startSessionHttpUrl.scheme())
                        .host(startSessionHttpUrl.host())
                        .addPathSegments(defaultMaintainSessionPath)
                        .build().toString();

                LogUtils.LOGD(TAG, "Maintain Session URL: " + cookieUrl);
            }

            // After the fallback above the delay is no longer negative, so in practice this
            // rejects only an empty cookie value or an unbuilt URL.
            if (!TextUtils.isEmpty(cookieValue) && !TextUtils.isEmpty(
                    cookieUrl) && cookieDelay != -1) {
                // useGet is true here, which sets the first cookie-based keep-alive request apart
                // from the response-driven ones that follow.
                return new MaintainSessionData(cookieDelay, cookieUrl, cookieValue, true);
            }
        }
        // nothing to do here, just return null
        return null;
    }

    /**
     * Updates CONVIVA's Custom Metadata for the duration of the video.
     *
     * @param customMetadata key-value map of data that follows CONVIVA
     *                       integration documentation
     * @param playbackUrl The url of the video the user is watching
     */
    @Override
    public void updateConvivaData(Map<String, Object> customMetadata, String playbackUrl){
        // When true, the broker receives one event with both the metadata and the URL. Otherwise
        // the tracker is updated directly, URL first and then metadata.
        if(modularizedAnalytics) {
            analyticsBroker.trackEvent(new ConvivaEventData.UpdateConvivaData(customMetadata, playbackUrl));
        }else {
            mConvivaTracker.updatePlaybackUrl(playbackUrl);
            mConvivaTracker.updateCustomMetadata(customMetadata);
        }
    }

    /**
     * Updates CONVIVA's Custom Metadata for the duration of the video.
     *
     * @param customMetadata key-value map of data that follows CONVIVA
     *                       integration documentation
     */
    @Override
    public void updateConvivaData(Map<String, Object> customMetadata){
        // Same routing as the two-argument overload, but the playback URL is left as it was.
        if(modularizedAnalytics) {
            analyticsBroker.trackEvent(new ConvivaEventData.UpdateConvivaData(customMetadata));
        }else {
            mConvivaTracker.updateCustomMetadata(customMetadata);
        }
    }

}
