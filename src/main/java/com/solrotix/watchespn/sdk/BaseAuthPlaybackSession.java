/*
 * Runs one authenticated playback session: it fetches and checks an airing, hands authorization to
 * a subclass, passes results to the app callback, and feeds player events to the analytics
 * trackers. Work is split over two Android handlers. A background thread polls for program changes
 * and runs session upkeep, while the main looper carries authorization results, failures and every
 * timed check. Player events go either as events to analyticsBroker or straight to the individual
 * trackers, chosen by the modularizedAnalytics flag fixed at construction. Timed ID3 metadata is
 * sorted into heartbeats, transitions and watermarks, and a 15-second start timer, a 10-second
 * heartbeat check and a 20-second staleness limit decide whether ad or content is playing. Calls
 * must follow start() and then stop(), and both handlers drop every message once mStopped is set.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solrotix.analytics.app.configurator.TrackerConfigManagement;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.event.video.AiringEventData;
import com.solrotix.analytics.event.video.AiringMetadata;
import com.solrotix.analytics.event.video.BitRateChanged;
import com.solrotix.analytics.event.video.ConvivaEventData;
import com.solrotix.analytics.event.video.ErrorOccurred;
import com.solrotix.analytics.event.video.SessionType;
import com.solrotix.analytics.event.video.VideoComplete;
import com.solrotix.analytics.event.video.VideoContentType;
import com.solrotix.analytics.event.video.VideoLoadData;
import com.solrotix.analytics.event.video.VideoPause;
import com.solrotix.analytics.event.video.VideoStop;
import com.solrotix.watchespn.sdk.progress.ProgressTracker;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Subclasses must supply authorizeAiring and initiateStartSession, and may override
 * processMaintainSession and startStreamLimiting, which are empty here. Handler dispatch, player
 * callbacks and analytics routing are shared by all subclasses.
 */
public abstract class BaseAuthPlaybackSession
{

    static final String TAG = LogUtils.makeLogTag(BaseAuthPlaybackSession.class);
    /**
     * Message codes for mMainHandler. Every code from 1 to 25 has its own case in
     * MainHandlerCallback.handleMessage, so a new code needs a new case there or it falls to the
     * default branch, which logs and returns false.
     */
    static final int WHAT_MAIN_AUTHORIZE = 1;
    /**
     * getSessionType(initialCall, restarted) picks among the started, restarted and program-change
     * codes, so the three must stay distinct.
     */
    static final int WHAT_MAIN_SESSION_STARTED = 2;
    static final int WHAT_MAIN_SESSION_RESTARTED = 3;
    static final int WHAT_MAIN_PROGRAM_CHANGE = 4;
    /**
     * Carries a SessionAuthorization that is passed unchanged to
     * authenticatedSessionCallback.onTokenUpdated.
     */
    static final int WHAT_MAIN_TOKEN_UPDATED = 5;

    /**
     * Carries a SessionFailureWrapper; the handler notifies the callback, reports a fatal playback
     * error and then stops the session.
     */
    static final int WHAT_MAIN_SESSION_FAILURE = 6;

    /**
     * Carries a plain String, for example mEventOverErrorMessage or mEventReplayErrorMessage from
     * processAiring, and ends the session like the wrapped failure code.
     */
    static final int WHAT_MAIN_SESSION_FAILURE_TEXT = 7;

    /**
     * Carries the denied source as a String; unlike the other failure codes it stops the session
     * without calling reportPlaybackError.
     */
    static final int WHAT_MAIN_BLACKOUT = 8;

    static final int WHAT_MAIN_AUTHORIZE_FAILURE = 9;

    /**
     * Has no payload; the handler reports the fixed text "Authentication Failure" before stopping.
     */
    static final int WHAT_MAIN_AUTHENTICATION_FAILURE = 10;
    /**
     * Posted with a 15000 ms delay while heartbeat tracking has not begun. Pause, buffer start,
     * seek start, a received heartbeat and an ad transition remove it, so it fires only after 15 s
     * of uninterrupted play with no heartbeat.
     */
    static final int WHAT_MAIN_START_INITIAL = 11;
    /**
     * Payload is either a StringId3Metadata or a PrivId3Metadata; the handler checks the type
     * before extracting heartbeats.
     */
    static final int WHAT_MAIN_PROCESS_HEARTBEAT = 12;
    static final int WHAT_MAIN_PROCESS_TRANSITION = 13;
    static final int WHAT_MAIN_PROCESS_WATERMARK = 14;
    /**
     * Self-renewing 10000 ms timer; each firing compares the time since mLastHeartbeat with the
     * 20000 ms limit.
     */
    static final int WHAT_MAIN_HEARTBEAT_CHECK = 15;

    /**
     * Shield counterparts of the started, restarted and program-change codes, chosen by
     * getShieldSessionType with the same priority rules.
     */
    static final int WHAT_MAIN_START_SHIELD = 16;

    static final int WHAT_MAIN_SHIELD_SESSION_RESTARTED = 17;

    static final int WHAT_MAIN_SHIELD_PROGRAM_CHANGE = 18;

    /**
     * Posted 60000 ms after a pause reported from the background; when it fires the session stops.
     */
    static final int WHAT_MAIN_BACKGROUNDED_CHECK = 19;
    /**
     * Payload is either a ConvivaTrackerData or a bare Airing; with a bare Airing the handler uses
     * mSessionAuthCallback.
     */
    static final int WHAT_MAIN_CONVIVA_SESSION_STARTED = 20;

    /**
     * Payload is an AuthorizeMessageWrapper; the handler retries authorization while its authTypes
     * list is not empty, and otherwise reports the best collected error.
     */
    static final int WHAT_MULTIPLE_AUTH_FLOW = 21;

    /**
     * Codes 22 to 24 are also the priority keys in sendErrorHandlerData, which searches a
     * wrapper's collected messages for 24, then 23, then 22.
     */
    static final int WHAT_NOT_MVPD_AUTHENTICATED = 22;

    static final int WHAT_NOT_DIRECT_AUTHENTICATED = 23;

    static final int WHAT_NOT_MVPD_AUTHORIZED = 24;

