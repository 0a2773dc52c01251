/*
 * authorizeAiring asks the host's SessionAuthCallback for a DIRECT authorization. On a direct
 * success, it passes the token to initiateStartSession, which posts the start or check message to
 * the inherited mMainHandler. For a live linear airing, initiateStartSession then schedules the
 * program change. Failures become handler messages with codes 9, 10 or 6, while any other kind of
 * success throws. Each callback, and initiateStartSession itself, checks the inherited mStopped
 * flag first, so a stopped session posts and schedules nothing.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Message;

import com.solrotix.analytics.app.configurator.TrackerConfigManagement;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.watchespn.sdk.progress.ProgressTracker;
import com.squareup.moshi.Moshi;

import java.util.List;

/**
 * Playback session for content that the user's direct subscription unlocks. The host application
 * authorizes the airing itself (the "DIRECT" authorization) and plays the stream through its own
 * media SDK, so this session starts no stream request, no maintain-session calls and no stream
 * limiting: once authorized it reports the session start with an empty authorization, keeps the
 * trackers going and follows program changes of live airings.
 */
public class BamPlaybackSession extends BaseAuthPlaybackSession {

    private static final String TAG = LogUtils.makeLogTag(BamPlaybackSession.class);
    /**
     * The auth type handed to SessionAuthCallback.authorize. The host is expected to answer it
     * only through onDirectSuccess or one of the failures.
     */
    private static final String AUTH_TYPE_DIRECT = "DIRECT";

    /**
     * Passes every dependency unchanged to BaseAuthPlaybackSession. This class holds no
     * per-session fields of its own.
     */
    BamPlaybackSession(Airing airing,
                       AuthenticatedSessionCallback authenticatedSessionCallback,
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
                       boolean allowReplays,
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
                       String affiliatePartner) {
        // Argument order must match the base constructor exactly. Several of the parameters share
        // a type, so a swap would still compile.
        super(airing,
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
    }

    /**
     * Asks the host for the direct authorization. Only a direct success is valid here; any other
     * kind of success is a programming error of the host.
     */
    @Override
    protected void authorizeAiring(final Airing airing, final boolean initialCall,
                                   final boolean startSessionCheck, final boolean reAuthorize,
                                   final List<String> authTypes, final List<Message> errorHandlerData) {
        LogUtils.LOGD(TAG, "Authorize Airing");

        // The answer arrives through this anonymous callback. initialCall, startSessionCheck and
        // reAuthorize are captured and handed on to initiateStartSession on success.
        mSessionAuthCallback.authorize(airing, AUTH_TYPE_DIRECT, new AuthAuthorizeCallback() {
            @Override
            public void onMvpdSuccess(String token, TokenType tokenType, String resource) {
                // Throws on the thread that delivered the answer, and nothing is posted. The same
                // holds for the two branches below.
                throw new IllegalStateException("onMvpdSuccess called during Direct session");
            }

            @Override
            public void onIpSuccess(String token, String resource) {
                throw new IllegalStateException("onIpSuccess called during Direct session");
            }

            @Override
            public void onOpenSuccess(String token, String resource) {
                throw new IllegalStateException("onOpenSuccess called during Direct session");
            }

            @Override
            public void onDirectSuccess(String token, TokenType tokenType, String resource) {
                LogUtils.LOGD(TAG, "Authorize Airing: Direct Success");
                // The host may answer after the session was stopped. Such a late success is
                // dropped before anything is posted.
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Direct Success: Playback Session Stopped");
                    return;
                }
                // Only the first authorization posts code 20 with a ConvivaTrackerData. Calls with
                // initialCall false skip it.
                if (initialCall) {
                    // let the application know we are starting
                    mMainHandler.obtainMessage(20, new ConvivaTrackerData(airing, mSessionAuthCallback)).sendToTarget();
                }
                // The host plays the stream itself: the authorization carries no URL or cookie.
                initiateStartSession(null, airing, initialCall, startSessionCheck,
                        new SessionAuthorization(null, null), false, reAuthorize, null, token, tokenType);
            }

            @Override
            public void onAuthorizeFailure(String message) {
                LogUtils.LOGE(TAG, "Authorize Airing: Authorize Failure");
                // A stopped session ignores the failure rather than posting it.
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Authorize Failure: Playback Session Stopped");
                    return;
                }
                // Posted as code 9, carrying the host's message as the object.
                mMainHandler.obtainMessage(9, message).sendToTarget();
            }

            @Override
            public void onAuthenticationFailure() {
                LogUtils.LOGE(TAG, "Authorize Airing: Authentication Failure");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Authentication Failure: Playback Session Stopped");
                    return;
                }
                // Posted as code 10, with no payload.
                mMainHandler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String message) {
                LogUtils.LOGE(TAG, "Authorize Airing: Failure");
                if (mStopped) {
                    LogUtils.LOGD(TAG, "Authorize Airing: Failure: Playback Session Stopped");
                    return;
                }
                // The message is wrapped in a SessionFailureWrapper with a null second field and
                // posted as code 6.
                mMainHandler.obtainMessage(6, new SessionFailureWrapper(message, null)).sendToTarget();
            }
        });
    }

    /**
     * Posts the session start (or, for a start-session check, only the new authorization). A live
     * linear airing is followed into its next program; there is no session to maintain.
     */
    @Override
    void initiateStartSession(final StartSessionResponse startSessionResponse, final Airing airing,
                              final boolean initialCall, final boolean startSessionCheck,
                              final SessionAuthorization sessionAuthorization, boolean ipAuth,
                              boolean reAuthorize, String advertisingId, String token, TokenType tokenType) {
        LogUtils.LOGD(TAG, "Initiate Start Session");

        // Checked again so that a stop between the authorize answer and this call posts nothing
        // and schedules no program change.
        if (mStopped) {
            LogUtils.LOGD(TAG, "Initiate Start Session: Playback Session Stopped");
            return;
        }

        if (startSessionCheck) {
            // A start-session check only refreshes the authorization. Code 5 carries it alone, and
            // no wrapper is built.
            mMainHandler.obtainMessage(5, sessionAuthorization).sendToTarget();
        } else {
            // On the path from authorizeAiring, startSessionResponse and advertisingId are null
            // and ipAuth is false, so the wrapper carries those values.
            AiringStartSessionMessageWrapper wrapper = new AiringStartSessionMessageWrapper(startSessionResponse,
                    airing, sessionAuthorization, ipAuth, advertisingId, token, tokenType);
            // The inherited getSessionType turns initialCall and reAuthorize into the message
            // code.
            mMainHandler.obtainMessage(getSessionType(initialCall, reAuthorize), wrapper).sendToTarget();
        }

        // This runs after either branch, so a start-session check also reschedules the program
        // change of a live linear airing.
        if (airing.liveLinearBroadcast()) {
            scheduleProgramChange(airing);
        }
    }
}