    /**
     * Forwards an error to onReportMultiAuthError without reporting it to analytics and without
     * stopping the session.
     */
    static final int WHAT_MULTIPLE_AUTH_FLOW_REPORT_ERROR = 25;
    /**
     * Background codes reuse the values 1 and 2, which does not clash with the main codes because
     * these messages are only sent to mBackgroundHandler.
     */
    static final int WHAT_BACKGROUND_MAINTAIN_SESSION = 1;
    static final int WHAT_BACKGROUND_PROGRAM_CHANGE = 2;
    /**
     * 60 seconds converted to 60000 ms, the delay between two program-change polls on the
     * background handler.
     */
    private static final long PROGRAM_CHANGE_INTERVAL = TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);
    /**
     * Marker substrings searched for in decoded ID3 text; metadataReceived tests for
     * TAG_TRANSITION before TAG_WATERMARK, and processWatermark cuts its payload starting at
     * TAG_WATERMARK.
     */
    private static final String TAG_WATERMARK = "www.nielsen.com";
    private static final String TAG_TRANSITION = "com.solrotix.authnet.transition";
    /**
     * Used as both message and cause of the fallback failure that sendErrorHandlerData posts when
     * no priority error was collected.
     */
    private static final String PLAY_BACK_ERROR = "Playback Error";
    protected final Application mApplication;
    protected final Moshi mMoshi;
    protected final Airing initialAiring;
    protected final String mLanguage;
    /**
     * Read by processAiring: a non-live-linear replay is authorized only while this holds true,
     * and otherwise fails with mEventReplayErrorMessage.
     */
    protected final AtomicBoolean mAllowReplays = new AtomicBoolean(false);
    protected final ContentFetcher mContentFetcher;
    final ProvidorFetcher mProvidorFetcher;
    protected final VideoPlaybackTrackerFactory videoPlaybackTrackerFactory;
    protected final ComScoreTracker mComScoreTracker;
    protected final ConnectivityManager mConnectivityManager;
    /**
     * Records whether the last buffering start was tracked as a buffer (true) or as a pause
     * (false), so trackBufferingStop can send the matching end event.
     */
    protected final AtomicBoolean mLastTrackingCallBuffer;
    /**
     * Dedicated looper thread behind mBackgroundHandler; stop() quits it.
     */
    protected final HandlerThread mBackgroundHandlerThread;
    /**
     * Built once in the constructor from mMoshi and reused for every heartbeat and transition
     * payload.
     */
    protected final JsonAdapter<List<Heartbeat>> heartbeatListAdapter;
    protected final JsonAdapter<Transition> transitionAdapter;
    protected final AnalyticsBroker analyticsBroker;
    protected final TrackerConfigManagement trackerConfigManagement;
    final ConvivaTracker mConvivaTracker;
    final SessionAuthCallback mSessionAuthCallback;
    final SessionAnalyticsCallback sessionAnalyticsCallback;
    final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback;
    final ClientEventTracker mClientEventTracker;
    final AuthenticatedSessionCallback authenticatedSessionCallback;
    final ProgressTracker progressTracker;
    final NetworkUtils mNetworkUtils;
    /**
     * Runs BackgroundHandlerCallback on mBackgroundHandlerThread, for program-change polls and
     * maintain-session upkeep.
     */
    final Handler mBackgroundHandler;
    /**
     * Runs MainHandlerCallback on the main looper; all timed checks and authorization results pass
     * through it.
     */
    final Handler mMainHandler;
    final SwidManager mSwidManager;
    final AnonymousSwidFetcher mSwidFetcher;
    protected final AdvertisingFetcher advertisingFetcher;
    final String entitlementsForAds;
    final String affiliatePartner;
    /**
     * Volatile because fetch callbacks, both handlers and public callers read it from different
     * threads. It is set once by stop() and never cleared.
     */
    volatile boolean mStopped;
    protected final String mEventOverErrorMessage;
    protected final String mEventReplayErrorMessage;
    /**
     * Replaced by processAiring, both initializeAnalytics overloads, trackProgramChange and
     * startConvivaSession; buildAiringMetadata, buildVideoLoadData and getSessionType read it,
     * while initialAiring stays fixed.
     */
    protected Airing currentAiring;
    /**
     * Guarded by the instance lock in start() and isStarted().
     */
    protected boolean mStarted;
    protected VideoPlaybackTracker videoPlaybackTracker;
    /**
     * Becomes true at the first ad or content decision (processInitialStart, processHeartbeat,
     * processTransition or playingContent) and is never reset.
     */
    protected volatile AtomicBoolean mTrackingStarted = new AtomicBoolean(false);
    /**
     * NONE until the first ad or content decision; after that it flips between AD and CONTENT.
     */
    protected volatile ContentType mContentType = ContentType.NONE;
    /**
     * Set by trackVideoPause and cleared by trackVideoPlay; processProgramChange postpones its
     * poll while it is true.
     */
    private volatile boolean isPaused = false;
    /**
     * Becomes true at the first trackVideoPlay; the legacy path uses it so the video load is
     * tracked only once.
     */
    private final AtomicBoolean mLoadingStarted = new AtomicBoolean(false);
    /**
     * Set on every play; the legacy trackVideoLoad uses it to choose between play and buffering.
     */
    private final AtomicBoolean mInitialPlay = new AtomicBoolean(false);
    /**
     * System.nanoTime value of the last heartbeat, buffer stop or seek stop on content; -1 means
     * no heartbeat seen yet, in which case the heartbeat check keeps rescheduling itself.
     */
    private volatile long mLastHeartbeat = -1;
    /**
     * Ad break counter starting at 1; each getAndIncrement hands out the current number, so the
     * first ad break reports 1 and the next reports 2.
     */
    private final AtomicLong mAdBreakNum = new AtomicLong(1);
    /**
     * Set by startConvivaSession and never cleared; until then isPlaybackSessionActiveWithConviva
     * is false and duration, size and error updates to mConvivaTracker are skipped.
     */
    private volatile boolean isConvivaStarted = false;
    /**
     * Last value reported by playbackStarted or playbackPaused; it controls whether the
     * backgrounded timer is cleared or scheduled, whether program polls continue, and whether
     * stop() shuts the broker down.
     */
    private boolean isInBackground = false;
    private String mAdvertisingId;
    /**
     * Fixed at construction; when true, every tracking method sends an event to analyticsBroker in
     * place of calling the individual trackers.
     */
    private boolean modularizedAnalytics;

    /**
     * Set when a pause asks for user-wait tracking; the next resume ends the user wait once and
     * clears it, and so does stop().
     */
    private volatile boolean isVideoPausedBeforePlaying = false;

    /**
     * Convenience constructor that fills the language argument from the device's default locale
     * and passes everything else through.
     */
    BaseAuthPlaybackSession(final Airing initialAiring, final AuthenticatedSessionCallback authenticatedSessionCallback,
                            String eventOverErrorMessage,
                            String eventReplayErrorMessage,
                            ContentFetcher contentFetcher,
                            SessionAuthCallback sessionAuthCallback,
                            SessionAnalyticsCallback sessionAnalyticsCallback,
                            SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                            ClientEventTracker clientEventTracker,
                            ProvidorFetcher providorFetcher,
                            VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
                            ConvivaTracker convivaTracker,
                            ComScoreTracker comScoreTracker,
                            NetworkUtils networkUtils,
                            ConnectivityManager connectivityManager,
                            final boolean allowReplays,
                            SwidManager swidManager,
                            AnonymousSwidFetcher swidFetcher,
                            Moshi moshi,
                            Application application,
                            AdvertisingFetcher advertisingFetcher,
                            ProgressTracker progressTracker,
                            AnalyticsBroker analyticsBroker,
                            TrackerConfigManagement trackerConfigManagement,
                            boolean modularizedAnalytics,
                            String entitlementsForAds,
                            String affiliatePartner)
    {
        // Locale.getDefault().getLanguage() gives a code such as "en".
        this(initialAiring, Locale.getDefault().getLanguage(), authenticatedSessionCallback, eventOverErrorMessage,
                eventReplayErrorMessage, contentFetcher, sessionAuthCallback, sessionAnalyticsCallback,
                sessionAffiliateAnalyticsCallback, clientEventTracker, providorFetcher, videoPlaybackTrackerFactory,
                convivaTracker, comScoreTracker, networkUtils, connectivityManager, allowReplays, swidManager,
                swidFetcher, moshi, application, advertisingFetcher, progressTracker, analyticsBroker,
                trackerConfigManagement, modularizedAnalytics, entitlementsForAds, affiliatePartner);
    }

    /**
     * Besides storing the dependencies, construction has side effects: it starts the progress
     * tracker and a background thread that only stop() ends.
     */
    BaseAuthPlaybackSession(final Airing initialAiring, final String language,
                            final AuthenticatedSessionCallback authenticatedSessionCallback,
                            String eventOverErrorMessage,
                            String eventReplayErrorMessage,
                            ContentFetcher contentFetcher,
                            SessionAuthCallback sessionAuthCallback,
                            SessionAnalyticsCallback sessionAnalyticsCallback,
                            SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                            ClientEventTracker clientEventTracker,
                            ProvidorFetcher providorFetcher,
                            VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
                            ConvivaTracker convivaTracker,
                            ComScoreTracker comScoreTracker,
                            NetworkUtils networkUtils,
                            ConnectivityManager connectivityManager,
                            final boolean allowReplays,
                            SwidManager swidManager,
                            AnonymousSwidFetcher swidFetcher,
                            Moshi moshi,
                            Application application,
                            AdvertisingFetcher advertisingFetcher,
                            ProgressTracker progressTracker,
                            AnalyticsBroker analyticsBroker,
                            TrackerConfigManagement trackerConfigManagement,
                            boolean modularizedAnalytics,
                            String entitlementsForAds,
                            String affiliatePartner)
    {
        // Set Inputs
        mApplication = application;
        mMoshi = moshi;
        this.initialAiring = initialAiring;
        currentAiring = initialAiring;
        mLanguage = language;
        this.authenticatedSessionCallback = authenticatedSessionCallback;
        this.advertisingFetcher = advertisingFetcher;
        mEventOverErrorMessage = eventOverErrorMessage;
        mEventReplayErrorMessage = eventReplayErrorMessage;
        this.mContentFetcher = contentFetcher;
        mSessionAuthCallback = sessionAuthCallback;
        this.sessionAnalyticsCallback = sessionAnalyticsCallback;
        this.sessionAffiliateAnalyticsCallback = sessionAffiliateAnalyticsCallback;
        this.mClientEventTracker = clientEventTracker;
        this.mProvidorFetcher = providorFetcher;
        this.videoPlaybackTrackerFactory = videoPlaybackTrackerFactory;
        mConvivaTracker = convivaTracker;
        mComScoreTracker = comScoreTracker;
        this.progressTracker = progressTracker;
        // Tracking is initialized here at construction, before start() is ever called.
        this.progressTracker.initializeTracking();
        mNetworkUtils = networkUtils;
        mConnectivityManager = connectivityManager;
        this.mAllowReplays.set(allowReplays);
        this.mSwidManager = swidManager;
        this.mSwidFetcher = swidFetcher;
        // Starts as true, so a buffer stop with no earlier buffer start is treated as the end of a
        // buffer.
        mLastTrackingCallBuffer = new AtomicBoolean(true);
        // The random suffix from 0 to 499 only labels the thread, and two sessions may get the
        // same name.
        mBackgroundHandlerThread = new HandlerThread("BaseAuthPlaybackSession-" + new Random().nextInt(500));
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        mBackgroundHandlerThread.start();
        mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper(), new BackgroundHandlerCallback());
        // Bound to the main looper whatever thread builds the session, so main-handler cases
        // always run on the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback());
        // Heartbeat payloads are JSON arrays, hence a parameterized List<Heartbeat> adapter rather
        // than a single-object one.
        heartbeatListAdapter = mMoshi.adapter(
                Types.newParameterizedType(List.class, Heartbeat.class));
        transitionAdapter = mMoshi.adapter(Transition.class);
        this.analyticsBroker = analyticsBroker;
        this.trackerConfigManagement = trackerConfigManagement;
        this.modularizedAnalytics = modularizedAnalytics;
        this.entitlementsForAds = entitlementsForAds;
        this.affiliatePartner = affiliatePartner;
    }

    /**
     * Strips everything up to the end of the first tag occurrence, then keeps the text from the
     * first "[" to the last "]" inclusive. For tag "TAG" and holder "abcTAG[1,2]z" this gives
     * "[1,2]z" and then "[1,2]". With no bracket indexOf returns -1 and substring throws, which
     * the callers catch and log.
     */
    private static String convertMetadataArray(final String tag, final String holder)
    {
        final String metadata = removeHeader(tag, holder);
        return TextUtils.substring(metadata, metadata.indexOf("["), metadata.lastIndexOf("]") + 1);
    }

    /**
     * Same as convertMetadataArray but cut from the first "{" to the last "}", giving one JSON
     * object for the transition adapter.
     */
    protected static String convertMetadataObject(final String tag, final String holder)
    {
        final String metadata = removeHeader(tag, holder);
        return TextUtils.substring(metadata, metadata.indexOf("{"), metadata.lastIndexOf("}") + 1);
    }

    /**
     * Returns the text after the first occurrence of tag. For "abcTAG[1]" and tag "TAG" the start
     * is 3 + 3 = 6, giving "[1]".
     */
    private static String removeHeader(final String tag, final String holder)
    {
        return TextUtils.substring(holder, holder.indexOf(tag) + tag.length(), holder.length());
    }

    /**
     * Each call queues another delayed poll, so callers schedule only from the end of the previous
     * poll to keep just one pending.
     */
    void scheduleProgramChange(Airing airing)
    {
        LogUtils.LOGD(TAG, "Schedule Program Change");
        mBackgroundHandler.sendMessageDelayed(
                mBackgroundHandler.obtainMessage(WHAT_BACKGROUND_PROGRAM_CHANGE, airing),
                PROGRAM_CHANGE_INTERVAL);
    }

    /**
     * A null argument is logged and dropped; otherwise the data object rides the message and its
     * delay field is the wait in milliseconds.
     */
    void scheduleMaintainSession(final MaintainSessionData maintainSessionData)
    {
        LogUtils.LOGD(TAG, "Schedule Maintain Session");
        if (maintainSessionData == null)
        {
            LogUtils.LOGE(TAG, "MaintainSessionData is Null");
            return;
        }
        LogUtils.LOGD(TAG, "Schedule Maintain Session: MaintainSessionData is Valid");
        mBackgroundHandler.sendMessageDelayed(
                mBackgroundHandler.obtainMessage(WHAT_BACKGROUND_MAINTAIN_SESSION, maintainSessionData),
                maintainSessionData.delay);
    }

    /**
     * Builds a fresh videoPlaybackTracker for the airing, replacing any earlier one, then hands
     * the playback URL to the broker or to mConvivaTracker. The ComScore setup is skipped when no
     * tracker was supplied.
     */
    void initializeAnalytics(final Airing airing, final String url, final String advertisingId)
    {
        currentAiring = airing;
        mAdvertisingId = advertisingId;
        // Tracking
        videoPlaybackTracker = videoPlaybackTrackerFactory.heartbeatTracker(airing, authenticatedSessionCallback,
                sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, mAdvertisingId, modularizedAnalytics);
        if (mComScoreTracker != null)
        {
            mComScoreTracker.setup(airing, sessionAnalyticsCallback);
        }
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new ConvivaEventData.UpdatePlaybackUrl(url));
        }
        else
        {
            mConvivaTracker.updatePlaybackUrl(url);
        }
    }

    /**
     * Shield variant: a null response still creates the tracker but skips the URL, and the stream
     * type is sent only when streamInfo and its streamType are both present.
     */
    void initializeAnalytics(final Airing airing, final ShieldResponse shieldResponse, final String advertisingId)
    {
        currentAiring = airing;
        mAdvertisingId = advertisingId;
        // Tracking
        videoPlaybackTracker = videoPlaybackTrackerFactory.heartbeatTracker(airing, authenticatedSessionCallback,
                sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, mAdvertisingId, modularizedAnalytics);
        if (mComScoreTracker != null)
        {
            mComScoreTracker.setup(airing, sessionAnalyticsCallback);
        }
        if (shieldResponse != null)
        {
            if (modularizedAnalytics)
            {
                analyticsBroker.trackEvent(new ConvivaEventData.UpdatePlaybackUrl(shieldResponse.stream));
            }
            else
            {
                mConvivaTracker.updatePlaybackUrl(shieldResponse.stream);
            }
            if (shieldResponse.streamInfo != null)
            {
                StreamType pbStreamType = shieldResponse.streamInfo.streamType;
                if (pbStreamType != null)
                {
                    if (modularizedAnalytics)
                    {
                        analyticsBroker.trackEvent(new ConvivaEventData.UpdateStreamType(pbStreamType.toString()));
                    }
                    else
                    {
                        mConvivaTracker.updateStreamType(pbStreamType.toString());
                    }
                }
            }
        }
    }

    /**
     * One poll of the channel's current airing. A stopped session drops the poll, a paused one
     * pushes it back by another interval, and otherwise the airing id on air now is compared with
     * the one playing.
     */
    void processProgramChange(final Airing originalAiring)
    {
        LogUtils.LOGD(TAG, "Process Program Change");
        if (mStopped)
        {
            LogUtils.LOGD(TAG, "Process Program Change: Playback Session Stopped");
            return;
        }
        if (isPaused)
        {
            LogUtils.LOGD(TAG, "Process Program Change: Playback Session Paused");
            scheduleProgramChange(originalAiring);
            return;
        }
        // The fetch result may arrive after a stop, so each callback checks mStopped again before
        // acting.
        mContentFetcher.fetchSingleAiringByChannel(originalAiring.networkId(), new OutcomeCallbackWith<Airing>()
        {
            @Override
            public void onSuccess(Airing airing)
            {
                LogUtils.LOGD(TAG, "Process Program Change: Received Airing");
                if (mStopped)
                {
                    LogUtils.LOGD(TAG, "Process Program Change: Received Airing: Playback Session Stopped");
                    return;
                }
                LogUtils.LOGD(TAG, "Process Program Change: Received Airing: [original=" + originalAiring.id + ", new=" + airing.id + "]");
                // TextUtils.equals treats two null ids as equal, so that case counts as the same
                // program.
                if (TextUtils.equals(originalAiring.id, airing.id))
                {
                    LogUtils.LOGD(TAG, "Process Program Change: Received Airing: Same Program");
                    // Schedule Another Program Check if the APP IS NOT in Background
                    if (!isInBackground)
                        scheduleProgramChange(airing);
                }
                else
                {
                    LogUtils.LOGD(TAG, "Process Program Change: Received Airing: Program Changed");
                    // Clearing the background queue drops any pending poll and maintain-session
                    // message for the old program before reauthorizing the new one.
                    mBackgroundHandler.removeCallbacksAndMessages(null);
                    // initialCall is false, so the authorization result is posted as a program
                    // change or restart rather than a first session start.
                    mMainHandler.obtainMessage(WHAT_MAIN_AUTHORIZE,
                            new AuthorizeMessageWrapper(airing, false, false, clonedAuthTypes(airing.authTypes), new LinkedList<Message>())).sendToTarget();
                }
            }

            @Override
            public void onFailure()
            {
                LogUtils.LOGE(TAG, "Process Program Change: Failed to Receive Airing");
                if (mStopped)
                {
                    LogUtils.LOGD(TAG, "Process Program Change: Failed to Receive Airing: Playback Session Stopped");
                    return;
                }
                // A failed fetch retries after the normal interval with the original airing, even
                // in the background.
                scheduleProgramChange(originalAiring);
            }
        }, false);
    }

    /**
     * Empty hook run on the background thread when a maintain-session message fires; subclasses
     * supply the upkeep.
     */
    protected void processMaintainSession(final MaintainSessionData maintainSessionData)
    {
    }

    /**
     * Unpacks a wrapper from the main handler. reAuthorize is always false on this path, unlike
     * reauthorizeAiring.
     */
    void authorizeAiring(AuthorizeMessageWrapper authorizeMessageWrapper)
    {
        authorizeAiring(authorizeMessageWrapper.airing, authorizeMessageWrapper.initialCall,
                authorizeMessageWrapper.startSessionCheck, false,
                authorizeMessageWrapper.authTypes, authorizeMessageWrapper.errorHandlerData);
    }

    /**
     * Implemented by subclasses; authTypes is the list of auth types still to try, and
     * errorHandlerData collects failure messages that sendErrorHandlerData may later pick from.
     */
    protected abstract void authorizeAiring(Airing airing, boolean initialCall, boolean startSessionCheck,
                                            boolean reAuthorize, List<String> authTypes,
                                            List<Message> errorHandlerData);

    /**
     * Kept as a pass-through to reauthorizeAiring.
     */
    @Deprecated
    public void reauthorizeListing(final Airing airing)
    {
        reauthorizeAiring(airing);
    }

    /**
     * Runs an out-of-band reauthorization with reAuthorize set, an empty auth-type list and an
     * empty error list. Unlike the handler paths it calls the subclass directly on the caller's
     * thread.
     */
    public void reauthorizeAiring(final Airing airing)
    {
        authorizeAiring(airing, false, false, true, new ArrayList<>(), new LinkedList<Message>());
    }

    /**
     * Synchronized so it sees the value start() writes under the same lock.
     */
    public synchronized boolean isStarted()
    {
        return mStarted;
    }

    public boolean isStopped()
    {
        return mStopped;
    }

    /**
     * May be called only once. The check and set happen under the lock so two racing callers
     * cannot both pass, and the fetch runs outside the lock.
     */
    public void start()
    {
        LogUtils.LOGD(TAG, "Start");
        synchronized (this)
        {
            if (mStarted)
            {
                // A second call throws, even after stop(), because mStarted is never reset.
                throw new IllegalStateException("Already Started Session");
            }
            mStarted = true;
        }
        // The first airing fetch uses PlaybackSessionAiringCallback(true), so the result is
        // treated as the initial call and live-linear airings get a channel recheck.
        mContentFetcher.fetchSingleAiringByAiring(initialAiring, new PlaybackSessionAiringCallback(true), true);
    }

    /**
     * Idempotent: only the first call tears down. It ends tracking, either as a VideoStop event or
     * as direct tracker calls, and then releases the progress tracker, handlers and thread.
     */
    public void stop()
    {
        LogUtils.LOGD(TAG, "Stop");
        if (mStopped)
        {
            LogUtils.LOGD(TAG, "Stop: Playback Session Already Stopped");
            return;
        }
        mStopped = true;
        if (modularizedAnalytics)
        {
            // The event carries mLoadingStarted so the broker can tell whether a load was ever
            // reported.
            analyticsBroker.trackEvent(new VideoStop(getSessionType(), mLoadingStarted.get()));
            if (mLoadingStarted.get())
            {
                LogUtils.LOGD(TAG, "Stop: Calling Heartbeat Stop: mLoadingStarted: " + mLoadingStarted.get());
            }
            // A stop after a backgrounded pause keeps the broker and its configuration alive; a
            // foreground stop shuts both down.
            if (!isInBackground)
            {
                analyticsBroker.shutdown();
                trackerConfigManagement.shutdown();
            }
        }
        else
        {
            // In the legacy path a video stop is tracked only if loading had started, because
            // trackVideoPlay is what creates that state.
            if (mLoadingStarted.get())
            {
                LogUtils.LOGD(TAG, "Stop: Calling Heartbeat Stop: mLoadingStarted? " + mLoadingStarted.get());
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoStop();
                }
            }
            // mConvivaTracker.stopSession is called even when startConvivaSession never ran.
            mConvivaTracker.stopSession();
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackEnd();
            }
        }

        // The progress tracker, both handlers and the background thread are released, in
        // background too. Messages that still arrive are dropped by the mStopped check in each
        // callback.
        progressTracker.stop();
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mMainHandler.removeCallbacksAndMessages(null);
        // quit discards the thread's queued messages. Since start() throws on a second call, a
        // stopped session cannot be reused.
        mBackgroundHandlerThread.quit();
        isVideoPausedBeforePlaying = false;
    }

    /**
     * Reports the video load at most once and only while active; any later call logs the
     * not-active warning, even while active.
     */
    public void playbackLoaded()
    {
        LogUtils.LOGD(TAG, "Playback Loaded");
        if (isActive() && !mLoadingStarted.get())
        {
            LogUtils.LOGD(TAG, "Playback Loaded: Call Track Video Load");
            trackVideoLoad();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Playback Loaded While Session Not Active");
        }
    }

    /**
     * Only after startConvivaSession has run and while active; the broker event is given the
     * result of the same check.
     */
    public void durationUpdated()
    {
        if (isPlaybackSessionActiveWithConviva())
        {
            if (modularizedAnalytics)
            {
                analyticsBroker.trackEvent(new ConvivaEventData.UpdateDuration(isPlaybackSessionActiveWithConviva()));
            }
            else
            {
                mConvivaTracker.updateDuration();
            }
        }
    }

    /**
     * Records the background flag before tracking, so trackVideoPlay clears the backgrounded timer
     * only for a foreground start.
     */
    public void playbackStarted(boolean isInBackground)
    {
        LogUtils.LOGD(TAG, "Playback Started");
        this.isInBackground = isInBackground;
        if (isActive())
        {
            trackVideoPlay();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Playback Started While Session Not Active");
        }
    }

    /**
     * Completion also stops the progress tracker, which stop() repeats later without checking.
     */
    public void playbackCompleted()
    {
        LogUtils.LOGD(TAG, "Playback Completed");
        if (isActive())
        {
            trackVideoComplete();
            progressTracker.stop();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Playback Completed While Session Not Active");
        }
    }

    /**
     * A resume after a user-wait pause first ends the wait, then tracks play and resumes progress.
     */
    public void playbackResumed()
    {
        LogUtils.LOGD(TAG, "Playback Resumed");
        if (isActive())
        {
            // Cleared right after use so a later ordinary resume does not end the wait a second
            // time.
            if (isVideoPausedBeforePlaying)
            {
                if (modularizedAnalytics)
                {
                    analyticsBroker.trackEvent(new ConvivaEventData.TrackUserWaitEnded(isVideoPausedBeforePlaying));
                }
                else
                {
                    trackUserWaitEnded();
                }
                isVideoPausedBeforePlaying = false;
            }
            trackVideoPlay();
            progressTracker.resume();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Playback Resumed While Session Not Active");
        }
    }

    /**
     * Shorthand for a pause with no user-wait tracking.
     */
    public void playbackPaused(boolean isInBackground)
    {
        LogUtils.LOGD(TAG, "Playback Paused");
        playbackPaused(isInBackground, false);
    }

    /**
     * A pause from the background arms the 60-second timer that stops the session unless a
     * foreground play arrives first.
     */
    public void playbackPaused(boolean isInBackground, boolean trackUserWait)
    {
        LogUtils.LOGD(TAG, "Playback Paused");
        this.isInBackground = isInBackground;
        if (isActive())
        {
            if (isInBackground)
            {
                scheduleBackgroundedCheck();
            }
            if (trackUserWait)
            {
                if (modularizedAnalytics)
                {
                    analyticsBroker.trackEvent(new ConvivaEventData.TrackUserWaitStarted(trackUserWait));
                }
                else
                {
                    trackUserWaitStarted();
                }
                // Remembered so the next playbackResumed ends the user wait.
                isVideoPausedBeforePlaying = true;
            }
            trackVideoPause();
            progressTracker.pause();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Playback Paused While Session Not Active");
        }
    }

    /**
     * Legacy-path helper used only when modularizedAnalytics is false.
     */
    private void trackUserWaitStarted()
    {
        mConvivaTracker.userWaitStarted();
    }

    private void trackUserWaitEnded()
    {
        mConvivaTracker.userWaitEnded();
    }

    /**
     * Delegates to trackBufferingStart, which also reads the current network state.
     */
    public void bufferingStarted()
    {
        LogUtils.LOGD(TAG, "Buffering Started");
        if (isActive())
        {
            trackBufferingStart();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Buffering Started While Session Not Active");
        }
    }

    /**
     * After tracking the buffer stop, posts the current progress so the tracker catches up after
     * the stall.
     */
    public void bufferingStopped()
    {
        LogUtils.LOGD(TAG, "Buffering Stopped");
        if (isActive())
        {
            trackBufferingStop();
            progressTracker.postProgress();
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Buffering Stopped While Session Not Active");
        }
    }

    /**
     * Positions are passed in milliseconds and tracked in seconds.
     */
    public void seekStarted(final long currentPositionInMs)
    {
        LogUtils.LOGD(TAG, "Seek Started currentPositionInMs: " + currentPositionInMs);
        if (isActive())
        {
            // A non-negative position is truncated to whole seconds, so 12345 ms becomes 12. A
            // negative value is passed through unchanged, so -1 stays -1, and the result is
            // narrowed to int.
            int position = (int) (currentPositionInMs >= 0 ? TimeUnit.MILLISECONDS.toSeconds(currentPositionInMs)
                    : currentPositionInMs);
            trackSeekStart(position);
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Seek Started While Session Not Active");
        }
    }

    public void seekStopped(final long newPositionInMs)
    {
        LogUtils.LOGD(TAG, "Seek Stopped newPositionInMs: " + newPositionInMs);
        if (isActive())
        {
            int position = (int) (newPositionInMs >= 0 ? TimeUnit.MILLISECONDS.toSeconds(newPositionInMs)
                    : newPositionInMs);
            trackSeekStop(position);
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Seek Stopped While Session Not Active");
        }
    }

    /**
     * Matches decoded text against the transition marker, then the watermark marker, then each
     * heartbeat tag, and posts at most one message to the main handler. Nothing is posted while
     * inactive.
     */
    public void metadataReceived(final byte[] data)
    {
        LogUtils.LOGD(TAG, "Metadata Received: " + new String(data, StandardCharsets.UTF_8));
        if (isActive())
        {
            // Decoded as UTF-8 a second time for the matching; the first decode only feeds the log
            // line.
            String dataString = new String(data, StandardCharsets.UTF_8);
            //check if data is a transition
            if (dataString.contains(TAG_TRANSITION))
            {
                // A payload with the transition marker returns here even when the tracker does not
                // handle heartbeats, so it is never tested as a watermark or heartbeat.
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Sending Transition Message");
                    Message.obtain(mMainHandler, WHAT_MAIN_PROCESS_TRANSITION, dataString).sendToTarget();
                }
                return;
            }
            if (dataString.contains(TAG_WATERMARK))
            {
                if (videoPlaybackTracker != null && videoPlaybackTracker.nielsenWatermarks())
                {
                    LogUtils.LOGD(TAG, "Sending Watermark Message");
                    Message.obtain(mMainHandler, WHAT_MAIN_PROCESS_WATERMARK, dataString).sendToTarget();
                }
                return;
            }
            String prefix;
            // The first heartbeat tag found in the text wins once a message is sent. If the
            // tracker does not take heartbeats, the loop simply runs on and posts nothing.
            for (String tag : videoPlaybackTrackerFactory.heartbeatTags)
            {
                if (dataString.contains(tag))
                {
                    prefix = tag;
                    if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                    {
                        LogUtils.LOGD(TAG, "Sending Heartbeat Message");
                        Message.obtain(mMainHandler, WHAT_MAIN_PROCESS_HEARTBEAT, new StringId3Metadata(prefix, dataString)).sendToTarget();
                        return;
                    }
                }
            }
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Metadata Received While Session Not Active");
        }
    }

    /**
     * TXXX frames are only logged; they feed no tracking.
     */
    public void metadataReceived(final TextInformationId3Metadata textInformationId3Metadata)
    {
        LogUtils.LOGD(TAG, "Metadata Received: TXXX Frame");
    }

    /**
     * A PRIV frame is tested as heartbeat, then transition, then watermark, so a frame that
     * matches several kinds is handled only by the first.
     */
    public void metadataReceived(final PrivId3Metadata privId3Metadata)
    {
        LogUtils.LOGD(TAG, "Metadata Received: PRIV Frame");
        if (isActive())
        {
            if (privId3Metadata.isHeartbeat(videoPlaybackTrackerFactory.heartbeatTags))
            {
                LogUtils.LOGD(TAG, "Metadata Received: PRIV Frame: Is Heartbeat");
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Sending Heartbeat Message");
                    Message.obtain(mMainHandler, WHAT_MAIN_PROCESS_HEARTBEAT, privId3Metadata).sendToTarget();
                }
            }
            else if (privId3Metadata.isTransition())
            {
                LogUtils.LOGD(TAG, "Metadata Received: PRIV Frame: Is Transition");
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Sending Transition Message");
                    Message.obtain(mMainHandler, WHAT_MAIN_PROCESS_TRANSITION, privId3Metadata).sendToTarget();
                }
            }
            else if (privId3Metadata.isNeilsen())
            {
                LogUtils.LOGD(TAG, "Metadata Received: PRIV Frame: Is Nielsen");
                if (videoPlaybackTracker != null && videoPlaybackTracker.nielsenWatermarks())
                {
                    LogUtils.LOGD(TAG, "Sending Watermark Message");
                    Message.obtain(mMainHandler, WHAT_MAIN_PROCESS_WATERMARK, privId3Metadata).sendToTarget();
                }
            }
        }
        else
        {
            LogUtils.LOGW(TAG, "Called Metadata Received While Session Not Active");
        }
    }

    /**
     * False both before start() and after stop(), so the public player callbacks only log a
     * warning outside that window.
     */
    public boolean isActive()
    {
        return isStarted() && !isStopped();
    }

    /**
     * Gate for mConvivaTracker updates and error reports; it also needs startConvivaSession to
     * have run.
     */
    private boolean isPlaybackSessionActiveWithConviva()
    {
        return isActive() && isConvivaStarted;
    }

    /**
     * True once initializeAnalytics has run, and it stays true after stop().
     */
    public boolean hasVideoPlaybackTracker()
    {
        return videoPlaybackTracker != null;
    }

    /**
     * In modular mode the event is always sent with isActive attached; the legacy path updates
     * mConvivaTracker only after its session started, but feeds videoPlaybackTracker whenever one
     * exists.
     */
    public void bitrateChanged(int bitrate, int resolution, double frameRate)
    {
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new BitRateChanged(bitrate, resolution, frameRate, isActive()));
        }
        else
        {
            if (isPlaybackSessionActiveWithConviva())
            {
                mConvivaTracker.bitrateChanged(bitrate, resolution);
            }
            if (videoPlaybackTracker != null)
            {
                videoPlaybackTracker.bitrateChanged(bitrate, frameRate);
            }
        }
    }

    /**
     * The non-fatal counterpart of reportPlaybackError. videoPlaybackTracker receives the message
     * even before the session is active.
     */
    public void errorOccurred(String message, boolean fatalError)
    {
        if (isPlaybackSessionActiveWithConviva())
        {
            if (modularizedAnalytics)
            {
                analyticsBroker.trackEvent(new ErrorOccurred(message, fatalError, isActive()));
            }
            else
            {
                mConvivaTracker.errorOccurred(message, fatalError);
            }
        }
        if (videoPlaybackTracker != null)
        {
            videoPlaybackTracker.trackError(message);
        }
    }

    /**
     * Always reported as fatal. The main-handler failure cases call this before stop(), while
     * isActive is still true, so the report is not suppressed.
     */
    public void reportPlaybackError(final String message)
    {
        if (isPlaybackSessionActiveWithConviva())
        {
            if (modularizedAnalytics)
            {
                analyticsBroker.trackEvent(new ErrorOccurred(message, true, isActive()));
            }
            else
            {
                mConvivaTracker.errorOccurred(message, true);
            }
        }
        if (videoPlaybackTracker != null)
        {
            videoPlaybackTracker.trackError(message);
        }
    }

    /**
     * Forwarded only once the tracked session has started.
     */
    public void videoSizeChanged(int width, int height)
    {
        if (isPlaybackSessionActiveWithConviva())
        {
            if (modularizedAnalytics)
            {
                analyticsBroker.trackEvent(new ConvivaEventData.VideoSizeChanged(width, height));
            }
            else
            {
                mConvivaTracker.videoSizeChanged(width, height);
            }
        }
    }

    /**
     * Picks the next step for an airing: fail if a non-live-linear airing is over, authorize or
     * reject a replay by mAllowReplays, refetch a live-linear airing once by channel, or
     * authorize. For a live-linear airing the first pass refetches and the second, with
     * doLiveLinearCheck false, authorizes.
     */
    void processAiring(final Airing airing, final boolean initialCall, final boolean doLiveLinearCheck)
    {

        LogUtils.LOGD(TAG, "Process Airing");
        // currentAiring is updated before the stopped check, so even an ignored result changes
        // what the metadata builders read.
        currentAiring = airing;
        if (mStopped)
        {
            LogUtils.LOGD(TAG, "Process Airing: Playback Session Stopped");
            return;
        }
        // The over test comes first, so a non-live-linear airing that is both over and a replay
        // fails with the over message.
        if (!airing.liveLinearBroadcast() && airing.over())
        {
            LogUtils.LOGD(TAG, "Process Airing: Non-Linear Airing is Over");
            mMainHandler.obtainMessage(WHAT_MAIN_SESSION_FAILURE_TEXT, mEventOverErrorMessage).sendToTarget();
        }
        else if (!airing.liveLinearBroadcast() && airing.replay())
        {
            LogUtils.LOGD(TAG, "Process Airing: Airing is Replay");
            if (mAllowReplays.get())
            {
                LogUtils.LOGD(TAG, "Process Airing: Airing is Replay");
                mMainHandler.obtainMessage(WHAT_MAIN_AUTHORIZE,
                        new AuthorizeMessageWrapper(airing, initialCall, false,
                                clonedAuthTypes(airing.authTypes), new LinkedList<Message>())).sendToTarget();
            }
            else
            {
                LogUtils.LOGE(TAG, "Process Airing: Airing is Replay: Not Allowed to Play Replays");
                mMainHandler.obtainMessage(WHAT_MAIN_SESSION_FAILURE_TEXT, mEventReplayErrorMessage).sendToTarget();
            }
        }
        else if (airing.liveLinearBroadcast() && doLiveLinearCheck)
        {
            LogUtils.LOGW(TAG, "Process Airing: Live & Linear Airing");
            // The refetch callback passes doLiveLinearCheck as false, so the airing from the
            // channel goes straight to authorization and cannot loop.
            mContentFetcher.fetchSingleAiringByChannel(airing.networkId(), new PlaybackSessionAiringCallback(initialCall, false), false);
        }
        else
        {
            LogUtils.LOGD(TAG, "Process Airing: Authorize");
            mMainHandler.obtainMessage(WHAT_MAIN_AUTHORIZE, new AuthorizeMessageWrapper(airing, initialCall, false,
                            clonedAuthTypes(airing.authTypes),
                            new LinkedList<Message>())
            ).sendToTarget();
        }
    }

    /**
     * Returns a new mutable list so authorization can consume entries without touching
     * airing.authTypes; a null list gives an empty one.
     */
    private List<String> clonedAuthTypes(final List<String> authTypes)
    {
        final List<String> result = new ArrayList<String>();
        if (authTypes != null)
        {
            result.addAll(authTypes);
        }
        return result;
    }

    /**
     * Legacy path: if a play was already seen the tracker moves to play, otherwise to buffering,
     * and the duration is refreshed either way.
     */
    protected void trackVideoLoad()
    {
        LogUtils.LOGD(TAG, "Track Video Load");
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new AiringEventData.VideoLoad(getSessionType(), false, mInitialPlay.get(),
                    mLoadingStarted.get(), buildVideoLoadData(), buildAiringMetadata()));
        }
        else
        {
            if (mInitialPlay.get())
            {
                mConvivaTracker.play();
            }
            else
            {
                mConvivaTracker.buffering();
            }
            mConvivaTracker.updateDuration();
        }
    }

    /**
     * Clears the backgrounded timer for a foreground play, reports the first load once, and then
     * either arms the 15-second start timer or continues heartbeat checks. Each call also clears
     * isPaused.
     */
    protected void trackVideoPlay()
    {
        LogUtils.LOGD(TAG, "Track Video Play");
        if (!isInBackground)
        {
            clearBackgroundedCheck();
        }
        // Set before tracking so the legacy trackVideoLoad after a later load sees that a play
        // happened.
        mInitialPlay.set(true);
        if (modularizedAnalytics)
        {
            // getAndSet passes false on the first play and true afterwards, and marks loading as
            // started for stop() and playbackLoaded.
            analyticsBroker.trackEvent(new AiringEventData.VideoPlay(getSessionType(), currentAiring.hasEspnId3Heartbeats(), false,
                    mLoadingStarted.getAndSet(true), false, buildVideoLoadData(), buildAiringMetadata()));

            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Video Play: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Video Play: Heartbeat Stream: Tracking Already Started");
                    scheduleHeartbeatCheck();
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Video Play: Heartbeat Stream: Tracking Not Started");
                    // Repeated plays may queue this message more than once; processInitialStart
                    // acts only once because of its getAndSet guard.
                    mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Video Play: Non-Heartbeat Stream");
            }
            isPaused = false;
        }
        else
        {
            // getAndSet makes the legacy load report happen on the first play only.
            if (!mLoadingStarted.getAndSet(true))
            {
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoLoad(false);
                }
            }
            if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
            {
                LogUtils.LOGD(TAG, "Track Video Play: Heartbeat Stream");
                // Until a heartbeat or the start timer sets mTrackingStarted, a heartbeat stream
                // only waits here; play tracking resumes once tracking has started.
                if (!mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Video Play: Heartbeat Stream: Tracking Not Started");
                    mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Video Play: Heartbeat Stream: Tracking Already Started");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoPlay();
                    }
                    scheduleHeartbeatCheck();
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Video Play: Non-Heartbeat Stream");
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoPlay();
                }
            }
            // ComScore and mConvivaTracker get the play on every legacy call, heartbeat stream or
            // not.
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackPlay();
            }
            mConvivaTracker.play();
        }
        isPaused = false;
    }

    /**
     * Snapshot of currentAiring's fields for broker events, read again on each call so it reflects
     * the latest program.
     */
    private AiringMetadata buildAiringMetadata()
    {
        return new AiringMetadata(
                currentAiring.name,
                currentAiring.live(),
                currentAiring.programCode(),
                currentAiring.networkId(),
                currentAiring.networkName(),
                currentAiring.isStudio(),
                currentAiring.sportName(),
                currentAiring.leagueName(),
                currentAiring.language,
                currentAiring.startDateTime,
                currentAiring.endDateTime,
                currentAiring.sportCode(),
                currentAiring.type,
                currentAiring.normalizedType(),
                currentAiring.airingId,
                currentAiring.brandName(),
                currentAiring.brandType(),
                currentAiring.brandId(),
                currentAiring.hasPassThroughAds(),
                currentAiring.canDirectAuth(),
                currentAiring.replay(),
                currentAiring.hasNielsenWatermarks(),
                currentAiring.trackingId(),
                currentAiring.nielsenAdLoadType(),
                currentAiring.nielsenCrossId1(),
                currentAiring.nielsenCrossId2(),
                currentAiring.originalAiringStartDateTime,
                currentAiring.duration,
                currentAiring.eventId,
                currentAiring.id);
    }

    /**
     * Duration for live airings is the fixed product 60 * 60 * 24 = 86400. Otherwise the
     * callback's duration in milliseconds is truncated to whole seconds, so 5400000 becomes 5400.
     * The last argument tells the event whether this session is a BamPlaybackSession.
     */
    private VideoLoadData buildVideoLoadData()
    {
        double configuredDurationInMillis;
        if (currentAiring.live())
        {
            configuredDurationInMillis = 60 * 60 * 24;
        }
        else
        {
            configuredDurationInMillis =
                    TimeUnit.SECONDS.convert(sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS);
        }

        return new VideoLoadData(
                currentAiring.name,
                currentAiring.id,
                currentAiring.normalizedType(),
                configuredDurationInMillis,
                currentAiring.live(),
                mAdvertisingId,
                this instanceof BamPlaybackSession);
    }

    /**
     * Same canDirectAuth test that getSessionType uses to pick EPLUS_CONTENT.
     */
    private boolean isEPlusContent()
    {
        return currentAiring.canDirectAuth();
    }

    /**
     * Tags broker events as EPLUS_CONTENT when currentAiring can direct-auth and as AUTH_SESSION
     * otherwise.
     */
    private SessionType getSessionType()
    {
        return currentAiring.canDirectAuth() ? SessionType.EPLUS_CONTENT : SessionType.AUTH_SESSION;
    }

    /**
     * Moves tracking to a new airing. The modular path sends one event with the playhead, content
     * type and the next ad break number; the legacy path retires the old videoPlaybackTracker,
     * builds one for the new airing, and reopens the same ad or content state.
     */
    void trackProgramChange(Airing airing, final String advertisingId)
    {
        LogUtils.LOGD(TAG, "Track Program Change");
        currentAiring = airing;
        mAdvertisingId = advertisingId;

        if (modularizedAnalytics)
        {
            // getAndIncrement here uses up an ad break number on every modular program change,
            // even when no ad is playing.
            analyticsBroker.trackEvent(new AiringEventData.VideoProgramChange(getSessionType(), initialAiring.hasEspnId3Heartbeats(),
                    AnalyticUtil.getPlayhead(currentAiring), buildContentType(), false, false,
                    mAdBreakNum.getAndIncrement(), buildVideoLoadData(), buildAiringMetadata()));

            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started");
                    LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Found Existing Video Playback Tracker");
                    if (mContentType == ContentType.AD)
                    {
                        LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started: Currently Playing Ad");
                        LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Ad");
                    }
                    else if (mContentType == ContentType.CONTENT)
                    {
                        LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Content");
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Not Started");
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Program Change: Non-Heartbeat Stream");
            }
        }
        else
        {
            // Legacy branching follows the old tracker's heartbeat flag, read before it is
            // replaced.
            if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
            {
                LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started");
                    if (videoPlaybackTracker != null)
                    {
                        LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Found Existing Video Playback Tracker");
                        // An ad in progress is closed on the old tracker and in mConvivaTracker
                        // before the program change, so no break spans two trackers.
                        if (mContentType == ContentType.AD)
                        {
                            LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started: Currently Playing Ad");
                            videoPlaybackTracker.trackAdComplete(false);
                            mConvivaTracker.adBreakEnded();
                        }
                        videoPlaybackTracker.trackProgramChange();
                        // The new tracker takes the new airing and advertising id; load is tracked
                        // at once so the following ad start or play has a loaded session.
                        videoPlaybackTracker =
                                videoPlaybackTrackerFactory.heartbeatTracker(airing, authenticatedSessionCallback,
                                        sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, mAdvertisingId,
                                        modularizedAnalytics);
                        videoPlaybackTracker.trackVideoLoad(false);
                        //If program was playing an ad, send Track ad start call with new ad break #
                        if (mContentType == ContentType.AD)
                        {
                            LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Ad");
                            if (videoPlaybackTracker != null)
                            {
                                videoPlaybackTracker.trackAdStart(mAdBreakNum.getAndIncrement());
                            }
                            mConvivaTracker.adBreakStarted(false);
                        }
                        else if (mContentType == ContentType.CONTENT)
                        {
                            LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Content");
                            if (videoPlaybackTracker != null)
                            {
                                videoPlaybackTracker.trackVideoPlay();
                            }
                        }
                    }
                }
                else
                {
                    // Before tracking starts there is no open ad or content state to carry over,
                    // so only the tracker is replaced.
                    LogUtils.LOGD(TAG, "Track Program Change: Heartbeat Stream: Tracking Not Started");
                    videoPlaybackTracker =
                            videoPlaybackTrackerFactory.heartbeatTracker(airing, authenticatedSessionCallback,
                                    sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, mAdvertisingId,
                                    modularizedAnalytics);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Program Change: Non-Heartbeat Stream");
                // A non-heartbeat tracker is replaced, loaded and played only if one existed; with
                // no earlier tracker the program change is not tracked by it.
                if (videoPlaybackTracker != null)
                {
                    LogUtils.LOGD(TAG, "Track Program Change: Non-Heartbeat Stream: Found Existing Video Playback Tracker");
                    videoPlaybackTracker.trackProgramChange();
                    videoPlaybackTracker =
                            videoPlaybackTrackerFactory.heartbeatTracker(airing, authenticatedSessionCallback,
                                    sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, mAdvertisingId,
                                    modularizedAnalytics);
                    videoPlaybackTracker.trackVideoLoad(false);
                    videoPlaybackTracker.trackVideoPlay();
                }
            }
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackProgramChange(airing, sessionAnalyticsCallback);
            }
            // The asset name follows the new program even when no tracker was replaced.
            mConvivaTracker.updateAssetName(airing.name);
        }
    }

    /**
     * Maps the session state to the broker enum; NONE, before any ad or content decision, becomes
     * OTHER.
     */
    private VideoContentType buildContentType()
    {
        if (mContentType == ContentType.AD)
        {
            return VideoContentType.AD;
        }
        else if (mContentType == ContentType.CONTENT)
        {
            return VideoContentType.CONTENT;
        }
        else
        {
            return VideoContentType.OTHER;
        }
    }

    /**
     * In the legacy path a heartbeat stream reports completion only once tracking has started; a
     * non-heartbeat stream reports whenever a tracker exists.
     */
    protected void trackVideoComplete()
    {
        LogUtils.LOGD(TAG, "Track Video Complete");
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new VideoComplete(getSessionType(), initialAiring.hasEspnId3Heartbeats()));

            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Video Complete: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Video Complete: Heartbeat Stream: Tracking Started");
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Video Complete: Non-Heartbeat Stream");
            }
        }
        else
        {
            if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
            {
                LogUtils.LOGD(TAG, "Track Video Complete: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Video Complete: Heartbeat Stream: Tracking Started");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoComplete();
                    }
                }
            }
            else
            {
                if (videoPlaybackTracker != null)
                {
                    LogUtils.LOGD(TAG, "Track Video Complete: Non-Heartbeat Stream");
                    videoPlaybackTracker.trackVideoComplete();
                }
            }
        }
    }

    /**
     * Stops the timers that would otherwise misfire during a pause: the heartbeat check once
     * tracking started, or the pending start timer before that. Then it sets isPaused.
     */
    protected void trackVideoPause()
    {
        LogUtils.LOGD(TAG, "Track Video Pause");
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new VideoPause(getSessionType(),
                    initialAiring.hasEspnId3Heartbeats(), mContentType == ContentType.AD));

            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Video Pause: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Video Pause: Heartbeat Stream: Tracking Started");
                    clearHeartbeatCheck();
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Video Pause: Tracking Not Started");
                    // Cancelling the start timer means a pause within the first 15 s restarts the
                    // full wait at the next play.
                    mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                }

            }
            else
            {
                LogUtils.LOGD(TAG, "Track Video Pause: Non-Heartbeat Stream");
            }
            isPaused = true;
        }
        else
        {
            if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
            {
                LogUtils.LOGD(TAG, "Track Video Pause: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Video Pause: Heartbeat Stream: Tracking Started");
                    clearHeartbeatCheck();
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoPause();
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Video Pause: Tracking Not Started");
                    mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Video Pause: Non-Heartbeat Stream");
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoPause();
                }
            }
            mConvivaTracker.pause();
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackPause();
            }

        }
        isPaused = true;
    }

    /**
     * Reads connectivity first. On a heartbeat stream with tracking started, an offline stall is
     * tracked as a pause and recorded in mLastTrackingCallBuffer as false; every other case counts
     * as a buffer.
     */
    protected void trackBufferingStart()
    {
        LogUtils.LOGD(TAG, "Track Buffering Start");
        // getActiveNetworkInfo may return null with no network, which counts as not connected.
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        boolean isConnectedOrConnecting = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new AiringEventData.VideoBufferStart(getSessionType(), isConnectedOrConnecting,
                    initialAiring.hasEspnId3Heartbeats(), buildVideoLoadData(), buildAiringMetadata()));

            LogUtils.LOGD(TAG, "Track Buffering Start: isConnected - " + isConnectedOrConnecting);
            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Buffering Start: isConnected - " + isConnectedOrConnecting + " Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Buffering Start: isConnected - " + isConnectedOrConnecting + " Heartbeat Stream: Tracking Started");
                    // In the modular path the flag copies the connection state only for heartbeat
                    // streams with tracking started; a non-heartbeat stream always records a
                    // buffer.
                    mLastTrackingCallBuffer.set(isConnectedOrConnecting);
                    clearHeartbeatCheck();
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Buffering Start: isConnected - " + isConnectedOrConnecting + " Heartbeat Stream: Tracking Not Started");
                    mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Buffering Start: isConnected - " + isConnectedOrConnecting + " Non-Heartbeat Stream");
                mLastTrackingCallBuffer.set(true);
            }
        }
        else
        {
            // The legacy path branches on connectivity first, so an offline stall can be tracked
            // as a pause rather than a buffer.
            if (isConnectedOrConnecting)
            {
                LogUtils.LOGD(TAG, "Track Buffering Start: Connected");
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Track Buffering Start: Connected: Heartbeat Stream");
                    if (mTrackingStarted.get())
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Start: Connected: Heartbeat Stream: Tracking Started");
                        if (videoPlaybackTracker != null)
                        {
                            videoPlaybackTracker.trackVideoBufferStart();
                        }
                        mLastTrackingCallBuffer.set(true);
                        clearHeartbeatCheck();
                    }
                    else
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Start: Connected: Heartbeat Stream: Tracking Not Started");
                        mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Buffering Start: Connected: Non-Heartbeat Stream");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoBufferStart();
                    }
                    mLastTrackingCallBuffer.set(true);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Buffering Start: Not Connected");
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Track Buffering Start: Not Connected: Heartbeat Stream");
                    if (mTrackingStarted.get())
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Start: Not Connected: Heartbeat Stream: Tracking Started");
                        if (videoPlaybackTracker != null)
                        {
                            // Offline on a heartbeat stream: tracked as a pause and flagged false,
                            // so trackBufferingStop later sends play rather than a buffer stop.
                            videoPlaybackTracker.trackVideoPause();
                        }
                        mLastTrackingCallBuffer.set(false);
                        clearHeartbeatCheck();
                    }
                    else
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Start: Not Connected: Heartbeat Stream: Tracking Not Started");
                        mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Buffering Start: Not Connected: Non-Heartbeat Stream");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoPause();
                    }
                    // A non-heartbeat stream offline is tracked as a pause but still flagged as a
                    // buffer, so its stop sends a buffer stop.
                    mLastTrackingCallBuffer.set(true);
                }
            }
            // mConvivaTracker and ComScore always get a buffering event, whatever the connection
            // state.
            mConvivaTracker.buffering();
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackBuffering();
            }
        }
    }

    /**
     * Ends a stall to match how trackBufferingStart opened it. On content with tracking started it
     * also resets mLastHeartbeat and restarts the heartbeat check, so the stall does not count
     * against the 20-second limit.
     */
    protected void trackBufferingStop()
    {
        LogUtils.LOGD(TAG, "Track Buffering Stop");
        // Worked case: an offline heartbeat stall set the flag false, so this reads "Previous
        // Pause" and the legacy path sends play in place of a buffer stop.
        String bufferingTypeString = mLastTrackingCallBuffer.get() ? "Previous Buffer" : "Previous Pause";
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new AiringEventData.VideoBufferStop(getSessionType(), mLastTrackingCallBuffer.get(), initialAiring.hasEspnId3Heartbeats(),
                    buildVideoLoadData(), buildAiringMetadata()));
            LogUtils.LOGD(TAG, "Track Buffering Stop: " + bufferingTypeString);
            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Buffering Stop: " + bufferingTypeString + ": Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Buffering Stop: " + bufferingTypeString + ": Heartbeat Stream: Tracking Started");
                    if (mContentType == ContentType.CONTENT)
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Stop: " + bufferingTypeString + ": Heartbeat Stream: Tracking Started: Is Content");
                        // The heartbeat clock restarts from now, so a stall of any length does not
                        // turn into an ad at the next check.
                        mLastHeartbeat = System.nanoTime();
                        scheduleHeartbeatCheck();
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Buffering Stop: " + bufferingTypeString + ": Heartbeat Stream: Tracking Not Started");
                    mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Buffering Stop: " + bufferingTypeString + ": Non-Heartbeat Stream");
            }
        }
        else
        {
            if (mLastTrackingCallBuffer.get())
            {
                LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Buffer");
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Buffer: Heartbeat Stream");
                    if (mTrackingStarted.get())
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Buffer: Heartbeat Stream: Tracking Started");
                        if (videoPlaybackTracker != null)
                        {
                            videoPlaybackTracker.trackVideoBufferStop();
                        }
                        if (mContentType == ContentType.CONTENT)
                        {
                            LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Buffer: Heartbeat Stream: Tracking Started: Is Content");
                            mLastHeartbeat = System.nanoTime();
                            scheduleHeartbeatCheck();
                        }
                    }
                    else
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Buffer: Heartbeat Stream: Tracking Not Started");
                        // Before tracking starts the stop re-arms the 15-second timer that the
                        // buffer start cancelled.
                        mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                        videoPlaybackTracker.trackVideoBufferStop();
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Buffer: Non-Heartbeat Stream");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoBufferStop();
                    }
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Pause");
                if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
                {
                    LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Pause: Heartbeat Stream");
                    if (mTrackingStarted.get())
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Pause: Heartbeat Stream: Tracking Started");
                        if (videoPlaybackTracker != null)
                        {
                            videoPlaybackTracker.trackVideoPlay();
                        }
                        if (mContentType == ContentType.CONTENT)
                        {
                            LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Pause: Heartbeat Stream: Tracking Started: Is Content");
                            mLastHeartbeat = System.nanoTime();
                            scheduleHeartbeatCheck();
                        }
                    }
                    else
                    {
                        LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Pause: Heartbeat Stream: Tracking Not Started");
                        mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Buffering Stop: Previous Pause: Non-Heartbeat Stream");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoPlay();
                    }
                }
            }
            // mConvivaTracker and ComScore resume play whichever way the stall was tracked.
            mConvivaTracker.play();
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackPlay();
            }
        }
    }

    /**
     * Like a buffer start: it suspends the heartbeat check or the start timer so a seek cannot be
     * mistaken for missing heartbeats.
     */
    protected void trackSeekStart(final int currentPositionInSeconds)
    {
        LogUtils.LOGD(TAG, "Track Seek Start");
        if (modularizedAnalytics)
        {
            // The broker event gets -1 where a position would go; only the legacy mConvivaTracker
            // call gets the seconds value.
            analyticsBroker.trackEvent(new AiringEventData.VideoSeekStart(getSessionType(), initialAiring.hasEspnId3Heartbeats(), -1,
                    buildVideoLoadData(), buildAiringMetadata()));
            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Seek Start: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Seek Start: Heartbeat Stream: Tracking Started");
                    clearHeartbeatCheck();
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Seek Start: Heartbeat Stream: Tracking Not Started");
                    mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Seek Start: Non-Heartbeat Stream");
            }

        }
        else
        {
            if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
            {
                LogUtils.LOGD(TAG, "Track Seek Start: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Seek Start: Heartbeat Stream: Tracking Started");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoSeekStart();
                    }
                    clearHeartbeatCheck();
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Seek Start: Heartbeat Stream: Tracking Not Started");
                    mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Seek Start: Non-Heartbeat Stream");
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoSeekStart();
                }
            }
            mConvivaTracker.seekStarted(currentPositionInSeconds);
            if (mComScoreTracker != null)
            {
                // ComScore records both a seek start and buffering for one seek.
                mComScoreTracker.trackSeekStart();
                mComScoreTracker.trackBuffering();
            }
        }
    }

    /**
     * Mirrors trackSeekStop's pair: on content with tracking started the heartbeat clock restarts,
     * and before tracking the 15-second start timer is re-armed.
     */
    protected void trackSeekStop(int newPositionInSeconds)
    {
        LogUtils.LOGD(TAG, "Track Seek Stop");
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new AiringEventData.VideoSeekStop(getSessionType(), initialAiring.hasEspnId3Heartbeats(),
                    buildVideoLoadData(), buildAiringMetadata()));
            if (initialAiring.hasEspnId3Heartbeats())
            {
                LogUtils.LOGD(TAG, "Track Seek Stop: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Seek Stop: Heartbeat Stream: Tracking Started");
                    if (mContentType == ContentType.CONTENT)
                    {
                        mLastHeartbeat = System.nanoTime();
                        scheduleHeartbeatCheck();
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Seek Stop: Heartbeat Stream: Tracking Not Started");
                    mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Seek Stop: Non-Heartbeat Stream");
            }
        }
        else
        {
            if (videoPlaybackTracker != null && videoPlaybackTracker.heartbeat())
            {
                LogUtils.LOGD(TAG, "Track Seek Stop: Heartbeat Stream");
                if (mTrackingStarted.get())
                {
                    LogUtils.LOGD(TAG, "Track Seek Stop: Heartbeat Stream: Tracking Started");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackVideoSeekStop();
                    }
                    if (mContentType == ContentType.CONTENT)
                    {
                        mLastHeartbeat = System.nanoTime();
                        scheduleHeartbeatCheck();
                    }
                }
                else
                {
                    LogUtils.LOGD(TAG, "Track Seek Stop: Heartbeat Stream: Tracking Not Started");
                    mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_START_INITIAL, 15000);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Track Seek Stop: Non-Heartbeat Stream");
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoSeekStop();
                }
            }
            mConvivaTracker.seekEnded(newPositionInSeconds);
            if (mComScoreTracker != null)
            {
                mComScoreTracker.trackPlay();
            }
        }
    }

    /**
     * Switches currentAiring, marks the tracked session as started so the gated updates begin,
     * configures tracking with the auth type and connection type, then requests the affiliate id
     * on its own.
     */
    protected void startConvivaSession(final Airing airing, SessionAuthCallback sessionAuthCallback)
    {
        LogUtils.LOGD(TAG, "Start Conviva Session");
        // Set before setup, so durationUpdated and error reports pass their gate from here on.
        isConvivaStarted = true;
        currentAiring = airing;
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new AiringEventData.ConfigureConviva(buildVideoLoadData(), buildAiringMetadata(),
                    sessionAffiliateAnalyticsCallback.authType().value(), mNetworkUtils.getConnectionType()));
        }
        else
        {
            mConvivaTracker.initialize(ConvivaTrackingAssetKt.toConvivaTrackingAsset(airing),
                    sessionAffiliateAnalyticsCallback.authType().value(), mNetworkUtils.getConnectionType());
        }
        // The affiliate id arrives later through the callback and is dropped if the session
        // stopped meanwhile; an error leaves the metadata unchanged.
        sessionAuthCallback.affiliateId(new AuthAffiliateIdCallback()
        {
            @Override
            public void onAffiliateId(String affiliateId)
            {
                LogUtils.LOGD(TAG, "Start Conviva Session: Logged In");
                if (mStopped)
                {
                    LogUtils.LOGD(TAG, "Start Conviva Session: Logged In: Playback Session Stopped");
                    return;
                }
                if (modularizedAnalytics)
                {
                    analyticsBroker.trackEvent(new ConvivaEventData.UpdateAffiliateMetaData(affiliateId));
                }
                else
                {
                    mConvivaTracker.updateAffiliateMetadata(affiliateId);
                }
            }

            @Override
            public void onError()
            {
                LogUtils.LOGD(TAG, "Start Conviva Session: Not Logged In: Error Getting Affiliate ID");
                if (mStopped)
                {
                    LogUtils.LOGD(TAG, "Start Conviva Session: Logged In: Playback Session Stopped");
                    return;
                }
            }
        });
    }

    /**
     * initialCall takes priority over restarted: (true, true) gives WHAT_MAIN_SESSION_STARTED,
     * (false, true) gives WHAT_MAIN_SESSION_RESTARTED and (false, false) gives
     * WHAT_MAIN_PROGRAM_CHANGE.
     */
    protected int getSessionType(boolean initialCall, boolean restarted)
    {
        if (initialCall)
        {
            return WHAT_MAIN_SESSION_STARTED;
        }
        if (restarted)
        {
            return WHAT_MAIN_SESSION_RESTARTED;
        }
        return WHAT_MAIN_PROGRAM_CHANGE;
    }

    /**
     * Same priority as getSessionType, returning the shield codes 16, 17 or 18.
     */
    protected int getShieldSessionType(boolean initialCall, boolean restarted)
    {
        if (initialCall)
        {
            return WHAT_MAIN_START_SHIELD;
        }
        if (restarted)
        {
            return WHAT_MAIN_SHIELD_SESSION_RESTARTED;
        }
        return WHAT_MAIN_SHIELD_PROGRAM_CHANGE;
    }

    /**
     * Implemented by subclasses once a start-session response exists; the arguments carry what the
     * started, restarted and program-change wrappers need.
     */
    abstract void initiateStartSession(final StartSessionResponse startSessionResponse, final Airing airing,
                                       final boolean initialCall, final boolean startSessionCheck,
                                       final SessionAuthorization sessionAuthorization, boolean ipAuth, boolean reAuthorize, String advertisingId, String token, TokenType tokenType);

    /**
     * Fires 15 s into play with no heartbeat. The stream is then assumed to open on an ad, which
     * starts break number mAdBreakNum. getAndSet makes only the first of any queued timers act.
     */
    private void processInitialStart()
    {

        LogUtils.LOGD(TAG, "Process Initial Start");
        if (!mTrackingStarted.getAndSet(true))
        {
            LogUtils.LOGD(TAG, "Process Initial Start: Tracking Not Started");
            LogUtils.LOGD(TAG, "Process Initial Start: Content Type = AD");
            mContentType = ContentType.AD;
            if (modularizedAnalytics)
            {
                analyticsBroker.trackEvent(new AiringEventData.VideoAdStart(getSessionType(), mAdBreakNum.getAndIncrement(),
                        AnalyticUtil.getPlayhead(currentAiring), buildVideoLoadData(), buildAiringMetadata()));
            }
            else
            {
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackAdStart(mAdBreakNum.getAndIncrement());
                }
                mConvivaTracker.adBreakStarted(false);
            }
        }
    }

    /**
     * Pulls the JSON array after the matched tag from the text payload; parse failures, including
     * missing brackets, are logged and dropped.
     */
    private void extractAndProcessHeartbeat(StringId3Metadata stringId3Metadata)
    {
        try
        {
            final List<Heartbeat> heartbeats = heartbeatListAdapter
                    .fromJson(convertMetadataArray(stringId3Metadata.tag, stringId3Metadata.metadata));
            if (heartbeats != null)
            {
                processHeartbeat(heartbeats);
            }
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Error Processing Heartbeat", e);
        }
    }

    /**
     * PRIV frames already hold bare JSON in privateData, so no header stripping is needed; any
     * exception is logged.
     */
    private void extractAndProcessHeartbeat(PrivId3Metadata privId3Metadata)
    {
        try
        {
            final List<Heartbeat> heartbeats = heartbeatListAdapter
                    .fromJson(privId3Metadata.privateData);
            processHeartbeat(heartbeats);
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Error Processing Heartbeat", e);
        }
    }

    /**
     * A heartbeat list with any SLATE or COMMERCIAL entry means an ad; a list without one,
     * including an empty list, means content.
     */
    private void processHeartbeat(List<Heartbeat> heartbeats)
    {
        LogUtils.LOGD(TAG, "Process Heartbeat");
        // Recorded first so the staleness check measures from this heartbeat, and the start timer
        // is cancelled because a real heartbeat now decides the state.
        mLastHeartbeat = System.nanoTime();
        mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
        boolean hasNonContent = false;
        for (final Heartbeat heartbeat : heartbeats)
        {
            if (heartbeat.nonContent())
            {
                LogUtils.LOGD(TAG, "Process Heartbeat: Non-Content Detected");
                hasNonContent = true;
                break;
            }
        }
        if (hasNonContent)
        {
            LogUtils.LOGD(TAG, "Process Heartbeat: Not Content");
            // The first decision starts an ad break; later non-content heartbeats start a new
            // break only when the state is not already AD, so consecutive ad heartbeats count as
            // one break.
            if (!mTrackingStarted.getAndSet(true))
            {
                LogUtils.LOGD(TAG, "Process Heartbeat: Not Content: Not Started");
                LogUtils.LOGD(TAG, "Process Heartbeat: Not Content: Not Started: Content Type = AD");
                mContentType = ContentType.AD;
                if (modularizedAnalytics)
                {
                    analyticsBroker.trackEvent(new AiringEventData.VideoAdStart(getSessionType(), mAdBreakNum.getAndIncrement(),
                            AnalyticUtil.getPlayhead(currentAiring), buildVideoLoadData(), buildAiringMetadata()));
                }
                else
                {
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackAdStart(mAdBreakNum.getAndIncrement());
                    }
                    mConvivaTracker.adBreakStarted(false);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Process Heartbeat: Not Content: Already Started");
                if (mContentType != ContentType.AD)
                {
                    LogUtils.LOGD(TAG, "Process Heartbeat: Not Content: Already Started: Currently Not Ad");
                    LogUtils.LOGD(TAG, "Process Heartbeat: Not Content: Already Started: Content Type = AD");
                    mContentType = ContentType.AD;
                    if (modularizedAnalytics)
                    {
                        analyticsBroker.trackEvent(new AiringEventData.VideoAdStart(getSessionType(),
                                mAdBreakNum.getAndIncrement(), AnalyticUtil.getPlayhead(currentAiring),
                                buildVideoLoadData(), buildAiringMetadata()));
                    }
                    else
                    {
                        if (videoPlaybackTracker != null)
                        {
                            videoPlaybackTracker.trackAdStart(mAdBreakNum.getAndIncrement());
                        }
                        mConvivaTracker.adBreakStarted(false);
                    }
                }
            }
        }
        else
        {
            // playingContent closes any open ad and restarts the heartbeat check.
            LogUtils.LOGD(TAG, "Process Heartbeat: Is Content");
            playingContent();
        }
    }

    /**
     * A transition whose target is not PROGRAM opens an ad break unless one is already open; a
     * transition to PROGRAM goes through playingContent.
     */
    protected void processTransition(Transition transition)
    {
        LogUtils.LOGD(TAG, "Process Transition");
        LogUtils.LOGD(TAG, "From: " + (transition.from != null ? transition.from.type : null)
                + " -> To: " + (transition.to != null ? transition.to.type : null));
        if (!transition.toContent()) //transitioning to an ad
        {
            LogUtils.LOGD(TAG, "Transitioning Away From Content");
            if (mContentType != ContentType.AD)
            {
                LogUtils.LOGD(TAG, "Transitioning Away From Content: Current Content is Not Ad");
                mMainHandler.removeMessages(WHAT_MAIN_START_INITIAL);
                clearHeartbeatCheck();
                // A transition is itself a tracking decision, so it marks tracking started and
                // keeps the start timer from adding a second ad break.
                mTrackingStarted.set(true);
                LogUtils.LOGD(TAG, "Transitioning Away From Content: Current Content is Not Ad: Content Type = AD");
                mContentType = ContentType.AD;
                if (modularizedAnalytics)
                {
                    analyticsBroker.trackEvent(new AiringEventData.VideoAdStart(getSessionType(), mAdBreakNum.getAndIncrement(),
                            AnalyticUtil.getPlayhead(currentAiring), buildVideoLoadData(), buildAiringMetadata()));
                }
                else
                {
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackAdStart(mAdBreakNum.getAndIncrement());
                    }
                    mConvivaTracker.adBreakStarted(false);
                }
            }
        }
        else
        {
            LogUtils.LOGD(TAG, "Transitioning To Content");
            playingContent();
        }
    }

    /**
     * Empty hook called after a session starts when ipAuth is false; subclasses may override it.
     */
    protected void startStreamLimiting()
    {

    }

    /**
     * Sends 249 characters starting at the watermark marker. If fewer than 249 characters follow,
     * substring throws; the exception is logged and nothing is sent.
     */
    private void processWatermark(String metaData)
    {
        LogUtils.LOGD(TAG, "Process Watermark");
        try
        {
            int watermarkIndex = metaData.indexOf(TAG_WATERMARK);
            if (watermarkIndex != -1)
            {
                String metaDataSubstring = TextUtils.substring(metaData, watermarkIndex, watermarkIndex + 249);
                sendWatermark(metaDataSubstring);
            }
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Error Processing Watermark Metadata", e);
        }
    }

    /**
     * Routes the watermark text either to the broker as timed metadata or to videoPlaybackTracker;
     * PRIV frames send their owner field here.
     */
    private void sendWatermark(final String watermark)
    {
        LogUtils.LOGD(TAG, "Send Watermark: " + watermark);
        if (modularizedAnalytics)
        {
            analyticsBroker.trackEvent(new AiringEventData.VideoTimedMetadata(getSessionType(), watermark, buildVideoLoadData(),
                    buildAiringMetadata()));
        }
        else
        {
            if (videoPlaybackTracker != null)
            {
                videoPlaybackTracker.trackTimedMetadata(watermark);
            }
        }
    }

    /**
     * Reached 60 s after a backgrounded pause unless a foreground play cleared the timer.
     * isInBackground is still true here, so stop() keeps the analytics broker and tracker
     * configuration alive.
     */
    private void processBackgroundedCheck()
    {
        // Runs the full stop(); the isInBackground flag still set at this point decides how much
        // it shuts down.
        LogUtils.LOGD(TAG, "Process Backgrounded Check: App has been backgrounded for 60 seconds, tear down session");
        stop();
    }

    /**
     * Called every 10 s. With no heartbeat yet it only reschedules. If the last heartbeat is over
     * 20000 ms old and the app is in the foreground it switches to AD and stops rescheduling;
     * otherwise it checks again later.
     */
    private void processHeartbeatCheck()
    {
        LogUtils.LOGD(TAG, "Process Heartbeat Check");
        if (mLastHeartbeat != -1)
        {
            long nowNano = System.nanoTime();
            // Elapsed nanoseconds become milliseconds, so a 25-second gap gives 25000, which is
            // over the limit and starts an ad break.
            long millis = TimeUnit.MILLISECONDS.convert(nowNano - mLastHeartbeat, TimeUnit.NANOSECONDS);
            LogUtils.LOGD(TAG, "Process Heartbeat Check: Interval: " + millis);
            // In the background a stale heartbeat never becomes an ad; the check keeps
            // rescheduling instead.
            if (millis > 20000 && !isInBackground)
            {
                LogUtils.LOGD(TAG, "Process Heartbeat Check: Interval Exceeded Threshold");
                LogUtils.LOGD(TAG, "Process Heartbeat Check: Interval Exceeded Threshold: Content Type = AD");
                // No new check is scheduled here; the next heartbeat, content transition, buffer
                // stop or seek stop starts one.
                mContentType = ContentType.AD;
                if (modularizedAnalytics)
                {
                    analyticsBroker.trackEvent(new AiringEventData.VideoAdStart(getSessionType(), mAdBreakNum.getAndIncrement(),
                            AnalyticUtil.getPlayhead(currentAiring), buildVideoLoadData(), buildAiringMetadata()));
                }
                else
                {
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackAdStart(mAdBreakNum.getAndIncrement());
                    }
                    mConvivaTracker.adBreakStarted(false);
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Process Heartbeat Check: Interval Within Threshold");
                scheduleHeartbeatCheck();
            }
        }
        else
        {
            scheduleHeartbeatCheck();
        }
    }

    /**
     * Clears any pending check first, so at most one heartbeat check is queued at a time.
     */
    protected void scheduleHeartbeatCheck()
    {
        LogUtils.LOGD(TAG, "Schedule Heartbeat Check");
        clearHeartbeatCheck();
        mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_HEARTBEAT_CHECK, 10000L);
    }

    /**
     * Restarting the 60000 ms timer on each backgrounded pause measures 60 s from the latest
     * pause.
     */
    protected void scheduleBackgroundedCheck()
    {
        LogUtils.LOGD(TAG, "Schedule Backgrounded Check");
        clearBackgroundedCheck();
        mMainHandler.sendEmptyMessageDelayed(WHAT_MAIN_BACKGROUNDED_CHECK, 60000L);
    }

    /**
     * removeMessages only drops queued copies of this code; a check already running is unaffected.
     */
    private void clearHeartbeatCheck()
    {
        LogUtils.LOGD(TAG, "Clear Heartbeat Check");
        mMainHandler.removeMessages(WHAT_MAIN_HEARTBEAT_CHECK);
    }

    private void clearBackgroundedCheck()
    {
        LogUtils.LOGD(TAG, "Clear Backgrounded Check");
        mMainHandler.removeMessages(WHAT_MAIN_BACKGROUNDED_CHECK);
    }


    /**
     * Marks content as playing. In the legacy path an open ad is closed with
     * trackAdComplete(true); on the very first decision play is tracked in its place. The state
     * becomes CONTENT and the heartbeat check restarts either way.
     */
    private void playingContent()
    {
        LogUtils.LOGD(TAG, "Playing Content");
        if (modularizedAnalytics)
        {
            // Read before the event is built but after the flag is set, so buildContentType still
            // reports the previous state, AD or OTHER, in the event.
            boolean hasTrackingStarted = mTrackingStarted.getAndSet(true);
            analyticsBroker.trackEvent(new AiringEventData.VideoPlayingContent(getSessionType(), buildContentType(),
                    buildVideoLoadData(), buildAiringMetadata()));
            if (hasTrackingStarted)
            {
                LogUtils.LOGD(TAG, "Playing Content: Tracking Already Started");
                if (mContentType == ContentType.AD)
                {
                    LogUtils.LOGD(TAG, "Playing Content: Tracking Already Started: Ad Current Playing");
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Playing Content: Tracking Not Started");
            }

            LogUtils.LOGD(TAG, "Playing Content: Content Type = CONTENT");
        }
        else
        {
            if (mTrackingStarted.getAndSet(true))
            {
                LogUtils.LOGD(TAG, "Playing Content: Tracking Already Started");
                if (mContentType == ContentType.AD)
                {
                    LogUtils.LOGD(TAG, "Playing Content: Tracking Already Started: Ad Current Playing");
                    if (videoPlaybackTracker != null)
                    {
                        videoPlaybackTracker.trackAdComplete(true);
                    }
                    mConvivaTracker.adBreakEnded();
                }
            }
            else
            {
                LogUtils.LOGD(TAG, "Playing Content: Tracking Not Started");
                if (videoPlaybackTracker != null)
                {
                    videoPlaybackTracker.trackVideoPlay();
                }
            }
        }
        LogUtils.LOGD(TAG, "Playing Content: Content Type = CONTENT");
        mContentType = ContentType.CONTENT;
        // Every content decision renews the 10-second check, so staleness is measured from content
        // onward.
        scheduleHeartbeatCheck();
    }

    /**
     * Cuts the JSON object after the transition marker and parses it. A parse that yields null
     * makes processTransition throw, and that is logged here together with other errors.
     */
    private void extractAndProcessTransition(String metaData)
    {
        try
        {
            Transition transition = transitionAdapter
                    .fromJson(convertMetadataObject(TAG_TRANSITION, metaData));
            processTransition(transition);
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Error Processing Transition", e);
        }

    }

    /**
     * PRIV frames carry the transition JSON directly in privateData.
     */
    private void extractAndProcessTransition(PrivId3Metadata privId3Metadata)
    {
        try
        {
            Transition transition = transitionAdapter
                    .fromJson(privId3Metadata.privateData);
            processTransition(transition);
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Error Processing Transition", e);
        }
    }

    /**
     * No-op here; subclasses may override both updateConvivaData overloads.
     */
    public void updateConvivaData(Map<String, Object> customData)
    {
    }

    public void updateConvivaData(Map<String, Object> customData, String updateType)
    {
    }

    /**
     * Payload for WHAT_MAIN_CONVIVA_SESSION_STARTED that pairs the airing with the auth callback
     * to use in place of mSessionAuthCallback.
     */
    protected static final class ConvivaTrackerData
    {
        private final Airing airing;
        private final SessionAuthCallback sessionAuthCallback;

        protected ConvivaTrackerData(Airing airing, SessionAuthCallback sessionAuthCallback)
        {
            this.airing = airing;
            this.sessionAuthCallback = sessionAuthCallback;
        }

        public Airing airing()
        {
            return airing;
        }

        public SessionAuthCallback sessionAuthCallback()
        {
            return sessionAuthCallback;
        }

        /**
         * Equal only to an object of exactly this class whose airing and callback are both equal;
         * hashCode uses the same two fields so the two stay consistent.
         */
        @Override
        public final boolean equals(Object o)
        {
            if (o == null)
            {
                return false;
            }
            if (ConvivaTrackerData.class != o.getClass())
            {
                return false;
            }
            return Arrays.equals(fieldsAsObjects(), ((ConvivaTrackerData) o).fieldsAsObjects());
        }

        @Override
        public final int hashCode()
        {
            return Arrays.hashCode(fieldsAsObjects());
        }

        @Override
        public final String toString()
        {
            return "ConvivaTrackerData[airing=" + airing + ", sessionAuthCallback=" + sessionAuthCallback + "]";
        }

        private Object[] fieldsAsObjects()
        {
            return new Object[]{airing, sessionAuthCallback};
        }
    }

    /**
     * heartbeatListAdapter fills these fields from JSON; only type is read.
     */
    protected static class Heartbeat
    {
        private String id;
        private String type;

        boolean nonContent()
        {
            // Case-insensitive, so "slate" and "Commercial" also count as non-content, while a
            // null type counts as content.
            return type != null && (type.equalsIgnoreCase("SLATE") || type.equalsIgnoreCase("COMMERCIAL"));
        }
    }

    /**
     * Parsed from transition JSON; only the to target's type decides the direction, and from is
     * only logged.
     */
    protected static class Transition
    {
        protected Target from;
        protected Target to;

        boolean toContent()
        {
            // Only a non-null target typed PROGRAM, in any case, counts as a move to content; a
            // missing target counts as a move to an ad.
            return to != null
                    && to.type != null
                    && to.type.equalsIgnoreCase("PROGRAM");
        }

        private static class Target
        {
            protected String type;
            private String id;
        }

    }

    protected class MainHandlerCallback implements Handler.Callback
    {

        MainHandlerCallback()
        {
        }

        /**
         * Handles results, failures and timed checks on the main thread. Cases that fully handle
         * their message return true; those that break out fall through to return false.
         */
        @Override
        public boolean handleMessage(Message msg)
        {
            // After stop every message is consumed and dropped. This covers delayed checks and
            // callbacks that were queued before stop() cleared the handlers.
            if (mStopped)
            {
                LogUtils.LOGD(TAG, "Main Handler Received Message: Playback Session Stopped");
                return true;
            }
            switch (msg.what)
            {
                case WHAT_MAIN_AUTHORIZE:

                    LogUtils.LOGD(TAG, "Authorize Message Received");
                    // The wrapper goes to the subclass's authorizeAiring with reAuthorize false.
                    authorizeAiring((AuthorizeMessageWrapper) msg.obj);
                    return true;
                case WHAT_MAIN_SESSION_STARTED:
                {
                    LogUtils.LOGD(TAG, "Session Started Message Received");
                    final AiringStartSessionMessageWrapper airingStartSessionMessageWrapper = (AiringStartSessionMessageWrapper) msg.obj;
                    // A missing start-session response gives an empty URL rather than a null;
                    // analytics and the callback still run, always with HLS and an empty license
                    // URL.
                    final String playbackUrl = airingStartSessionMessageWrapper.startSessionResponse != null
                            ? airingStartSessionMessageWrapper.startSessionResponse.playbackUrl()
                            : "";
                    initializeAnalytics(airingStartSessionMessageWrapper.airing, playbackUrl,
                            airingStartSessionMessageWrapper.advertisingId);
                    authenticatedSessionCallback.onSessionStarted(airingStartSessionMessageWrapper.airing,
                            playbackUrl, airingStartSessionMessageWrapper.sessionAuthorization, StreamType.HLS, "",
                            airingStartSessionMessageWrapper.advertisingId, airingStartSessionMessageWrapper.token,
                            airingStartSessionMessageWrapper.tokenType);
                    // Stream limiting starts only for sessions not authorized by IP.
                    if (!airingStartSessionMessageWrapper.ipAuth)
                    {
                        startStreamLimiting();
                    }
                    return true;
                }
                case WHAT_MAIN_START_SHIELD:
                {
                    LogUtils.LOGD(TAG, "Shield Started Message Received");
                    final AiringShieldMessageWrapper shieldMessageWrapper = (AiringShieldMessageWrapper) msg.obj;
                    // The shield path starts a session only with a non-empty stream URL; otherwise
                    // it reports the shield error, or an empty cause, without stopping the
                    // session.
                    final String playbackUrl = shieldMessageWrapper.shieldResponse != null
                            && !TextUtils.isEmpty(shieldMessageWrapper.shieldResponse.stream)
                            ? shieldMessageWrapper.shieldResponse.stream
                            : "";
                    if (!playbackUrl.isEmpty())
                    {
                        initializeAnalytics(shieldMessageWrapper.airing, shieldMessageWrapper.shieldResponse, shieldMessageWrapper.advertisingId);
                        StreamType streamType = StreamType.HLS;
                        String licenseUrl = "";
                        // HLS and an empty license URL are defaults, replaced only by values the
                        // response actually holds.
                        if (shieldMessageWrapper.shieldResponse.streamInfo != null)
                        {
                            if (shieldMessageWrapper.shieldResponse.streamInfo.streamType != null)
                            {
                                streamType = shieldMessageWrapper.shieldResponse.streamInfo.streamType;
                            }
                            if (shieldMessageWrapper.shieldResponse.streamInfo.licenseAcquisitionUrl != null)
                            {
                                licenseUrl = shieldMessageWrapper.shieldResponse.streamInfo.licenseAcquisitionUrl;
                            }
                        }
                        authenticatedSessionCallback.onSessionStarted(shieldMessageWrapper.airing,
                                playbackUrl, shieldMessageWrapper.sessionAuthorization, streamType,
                                licenseUrl, shieldMessageWrapper.advertisingId, shieldMessageWrapper.token,
                                shieldMessageWrapper.tokenType);
                    }
                    else
                    {
                        final String cause = shieldMessageWrapper.shieldResponse != null
                                && !TextUtils.isEmpty(shieldMessageWrapper.shieldResponse.error)
                                ? shieldMessageWrapper.shieldResponse.error
                                : "";
                        authenticatedSessionCallback.onSessionFailure(cause);
                        reportPlaybackError(cause);
                    }
                    // Runs on both the success and the failure branch, whenever ipAuth is false.
                    if (!shieldMessageWrapper.ipAuth)
                    {
                        startStreamLimiting();
                    }
                    return true;
                }
                case WHAT_MAIN_SESSION_RESTARTED:
                {
                    LogUtils.LOGD(TAG, "Session Restarted Message Received");
                    final AiringStartSessionMessageWrapper airingStartSessionMessageWrapper = (AiringStartSessionMessageWrapper) msg.obj;
                    final String playbackUrl = airingStartSessionMessageWrapper.startSessionResponse != null
                            ? airingStartSessionMessageWrapper.startSessionResponse.playbackUrl()
                            : "";
                    // A restart only hands the new URL and authorization to the callback;
                    // analytics keep the current trackers.
                    authenticatedSessionCallback.onSessionReAuthorized(playbackUrl, airingStartSessionMessageWrapper.sessionAuthorization);
                    return true;
                }
                case WHAT_MAIN_SHIELD_SESSION_RESTARTED:
                {
                    LogUtils.LOGD(TAG, "Session Restarted Message Received");
                    final AiringShieldMessageWrapper shieldMessageWrapper = (AiringShieldMessageWrapper) msg.obj;
                    authenticatedSessionCallback.onSessionReAuthorized(shieldMessageWrapper.shieldResponse.stream, shieldMessageWrapper.sessionAuthorization);
                    return true;
                }
                case WHAT_MAIN_PROGRAM_CHANGE:
                {
                    LogUtils.LOGD(TAG, "Program Change Message Received");
                    final AiringStartSessionMessageWrapper airingStartSessionMessageWrapper = (AiringStartSessionMessageWrapper) msg.obj;
                    authenticatedSessionCallback
                            .onProgramChanged(airingStartSessionMessageWrapper.airing, airingStartSessionMessageWrapper.sessionAuthorization);
                    // The callback hears about the new program before tracking switches trackers.
                    trackProgramChange(airingStartSessionMessageWrapper.airing, airingStartSessionMessageWrapper.advertisingId);
                    return true;
                }
                case WHAT_MAIN_SHIELD_PROGRAM_CHANGE:
                {
                    LogUtils.LOGD(TAG, "Program Change Message Received for Shield");
                    final AiringShieldMessageWrapper shieldMessageWrapper = (AiringShieldMessageWrapper) msg.obj;
                    authenticatedSessionCallback
                            .onProgramChanged(shieldMessageWrapper.airing, shieldMessageWrapper.sessionAuthorization);
                    trackProgramChange(shieldMessageWrapper.airing, shieldMessageWrapper.advertisingId);
                    return true;
                }
                case WHAT_MAIN_TOKEN_UPDATED:
                {
                    LogUtils.LOGD(TAG, "Token Updated Message Received");
                    final SessionAuthorization sessionAuthorization = (SessionAuthorization) msg.obj;
                    authenticatedSessionCallback.onTokenUpdated(sessionAuthorization);
                    return true;
                }
                case WHAT_MAIN_SESSION_FAILURE:
                {
                    LogUtils.LOGD(TAG, "Session Failure Message Received");
                    final SessionFailureWrapper sessionFailureWrapper = (SessionFailureWrapper) msg.obj;
                    authenticatedSessionCallback.onSessionFailure(sessionFailureWrapper.getMessage(), sessionFailureWrapper.getCause());
                    // Reported before stop(), while the session is still active, so the fatal
                    // error reaches mConvivaTracker.
                    reportPlaybackError(sessionFailureWrapper.getMessage());
                    stop();
                    return true;
                }
                case WHAT_MAIN_SESSION_FAILURE_TEXT:
                {
                    LogUtils.LOGD(TAG, "Session Failure w/ Text Message Received");
                    final String messageText = (String) msg.obj;
                    authenticatedSessionCallback.onSessionFailure(messageText);
                    reportPlaybackError(messageText);
                    stop();
                    return true;
                }
                case WHAT_MAIN_BLACKOUT:
                {
                    LogUtils.LOGD(TAG, "Blackout Message Received");
                    String deniedSource = (String) msg.obj;
                    // A blackout ends the session without a playback-error report.
                    authenticatedSessionCallback.onBlackedOut(deniedSource);
                    stop();
                    return true;
                }
                case WHAT_MAIN_AUTHORIZE_FAILURE:
                {
                    LogUtils.LOGD(TAG, "Authorize Failure Message Received");
                    String deniedSource = (String) msg.obj;
                    authenticatedSessionCallback.onAuthorizedFailure(deniedSource);
                    reportPlaybackError(deniedSource);
                    stop();
                    return true;
                }
                case WHAT_MULTIPLE_AUTH_FLOW_REPORT_ERROR:
                {
                    LogUtils.LOGD(TAG, "Multiple Auth flow Error Message Received");
                    String errorMessage = "";
                    // Accepts either a SessionFailureWrapper or a plain String as payload.
                    if (msg.obj instanceof SessionFailureWrapper)
                    {
                        errorMessage = ((SessionFailureWrapper) msg.obj).getMessage();
                    }
                    else
                    {
                        errorMessage = (String) msg.obj;
                    }
                    authenticatedSessionCallback.onReportMultiAuthError(errorMessage);
                    return true;
                }
                case WHAT_MAIN_AUTHENTICATION_FAILURE:
                {
                    LogUtils.LOGD(TAG, "Authentication Failure Message Received");
                    authenticatedSessionCallback.onAuthenticationFailure();
                    reportPlaybackError("Authentication Failure");
                    stop();
                    return true;
                }
                case WHAT_NOT_MVPD_AUTHENTICATED:
                {
                    LogUtils.LOGD(TAG, "Mvpd Authenticated Failure Message Received");
                    String deniedSource = (String) msg.obj;
                    authenticatedSessionCallback.onMVPDAuthenticationFailure(deniedSource);
                    reportPlaybackError(deniedSource);
                    stop();
                    return true;
                }
                case WHAT_NOT_DIRECT_AUTHENTICATED:
                {
                    LogUtils.LOGD(TAG, "Direct Not entitled Authorize Failure Message Received");
                    String deniedSource = (String) msg.obj;
                    authenticatedSessionCallback.onDirectAuthenticationFailure(deniedSource);
                    reportPlaybackError(deniedSource);
                    stop();
                    return true;
                }
                case WHAT_NOT_MVPD_AUTHORIZED:
                {
                    LogUtils.LOGD(TAG, "Mvpd Authorize Failure Message Received");
                    String deniedSource = (String) msg.obj;
                    authenticatedSessionCallback.onAuthorizedFailure(deniedSource);
                    reportPlaybackError(deniedSource);
                    stop();
                    return true;
                }
                case WHAT_MAIN_START_INITIAL:
                {
                    LogUtils.LOGD(TAG, "Start Initial Message Received");
                    processInitialStart();
                    // Breaking rather than returning true ends at the final return false, which
                    // lets the Handler's own handleMessage run; for a plain Handler that does
                    // nothing.
                    break;
                }
                case WHAT_MULTIPLE_AUTH_FLOW:
                {
                    LogUtils.LOGD(TAG, "Multiple Auth flow Message Received");
                    final AuthorizeMessageWrapper authorizeMessageWrapper = (AuthorizeMessageWrapper) msg.obj;
                    // A wrapper with auth types left is retried; once the list is empty the
                    // collected errors decide what the user sees.
                    if (!authorizeMessageWrapper.authTypes.isEmpty())
                    {
                        authorizeAiring((AuthorizeMessageWrapper) msg.obj);
                    }
                    else
                    {
                        sendErrorHandlerData(authorizeMessageWrapper);

                    }
                    return true;
                }
                case WHAT_MAIN_HEARTBEAT_CHECK:
                {
                    LogUtils.LOGD(TAG, "Heartbeat Check Message Received");
                    processHeartbeatCheck();
                    break;
                }
                case WHAT_MAIN_BACKGROUNDED_CHECK:
                    LogUtils.LOGD(TAG, "Backgrounded Check Message Received");
                    processBackgroundedCheck();
                    break;
                case WHAT_MAIN_PROCESS_HEARTBEAT:
                {
                    LogUtils.LOGD(TAG, "Process Heartbeat Message Received");
                    final Object object = msg.obj;
                    if (object instanceof StringId3Metadata)
                    {
                        extractAndProcessHeartbeat((StringId3Metadata) msg.obj);
                    }
                    else if (object instanceof PrivId3Metadata)
                    {
                        extractAndProcessHeartbeat((PrivId3Metadata) msg.obj);
                    }
                    break;
                }
                case WHAT_MAIN_PROCESS_WATERMARK:
                {
                    LogUtils.LOGD(TAG, "Process Watermark Message Received");
                    final Object object = msg.obj;
                    if (object instanceof String)
                    {
                        processWatermark((String) msg.obj);
                    }
                    else if (object instanceof PrivId3Metadata)
                    {
                        sendWatermark(((PrivId3Metadata) object).owner);
                    }
                    break;
                }
                case WHAT_MAIN_PROCESS_TRANSITION:
                {
                    LogUtils.LOGD(TAG, "Process Transition Message Received");
                    final Object object = msg.obj;
                    if (object instanceof String)
                    {
                        extractAndProcessTransition((String) msg.obj);
                    }
                    else if (object instanceof PrivId3Metadata)
                    {
                        extractAndProcessTransition((PrivId3Metadata) object);
                    }
                    break;
                }
                case WHAT_MAIN_CONVIVA_SESSION_STARTED:
                {
                    LogUtils.LOGD(TAG, "Conviva Session Started");
                    final Object object = msg.obj;
                    // Any payload that is not ConvivaTrackerData is cast to Airing and paired with
                    // mSessionAuthCallback.
                    if (object instanceof ConvivaTrackerData)
                    {
                        final ConvivaTrackerData convivaTrackerData = (ConvivaTrackerData) msg.obj;
                        startConvivaSession(convivaTrackerData.airing, convivaTrackerData.sessionAuthCallback);
                    }
                    else
                    {
                        startConvivaSession((Airing) object, mSessionAuthCallback);
                    }

                    break;
                }
                default:
                    LogUtils.LOGW(TAG, "Main: Unknown Message Received");
                    return false;
            }
            return false;
        }

        /**
         * Sends the first collected message whose code matches the highest priority present. For
         * collected codes 22 and 24, code 24 is sent; with no match a generic session failure is
         * posted, which stops the session.
         */
        private void sendErrorHandlerData(AuthorizeMessageWrapper authorizeMessageWrapper)
        {
            boolean isMessageFound = false;
            List<Integer> priorityErrorCodeList = priorityErrorCodeList();
            Iterator<Integer> intPriorityIterator = priorityErrorCodeList.iterator();
            while (intPriorityIterator.hasNext())
            {
                Integer errorPriority = intPriorityIterator.next();
                Message priorityErrorMessage = findPriorityErrorMessage(authorizeMessageWrapper.errorHandlerData, errorPriority);
                if (priorityErrorMessage != null)
                {
                    // sendToTarget delivers the stored message to the handler it was obtained
                    // from, so the usual failure case handles it.
                    priorityErrorMessage.sendToTarget();
                    isMessageFound = true;
                    break;
                }
            }
            if (!isMessageFound)
            {
                mMainHandler
                        .obtainMessage(WHAT_MAIN_SESSION_FAILURE, new SessionFailureWrapper(PLAY_BACK_ERROR, PLAY_BACK_ERROR)).sendToTarget();
            }
        }

        /**
         * Order is priority, highest first: not MVPD authorized, then not direct authenticated,
         * then not MVPD authenticated.
         */
        private List<Integer> priorityErrorCodeList()
        {
            List<Integer> priorityErrorCodes = new ArrayList<>();
            priorityErrorCodes.add(WHAT_NOT_MVPD_AUTHORIZED);
            priorityErrorCodes.add(WHAT_NOT_DIRECT_AUTHENTICATED);
            priorityErrorCodes.add(WHAT_NOT_MVPD_AUTHENTICATED);
            return priorityErrorCodes;
        }

        /**
         * Returns the earliest message in the list with the given code, or null if none has it.
         */
        private Message findPriorityErrorMessage(List<Message> errorHandlerData, int errorPriority)
        {
            final Message messageFound = errorHandlerData.stream()
                    .filter(s -> s.what == errorPriority)
                    .findFirst()
                    .orElse(null);
            return messageFound;
        }

    }

    /**
     * Immutable payload for the started, restarted and program-change codes; startSessionResponse
     * may be null, which the started and restarted cases turn into an empty URL.
     */
    protected static class AiringStartSessionMessageWrapper
    {
        final Airing airing;
        final SessionAuthorization sessionAuthorization;
        final StartSessionResponse startSessionResponse;
        final boolean ipAuth;
        final String advertisingId;
        final String token;
        final TokenType tokenType;

        AiringStartSessionMessageWrapper(final StartSessionResponse startSessionResponse, final Airing airing,
                                         final SessionAuthorization sessionAuthorization,
                                         final boolean ipAuth, String advertisingId, String token, TokenType tokenType)
        {
            this.startSessionResponse = startSessionResponse;
            this.airing = airing;
            this.ipAuth = ipAuth;
            this.sessionAuthorization = sessionAuthorization;
            this.advertisingId = advertisingId;
            this.token = token;
            this.tokenType = tokenType;
        }

    }

    /**
     * Immutable payload for the shield start, restart and program-change codes; the start case
     * checks shieldResponse for null before reading it.
     */
    protected static class AiringShieldMessageWrapper
    {
        final Airing airing;
        final SessionAuthorization sessionAuthorization;
        final ShieldResponse shieldResponse;
        final boolean ipAuth;
        final String advertisingId;
        final String token;
        final TokenType tokenType;

        AiringShieldMessageWrapper(final ShieldResponse shieldResponse, final Airing airing,
                                   final SessionAuthorization sessionAuthorization,
                                   final boolean ipAuth, String advertisingId, String token, TokenType tokenType)
        {
            this.shieldResponse = shieldResponse;
            this.airing = airing;
            this.sessionAuthorization = sessionAuthorization;
            this.ipAuth = ipAuth;
            this.advertisingId = advertisingId;
            this.token = token;
            this.tokenType = tokenType;
        }

    }

    /**
     * Payload for WHAT_MAIN_AUTHORIZE and WHAT_MULTIPLE_AUTH_FLOW; authTypes is a mutable copy and
     * errorHandlerData gathers failure messages across attempts.
     */
    protected static class AuthorizeMessageWrapper
    {
        public final boolean initialCall;
        public final boolean startSessionCheck;
        public final Airing airing;
        public final List<String> authTypes;
        public final List<Message> errorHandlerData;

        AuthorizeMessageWrapper(final Airing airing, final boolean initialCall, final boolean startSessionCheck,
                                final List<String> authTypes, final List<Message> errorHandlerData)
        {

            this.airing = airing;
            this.initialCall = initialCall;
            this.startSessionCheck = startSessionCheck;
            this.authTypes = authTypes;
            this.errorHandlerData = errorHandlerData;
        }
    }

    /**
     * Handles program-change polls and maintain-session upkeep on mBackgroundHandlerThread, not on
     * the main thread.
     */
    protected class BackgroundHandlerCallback implements Handler.Callback
    {

        BackgroundHandlerCallback()
        {
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            // Messages that reach the handler after stop() are consumed and dropped.
            if (mStopped)
            {
                LogUtils.LOGD(TAG, "Background Handler Received Message: Playback Session Stopped");
                return true;
            }
            switch (msg.what)
            {
                case WHAT_BACKGROUND_MAINTAIN_SESSION:
                {
                    LogUtils.LOGD(TAG, "Background Maintain Session Message Received");
                    final MaintainSessionData maintainSessionData = (MaintainSessionData) msg.obj;
                    processMaintainSession(maintainSessionData);
                    return true;
                }
                case WHAT_BACKGROUND_PROGRAM_CHANGE:
                {
                    LogUtils.LOGD(TAG, "Background Program Change Message Received");
                    final Airing airing = (Airing) msg.obj;
                    processProgramChange(airing);
                    return true;
                }
                default:
                    LogUtils.LOGW(TAG, "Background: Unknown Message Received");
                    return false;
            }
        }

    }

    /**
     * NONE before any ad or content decision, then switched between AD and CONTENT by heartbeats,
     * transitions, the start timer and the staleness check.
     */
    protected enum ContentType
    {
        NONE,
        CONTENT,
        AD
    }

    /**
     * Receives a fetched airing, makes sure an anonymous SWID is fetched first when none is
     * available, then runs processAiring with this callback's flags.
     */
    protected class PlaybackSessionAiringCallback implements OutcomeCallbackWith<Airing>
    {

        protected final boolean initialCall;
        protected final boolean doLiveLinearCheck;

        /**
         * Defaults doLiveLinearCheck to true, so a live-linear result is refetched by channel
         * once.
         */
        public PlaybackSessionAiringCallback(boolean initialCall)
        {
            this(initialCall, true);
        }

        public PlaybackSessionAiringCallback(boolean initialCall, boolean doLiveLinearCheck)
        {
            this.initialCall = initialCall;
            this.doLiveLinearCheck = doLiveLinearCheck;
        }

        @Override
        public void onSuccess(final Airing airing)
        {
            LogUtils.LOGD(TAG, "Received Airing");
            // processAiring runs whether or not the SWID fetch succeeds; the fetch only delays it.
            if (!mSwidManager.swidAvailable())
            {
                mSwidFetcher.fetchAnonymousSwid(new OutcomeCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        processAiring(airing, initialCall, doLiveLinearCheck);
                    }

                    @Override
                    public void onFailure()
                    {
                        processAiring(airing, initialCall, doLiveLinearCheck);
                    }
                });
            }
            else
            {
                processAiring(airing, initialCall, doLiveLinearCheck);
            }
        }

        @Override
        public void onFailure()
        {
            LogUtils.LOGE(TAG, "Failed to Receive Airing");
            // A failure after stop is dropped; otherwise it becomes a session failure that stops
            // the session.
            if (mStopped)
            {
                LogUtils.LOGD(TAG, "Failed to Receive Airing: Playback Session Stopped");
                return;
            }
            mMainHandler.obtainMessage(WHAT_MAIN_SESSION_FAILURE, new SessionFailureWrapper("Failed to receive airing", null))
                    .sendToTarget();
        }
    }

    /**
     * Immutable schedule entry for scheduleMaintainSession; delay is the wait in milliseconds, and
     * the other fields are left to processMaintainSession.
     */
    protected static class MaintainSessionData
    {
        public final long delay;
        public final String url;
        public final String token;
        public final boolean useGet;

        public MaintainSessionData(final long delay, final String url, final String token, final boolean useGet)
        {
            this.delay = delay;
            this.url = url;
            this.token = token;
            this.useGet = useGet;
        }

    }
}
