/*
 * Authorizes playback of an airing through one of several auth types, starts the matching Shield
 * or start-session request, keeps live sessions alive and enforces concurrent-stream limits.
 * authorizeAiring takes the next type off the list and hands it to an MVPD, ISP, Open or Direct
 * handler. On success the flow runs through startSession, startIpOrOpenAuthSession or
 * initiateStartBamSession, then processShield or processStartSession, then fetchAdvertisingId, and
 * finally initiateShield or initiateStartSession, which post the outcome to mMainHandler. Failures
 * go through sendAuthorizeMessage, which records the error and posts the list of remaining auth
 * types. Stream limiting starts on playback start or resume and chains id and provider lookups
 * into mStreamLimitHandler, while callbacks throughout check the inherited mStopped flag and
 * return early once stop() has run.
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
 * Extends BaseAuthPlaybackSession and overrides authorization, session start, session maintenance,
 * stream limiting and Conviva updates, reading inherited state such as mStopped, mMainHandler,
 * mSessionAuthCallback, advertisingFetcher, initialAiring and entitlementsForAds.
 */
public class MultipleAuthPlaybackSession extends BaseAuthPlaybackSession {
  private static final String TAG = LogUtils.makeLogTag(MultipleAuthPlaybackSession.class);

  /**
   * Issues the Shield, start-session and maintain-session requests; its callbacks deliver the
   * request URL and raw cookie strings that the static builders at the bottom turn into session
   * data.
   */
  protected final SessionFetcher mSessionFetcher;
  /**
   * Drives concurrency monitoring: it is stopped with the session, paused on pause and resumed on
   * playback start or resume, and it is started either with metadata or with a provider's stream
   * limiting config.
   */
  protected final SessionStreamLimitingHandler mStreamLimitHandler;
  protected final AdvertisingData advertisingData;
  /**
   * Cookie name searched for in Shield responses; start-session and maintain-session responses
   * supply their own cookie name instead.
   */
  protected final String defaultMediaAuthCookieName;
  /**
   * The path and the minute count are read only by buildMaintainSessionData: the path is appended
   * to the Shield request's host, and the minutes become the fallback delay when the cookie expiry
   * gives no usable delay.
   */
  protected final String defaultMaintainSessionPath;
  protected final long defaultMaintainSessionDelay;
  /**
   * Used for Shield blackouts, where no message is taken from the response; start-session and
   * maintain blackouts forward the response's own message.
   */
  protected final String defaultBlackoutMessage;
  /**
   * Separate auth callback for DIRECT authorization and for DSS token refresh; every other auth
   * type goes through the inherited mSessionAuthCallback.
   */
  private final SessionAuthCallback directAuthCallBack;
  /**
   * Copied from isModularAnalyticsEnabled; it chooses between the analytics broker and the direct
   * Conviva tracker in updateConvivaData.
   */
  private boolean modularizedAnalytics = false;

  /**
   * Passed in place of an affiliate id when direct Shield content is stream limited; loaded from
   * resources in the constructor.
   */
  protected String streamLimitingProvider;

  /**
   * Set when a DIRECT authorization is used for an airing that is authorized through Shield.
   */
  protected boolean directShieldAuth = false;
  /**
   * Gates startStreamLimiting. startSession and startIpOrOpenAuthSession set it to true and
   * initiateStartBamSession sets it to false, so the last authorization path that ran decides.
   */
  protected boolean shouldLimitStreams = true;

  MultipleAuthPlaybackSession(Airing airing,
      String language,
      AuthenticatedSessionCallback mAuthenticatedCallback,
      String clientId,
      String userAgent,
      ContentFetcher mContentFetcher,
      SessionAuthCallback mSessionAuthCallback,
      SessionAuthCallback directAuthCallback,
      SessionAnalyticsCallback mSessionAnalyticsCallback,
      SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
      ClientEventTracker mClientEventTracker,
      SessionFetcher mSessionFetcher,
      ProvidorFetcher mProvidorFetcher,
      SessionStreamLimitingHandler mStreamLimitHandler,
      VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
      ConvivaTracker convivaTracker, ComScoreTracker comScoreTracker, NetworkUtils networkUtils,
      ConnectivityManager connectivityManager, boolean isAutoplayDownloadsEnabled,
      SwidManager swidManager, AnonymousSwidFetcher anonymousSwidFetcher, Moshi moshi,
      Application application, AdvertisingFetcher advertisingFetcher,
      AdvertisingData advertisingData, String defaultMediaAuthCookieName,
      String defaultMaintainSessionPath, long defaultMaintainSessionDelay, ProgressTracker
      progressTracker, AnalyticsBroker analyticsBroker,
      TrackerConfigManagement trackerConfigManagement, boolean isModularAnalyticsEnabled,
      String deviceType, String platformName) {
    // Everything except the session fetcher, stream limit handler, direct callback, advertising
    // data and maintain-session defaults goes to the base class; those stay in this class's
    // fields.
    super(airing, language, mAuthenticatedCallback, clientId, userAgent, mContentFetcher, mSessionAuthCallback,
        mSessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, mClientEventTracker, mProvidorFetcher,
        videoPlaybackTrackerFactory, convivaTracker, comScoreTracker, networkUtils, connectivityManager,
        isAutoplayDownloadsEnabled, swidManager,
        anonymousSwidFetcher, moshi, application, advertisingFetcher, progressTracker, analyticsBroker,
        trackerConfigManagement, isModularAnalyticsEnabled, deviceType, platformName);
    this.mSessionFetcher = mSessionFetcher;
    this.mStreamLimitHandler = mStreamLimitHandler;
    this.advertisingData = advertisingData;
    this.defaultMediaAuthCookieName = defaultMediaAuthCookieName;
    this.defaultMaintainSessionPath = defaultMaintainSessionPath;
    this.defaultMaintainSessionDelay = defaultMaintainSessionDelay;

    this.directAuthCallBack = directAuthCallback;
    // Both strings are resolved once from resources and kept in fields for the lifetime of the
    // session.
    defaultBlackoutMessage = application.getString(R.string.player_error_message_blackout);
    this.modularizedAnalytics = isModularAnalyticsEnabled;

    streamLimitingProvider = application.getString(R.string.player_flagship_identity_provider);
  }

  MultipleAuthPlaybackSession(Airing airing,
      AuthenticatedSessionCallback mAuthenticatedCallback,
      String clientId,
      String userAgent,
      ContentFetcher mContentFetcher,
      SessionAuthCallback mSessionAuthCallback,
      SessionAuthCallback directAuthCallback,
      SessionAnalyticsCallback sessionAnalyticsCallback,
      SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
      ClientEventTracker mClientEventTracker,
      SessionFetcher mSessionFetcher,
      ProvidorFetcher mProvidorFetcher,
      SessionStreamLimitingHandler mStreamLimitHandler,
      VideoPlaybackTrackerFactory videoPlaybackTrackerFactory,
      ConvivaTracker convivaTracker, ComScoreTracker comScoreTracker, NetworkUtils networkUtils,
      ConnectivityManager connectivityManager, boolean isAutoplayDownloadsEnabled, SwidManager swidManager,
      AnonymousSwidFetcher anonymousSwidFetcher, Moshi moshi, Application application,
      AdvertisingFetcher advertisingFetcher,
      AdvertisingData advertisingData,
      String defaultMediaAuthCookieName,
      String defaultMaintainSessionPath,
      long defaultMaintainSessionDelay, ProgressTracker progressTracker, AnalyticsBroker analyticsBroker,
      TrackerConfigManagement trackerConfigManagement, boolean isModularAnalyticsEnabled,
      String deviceType, String platformName) {
    // Fills in the language from the device locale's language code, for example en for an English
    // locale, and delegates every other argument unchanged.
    this(airing,
        Locale.getDefault().getLanguage(),
        mAuthenticatedCallback,
        clientId,
        userAgent,
        mContentFetcher,
        mSessionAuthCallback,
        directAuthCallback,
        sessionAnalyticsCallback,
        sessionAffiliateAnalyticsCallback,
        mClientEventTracker,
        mSessionFetcher,
        mProvidorFetcher,
        mStreamLimitHandler,
        videoPlaybackTrackerFactory,
        convivaTracker, comScoreTracker, networkUtils, connectivityManager, isAutoplayDownloadsEnabled,
        swidManager,
        anonymousSwidFetcher, moshi, application, advertisingFetcher, advertisingData,
        defaultMediaAuthCookieName, defaultMaintainSessionPath, defaultMaintainSessionDelay,
        progressTracker, analyticsBroker, trackerConfigManagement, isModularAnalyticsEnabled,
        deviceType, platformName);

  }

  /**
   * Evaluates a start-session response. A session error ends either in a blackout post with the
   * server's message or in a retry through sendAuthorizeMessage with code 7. A clean response goes
   * on to the advertising-id fetch only when the cookie and URL taken from the response are both
   * non-empty; otherwise code 6 is recorded.
   */
  void processStartSession(StartSessionResponse response,
      Airing airing,
      boolean initialCall,
      boolean startSessionCheck,
      SessionAuthorization authorization,
      boolean shieldSession,
      boolean isReauthorization,
      List<String> authTypes,
      List<Message> errorHandlerData, final String token, final TokenType tokenType) {
    LogUtils.LOGD(TAG, "Process Start Session");

    // Network callbacks can arrive after stop(); returning here keeps a stopped session from
    // posting any further messages.
    if (mStopped) {
      LogUtils.LOGD(TAG, "Process Start Session: Playback Session Stopped");
      return;
    }
    
    if (response.sessionError()) {
      // Blackouts post directly to the main handler and do not call sendAuthorizeMessage, so no
      // message carrying the remaining auth types is posted.
      if (response.blackedOut()) {
        LogUtils.LOGE(TAG, "Process Start Session: Blacked Out");
        mMainHandler.obtainMessage(8, response.message()).sendToTarget();
      } else {
        LogUtils.LOGE(TAG, "Process Start Session: Other Error");
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 7, response.message());
      }
    } else {
      // Check to make sure we received a cookie before attempting to get the device id
      if (!TextUtils.isEmpty(authorization.cookie()) && !TextUtils.isEmpty(authorization.url())) {
        LogUtils.LOGD(TAG, "Process Start Session: Success");

        fetchAdvertisingId(response, airing, initialCall, startSessionCheck, authorization, shieldSession, isReauthorization, token, tokenType);
      } else {
        LogUtils.LOGD(TAG, "Process Start Session: Cookie Empty");
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, new SessionFailureWrapper("Cookie empty", null));
      }
    }

  }

  /**
   * Checks a Shield response in a fixed order: blackout, not entitled, expired token, invalid
   * token, then missing stream. Only a response that passes all five checks moves on to
   * fetchAdvertisingId, carrying the prebuilt authorization and maintain-session data.
   */
  void processShield(ShieldResponse shieldResponse,
      Airing airing,
      SessionAuthorization authorization,
      MaintainSessionData maintainSessionData,
      String resource,
      boolean initialCall,
      boolean startSessionCheck,
      boolean isReauthorization,
      List<String> authTypes,
      List<Message> errorHandlerData, Boolean retried, String token, TokenType tokenType) {
    LogUtils.LOGD(TAG, "Process Shield");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Process Shield: Playback Session Stopped");
      return;
    }

    if (shieldResponse.isBlackedOut()) {
      LogUtils.LOGE(TAG, "Process Shield: Blacked Out");
      // The blackout text comes from the resource string loaded in the constructor, not from the
      // response.
      mMainHandler.obtainMessage(8, defaultBlackoutMessage).sendToTarget();
    } else if (shieldResponse.notEntitled()) {
      LogUtils.LOGE(TAG, "Process Shield: Not Entitled");
      sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 23, "");
    } else if (shieldResponse.tokenExpired()) {
      LogUtils.LOGE(TAG, "Process Shield: Token Expired");
      // retried is a boxed Boolean that is unboxed here, so it must be non-null; every caller in
      // this class passes true or false.
      if (retried) {
        // Token has already been refreshed and is still expired
        SessionFailureWrapper failureWrapper= new SessionFailureWrapper("DSS Reauthorization Failed", "DSS Token still expired");
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes,
            errorHandlerData, 6, failureWrapper);
      } else {
        // Refresh the token and try again
        directAuthCallBack.refreshToken(new TokenRefreshCallback() {
          @Override
          public void tokenRefreshed(String token) {
            LogUtils.LOGE(TAG, "Process Shield: Token Refreshed");
            startSession(airing, token, TokenType.DSS, resource, initialCall,
                startSessionCheck, isReauthorization, authTypes, errorHandlerData, true);
          }

          @Override
          public void onError(Throwable throwable) {
            LogUtils.LOGE(TAG, "Process Shield: Failed to Refresh Token");
            SessionFailureWrapper failureWrapper = new SessionFailureWrapper("DSS Reauthorization Failed", throwable.getMessage());
            sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes,
                errorHandlerData, 6, failureWrapper);
          }
        });
      }
    } else if (shieldResponse.tokenInvalid()) {
      LogUtils.LOGE(TAG, "Process Shield: Token Invalid");
      SessionFailureWrapper failureWrapper = new SessionFailureWrapper("DSS Token is Invalid", null);
      sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, failureWrapper);
    } else {
      // Check to make sure we received a stream before attempting to get the device id
      if (TextUtils.isEmpty(shieldResponse.stream)) {
        LogUtils.LOGE(TAG, "Process Shield: Stream Not Set");
        SessionFailureWrapper failureWrapper = new SessionFailureWrapper("Failed to receive shield response", null);
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, failureWrapper);
      } else {
        LogUtils.LOGD(TAG, "Process Shield: Success");
        // shieldSession is passed as false, and startSessionCheck is not forwarded because the
        // Shield overload of fetchAdvertisingId has no such parameter.
        fetchAdvertisingId(shieldResponse, airing, initialCall, authorization, maintainSessionData, false, isReauthorization, token, tokenType);
      }
    }
  }

  @Override
  public void stop() {
    // Stream limiting belongs to this class, so its handler is stopped here before the inherited
    // teardown runs.
    mStreamLimitHandler.stop();
    super.stop();
  }

  @Override
  public void playbackStarted(boolean startedFromLockScreen) {
    // When resume() returns false, a new startStreamLimiting chain is started instead. An inactive
    // session skips both and only forwards the call to the base class.
    if (isActive() && !mStreamLimitHandler.resume()) startStreamLimiting();
    super.playbackStarted(startedFromLockScreen);
  }

  @Override
  public void playbackResumed() {
    if (isActive() && !mStreamLimitHandler.resume()) startStreamLimiting();
    super.playbackResumed();
  }

  @Override
  public void playbackPaused(boolean startedFromLockScreen) {
    // Pausing only suspends monitoring; the matching resume happens in playbackStarted or
    // playbackResumed.
    if (isActive()) mStreamLimitHandler.pause();
    super.playbackPaused(startedFromLockScreen);
  }

  @Override
  public void playbackPaused(boolean widevinePaused, boolean isAudioContent) {
    // Same pause rule for the two-argument overload, whose flags are only passed on to the base
    // class.
    if (isActive()) mStreamLimitHandler.pause();
    super.playbackPaused(widevinePaused, isAudioContent);
  }

  /**
   * Looks up the advertising id on the IO scheduler and continues into initiateStartSession from
   * both consumers: with the id on success, or with a fixed literal id on error, so a failed
   * lookup does not stop the session start. The returned Disposable is dropped, hence the
   * CheckResult suppression; the subscription cannot be cancelled, and late results are caught by
   * initiateStartSession's mStopped check.
   */
  @SuppressLint("CheckResult")
  void fetchAdvertisingId(final StartSessionResponse response,
      final Airing airing,
      final boolean initialCall, final boolean startSessionCheck, final SessionAuthorization authorization,
      final boolean shieldSession, final boolean isReauthorization, final String token, final TokenType tokenType) {
    // No observeOn is applied, so the consumers run on whichever thread emits; results reach the
    // main thread only through messages posted to mMainHandler.
    advertisingFetcher.fetchAdvertisingId().subscribeOn(Schedulers.io()).subscribe(s -> {
          initiateStartSession(response, airing, initialCall, startSessionCheck, authorization, shieldSession, isReauthorization, s, token, tokenType);
        },
        throwable -> {
          initiateStartSession(response, airing, initialCall, startSessionCheck, authorization, shieldSession, isReauthorization,
              "00000000-0000-0000-0000-000000000000", token, tokenType);
        }
    );
  }

  /**
   * Shield counterpart of the overload above. It uses the same literal fallback on error and
   * continues into initiateShield, carrying the maintain-session data through.
   */
  @SuppressLint("CheckResult")
  void fetchAdvertisingId(final ShieldResponse response,
      final Airing airing,
      final boolean initialCall,
      final SessionAuthorization authorization,
      final MaintainSessionData maintainSessionData,
      final boolean shieldSession,
      final boolean isReauthorization, final String token, final TokenType tokenType) {
    advertisingFetcher.fetchAdvertisingId().subscribeOn(Schedulers.io())
        .subscribe(s -> {
          initiateShield(response, airing, initialCall, authorization, maintainSessionData, shieldSession, isReauthorization, s, token, tokenType);
        },
            throwable -> {
              initiateShield(response, airing, initialCall, authorization, maintainSessionData, shieldSession, isReauthorization,
                  "00000000-0000-0000-0000-000000000000", token, tokenType);
            }
        );
  }

  /**
   * Publishes the start-session outcome. A startSessionCheck only posts the authorization under
   * what 5. A real start wraps response, airing, authorization, advertising id and token into one
   * message whose what comes from getSessionType(initialCall, isReauthorization).
   */
  @Override
  void initiateStartSession(StartSessionResponse response, Airing airing, boolean initialCall, boolean startSessionCheck, SessionAuthorization authorization,
      boolean shieldSession, boolean isReauthorization, final String advertisingId, final String token, final TokenType tokenType) {
    LogUtils.LOGD(TAG, "Initiate Start Session");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Initiate Start Session: Playback Session Stopped");
      return;
    }

    // This is a second reference to the same Airing object, not a copy.
    final Airing copyOfAiring = airing;
    if (startSessionCheck) {
      mMainHandler.obtainMessage(5, authorization).sendToTarget();
    } else {
      AiringStartSessionMessageWrapper wrapper = new AiringStartSessionMessageWrapper(response, airing, authorization, shieldSession, advertisingId, token, tokenType);
      mMainHandler.obtainMessage(getSessionType(initialCall, isReauthorization), wrapper).sendToTarget();
    }

    // Only schedule if the airing is a live linear airing
    if (copyOfAiring.liveLinearBroadcast()) {
      // response is null on the path from initiateStartBamSession, so such sessions get
      // program-change scheduling but no maintain-session timer.
      if (response != null) {
        scheduleMaintainSession(new MaintainSessionData(response.maintainDelay(), response.maintainUrl(), response.token(), false));
      }
      scheduleProgramChange(copyOfAiring);
    }
  }

  /**
   * Shield counterpart of initiateStartSession. It has no startSessionCheck branch, so every
   * Shield success posts a full wrapper under getShieldSessionType. For live linear airings it
   * schedules the maintain data built from the Shield cookies, which buildMaintainSessionData
   * returns as null when no usable cookie, URL or token was found.
   */
  void initiateShield(ShieldResponse response, Airing airing, boolean initialCall, SessionAuthorization authorization,
      MaintainSessionData maintainSessionData, boolean shieldSession, boolean isReauthorization, final String advertisingId, final String token, final TokenType tokenType) {
    LogUtils.LOGD(TAG, "Initiate Shield");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Initiate Shield: Playback Session Stopped");
      return;
    }

    AiringShieldMessageWrapper wrapper = new AiringShieldMessageWrapper(response, airing, authorization, shieldSession, advertisingId, token, tokenType);
    mMainHandler.obtainMessage(getShieldSessionType(initialCall, isReauthorization), wrapper).sendToTarget();

    // Only schedule if the airing is a live linear airing
    if (airing.liveLinearBroadcast()) {
      scheduleMaintainSession(maintainSessionData);
      scheduleProgramChange(airing);
    }
  }

  /**
   * Consumes the first entry of authTypes and dispatches on it. authTypes must be non-empty,
   * because remove(0) on an empty list throws IndexOutOfBoundsException. The list is changed in
   * place, so the list that failure paths later wrap holds only the types not yet tried; for
   * example, [MVPD, DIRECT] becomes [DIRECT] after an MVPD attempt.
   */
  @Override
  protected void authorizeAiring(Airing airing, boolean initialCall,
      boolean startSessionCheck, boolean isReauthorization, List<String> authTypes,
      List<Message> errorHandlerData) {
    LogUtils.LOGD(TAG, "Authorize Airing");

    String authType = authTypes.remove(0);
    // Check if shield native
    directShieldAuth = authType.equalsIgnoreCase("DIRECT") && airing.isShieldAuth();

    // directShieldAuth is recomputed on every call, so a later non-DIRECT attempt clears it. The
    // switch uses toUpperCase(Locale.ROOT) and the flag test uses equalsIgnoreCase, so values such
    // as mvpd or Direct match whatever the device locale.
    switch (authType.toUpperCase(Locale.ROOT)) {
      case "MVPD":
        handleMvpdAuthorization(airing, authType, initialCall, startSessionCheck, isReauthorization, authTypes, errorHandlerData);
        break;
      case "ISP":
        handleIPAuthorization(airing, authType, initialCall, startSessionCheck, authTypes, errorHandlerData);
        break;
      case "OPEN":
        handleOpenAuthorization(airing, authType, initialCall, startSessionCheck, authTypes, errorHandlerData);
        break;
      case "DIRECT":
        handleDirectAuthorization(airing, authType, initialCall, startSessionCheck, isReauthorization, authTypes, errorHandlerData);
        break;
      // An unrecognized type records code 6 and posts the remaining list in the same way as any
      // other failure.
      default:
        LogUtils.LOGD(TAG, "Unknown AuthType");
        SessionFailureWrapper failureWrapper = new SessionFailureWrapper("Unknown AuthType", null);
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, failureWrapper);
        break;
    }
  }

  /**
   * Authorizes through directAuthCallBack. Only onDirectSuccess and the three failure callbacks
   * are handled; the other success callbacks throw IllegalStateException. On success,
   * directShieldAuth chooses between a full Shield start through startSession and a BAM start that
   * makes no session request.
   */
  private void handleDirectAuthorization(final Airing airing, String authType, final boolean initialCall,
      final boolean startSessionCheck, final boolean isReauthorization, final List<String> authTypes, final List<Message> errorHandlerData) {
      directAuthCallBack.authorize(airing, authType, new AuthAuthorizeCallback() {
        @Override
        public void onMvpdSuccess(String token, TokenType tokenType, String resource) {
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
          LogUtils.LOGD(TAG, "Authorize Listing: Success");

          if(initialCall) {
            // Conviva tracker data is posted only on the first attempt and carries the callback
            // that did the authorizing, so reauthorizations do not post it again.
            mMainHandler.obtainMessage(20, new ConvivaTrackerData(airing, directAuthCallBack)).sendToTarget();
          }

          if (directShieldAuth) {
            startSession(airing, token, tokenType, resource, initialCall, startSessionCheck, isReauthorization,
                authTypes, errorHandlerData, false);
          } else {
            initiateStartBamSession(airing, initialCall, startSessionCheck, isReauthorization, token, tokenType);
          }
        }

        @Override
        public void onAuthorizeFailure(String message) {
          LogUtils.LOGE(TAG, "Authorize Listing: Authorize Failure");
          if (mStopped) {
            LogUtils.LOGD(TAG, "Authorize Listing: Authorize Failure: Playback Session Stopped");
            return;
          }
          // Direct authorize failures record code 23 and MVPD ones code 24; authentication
          // failures record 9 here and 22 for MVPD.
          sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 23, message);
        }

        @Override
        public void onAuthenticationFailure() {
          LogUtils.LOGE(TAG, "Authorize Listing: Authentication Failure");
          if (mStopped) {
            LogUtils.LOGD(TAG, "Authorize Listing: Authentication Failure: Playback Session Stopped");
            return;
          }
          // The empty string is non-null, so it passes sendAuthorizeMessage's null test and an
          // error entry is still recorded.
          sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 9, "");
        }

        @Override
        public void onFailure(String message) {
          LogUtils.LOGE(TAG, "Authorize Listing: Failure");
          if (mStopped) {
            LogUtils.LOGD(TAG, "Authorize Listing: Failure: Playback Session Stopped");
            return;
          }
          SessionFailureWrapper failureWrapper = new SessionFailureWrapper(message, null);
          sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, failureWrapper);
        }
      });
  }

  /**
   * MVPD authorization through the inherited mSessionAuthCallback. Unlike the ISP and Open
   * handlers, an IP or Open success here is not an error: it posts the authorize message with no
   * code, so nothing is added to errorHandlerData and the remaining types are passed on.
   */
  private void handleMvpdAuthorization(final Airing airing, String authType, final boolean initialCall,
      final boolean startSessionCheck, final boolean isReauthorization, final List<String> authTypes, final List<Message> errorHandlerData) {
    mSessionAuthCallback.authorize(airing, authType, new AuthAuthorizeCallback() {
      @Override
      public void onMvpdSuccess(String token, TokenType tokenType, String resource) {
        LogUtils.LOGD(TAG, "Authorize Airing: MVPD Success");

        if(initialCall) {
          mMainHandler.obtainMessage(20, new ConvivaTrackerData(airing, mSessionAuthCallback)).sendToTarget();
        }

        // Keeps the token type reported by the callback and starts with retried set to false;
        // startSession then picks Shield or start-session from the airing.
        startSession(airing, token, tokenType, resource, initialCall, startSessionCheck, isReauthorization, authTypes, errorHandlerData, false);
      }

      @Override
      public void onDirectSuccess(String token, TokenType tokenType, String resource) {
        LogUtils.LOGE(TAG, "Authorize onDirectSuccess called in MVPD auth type");
        throw new IllegalStateException("onDirectSuccess called during MVPD Authorization");
      }

      @Override
      public void onIpSuccess(String token, String resource) {
        LogUtils.LOGD(TAG, "Authorize Airing: IP Success");
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, null, null);
      }

      @Override
      public void onOpenSuccess(String token, String resource) {
        LogUtils.LOGD(TAG, "Authorize Airing: Open Success");
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, null, null);
      }

      @Override
      public void onAuthorizeFailure(String message) {
        LogUtils.LOGE(TAG, "Authorize Airing: Authorize Failure");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Authorize Airing: Authorize Failure: Playback Session Stopped");
          return;
        }
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 24, message);
      }

      @Override
      public void onAuthenticationFailure() {
        LogUtils.LOGE(TAG, "Authorize Airing: Authentication Failure");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Authorize Airing: Authentication Failure: Playback Session Stopped");
          return;
        }
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 22, "");
      }

      @Override
      public void onFailure(String message) {
        LogUtils.LOGE(TAG, "Authorize Airing: Failure");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Authorize Airing: Failure: Playback Session Stopped");
          return;
        }
        SessionFailureWrapper failureWrapper = new SessionFailureWrapper(message, null);
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, failureWrapper);
      }
    });
  }

  /**
   * ISP authorization handles only onIpSuccess and onFailure. Every other callback, including the
   * authorize and authentication failures, throws IllegalStateException back to whatever invokes
   * the callback.
   */
  private void handleIPAuthorization(final Airing airing, String authType, final boolean initialCall,
      final boolean startSessionCheck, final List<String> authTypes, final List<Message> errorHandlerData) {
    mSessionAuthCallback.authorize(airing, authType, new AuthAuthorizeCallback() {
      @Override
      public void onMvpdSuccess(String token, TokenType tokenType, String resource) {
        throw new IllegalStateException("onMvpdSuccess called during ISP session");
      }

      @Override
      public void onIpSuccess(String token, String resource) {
        LogUtils.LOGD(TAG, "Authorize Airing: IP Success");

        if (initialCall) {
          mMainHandler.obtainMessage(20, new ConvivaTrackerData(airing, mSessionAuthCallback)).sendToTarget();
        }

        // IP success shares the Shield start with Open authorization; no token type is passed
        // because startIpOrOpenAuthSession sets one itself.
        startIpOrOpenAuthSession(airing, token, resource, initialCall, startSessionCheck, authTypes, errorHandlerData);
      }

      @Override
      public void onDirectSuccess(String token, TokenType tokenType, String resource) {
        throw new IllegalStateException("onDirectSuccess called during ISP session");
      }

      @Override
      public void onOpenSuccess(String token, String resource) {
        LogUtils.LOGD(TAG, "Authorize Airing: Open Success");

        throw new IllegalStateException("onOpenSuccess called during ISP session");
      }

      @Override
      public void onAuthorizeFailure(String message) {
        LogUtils.LOGE(TAG, "Authorize Airing: Authorize Failure");

        throw new IllegalStateException("onAuthorizeFailure called during ISP session");
      }

      @Override
      public void onAuthenticationFailure() {
        LogUtils.LOGE(TAG, "Authorize Airing: Authentication Failure");

        throw new IllegalStateException("onAuthenticationFailure called during ISP session");
      }

      @Override
      public void onFailure(String message) {
        LogUtils.LOGE(TAG, "Authorize Airing: Failure");

        if (mStopped) {
          LogUtils.LOGD(TAG, "Authorize Airing: Failure: Playback Session Stopped");
          return;
        }

        SessionFailureWrapper failureWrapper = new SessionFailureWrapper(message, null);
        sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, failureWrapper);
      }
    });
  }

  /**
   * Open authorization handles only onOpenSuccess. Every other callback throws
   * IllegalStateException, including onFailure, so a failed Open authorization records no error
   * and posts no authorize message from here.
   */
  private void handleOpenAuthorization(final Airing airing, String authType, final boolean initialCall,
      final boolean startSessionCheck, final List<String> authTypes, final List<Message> errorHandlerData) {
    mSessionAuthCallback.authorize(airing, authType, new AuthAuthorizeCallback() {
      @Override
      public void onMvpdSuccess(String token, TokenType tokenType, String resource) {
        throw new IllegalStateException("onMvpdSuccess called during Open session");
      }

      @Override
      public void onIpSuccess(String token, String resource) {
        throw new IllegalStateException("onIpSuccess called during Open session");
      }

      @Override
      public void onDirectSuccess(String token, TokenType tokenType, String resource) {
        throw new IllegalStateException("onDirectSuccess called during Open session");
      }

      @Override
      public void onOpenSuccess(String token, String resource) {
        LogUtils.LOGD(TAG, "Authorize Airing: Open Success");

        if(initialCall) {
          mMainHandler.obtainMessage(20, new ConvivaTrackerData(airing, mSessionAuthCallback)).sendToTarget();
        }

        startIpOrOpenAuthSession(airing, token, resource, initialCall, startSessionCheck, authTypes, errorHandlerData);
      }

      @Override
      public void onAuthorizeFailure(String message) {
        LogUtils.LOGE(TAG, "Authorize Airing: Authorize Failure");

        throw new IllegalStateException("onAuthorizeFailure called during Open session");
      }

      @Override
      public void onAuthenticationFailure() {
        LogUtils.LOGE(TAG, "Authorize Airing: Authentication Failure");

        throw new IllegalStateException("onAuthorizeFailure called during Open session");
      }

      @Override
      public void onFailure(String message) {
        LogUtils.LOGE(TAG, "Authorize Airing: Failure");

        throw new IllegalStateException("onAuthorizeFailure called during Open session");
      }
    });
  }

  /**
   * Send an authorized message to the local handler so it can be processed later.
   * @param airing
   * @param initialCall
   * @param startSessionCheck
   * @param authTypes
   * @param errorHandlerData
   * @param errorMessage
   * @param errorCode
   */
  private void sendAuthorizeMessage(Airing airing, boolean initialCall,
      boolean startSessionCheck, List<String> authTypes, List<Message> errorHandlerData, Integer errorCode, Object errorMessage) {
    // An error is recorded only when both the code and the message are non-null. A what 25 message
    // is sent at once, and a Message with what set to errorCode is obtained but not sent, only
    // added to errorHandlerData. For example, MVPD onIpSuccess passes null and null and records
    // nothing.
    if (errorCode != null && errorMessage != null) {
      mMainHandler.obtainMessage(25, errorMessage).sendToTarget();
      errorHandlerData.add(mMainHandler.obtainMessage(errorCode, errorMessage));
    }
    // Posted in every case and carries the same mutable lists, so the receiver sees the auth types
    // still left and all errors recorded through this method so far.
    AuthorizeMessageWrapper authorizeData = new AuthorizeMessageWrapper(airing, initialCall, startSessionCheck, authTypes, errorHandlerData);
    mMainHandler.obtainMessage(21, authorizeData).sendToTarget();
  }

  /**
   * Starts a session for an authorized airing. Shield-authorized airings go to requestShield,
   * whose cookies build both the authorization (default cookie name) and the maintain-session
   * data. Other airings go to requestStartSession, whose authorization uses the cookie name
   * returned in the response. retried is passed through to processShield, which uses it to cap
   * token refreshes.
   */
  void startSession(Airing airing, String token, TokenType tokenType, String resource, boolean initialCall, boolean startSessionCheck,
      boolean isReauthorization, List<String> authTypes, List<Message> errorHandlerData, Boolean retried) {
    LogUtils.LOGD(TAG, "Start Session");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Start Session: Playback Session Stopped");
      return;
    }

    // Reset on every start so that a false value left by an earlier BAM attempt does not turn off
    // limiting for this session.
    shouldLimitStreams = true;

    if (airing.isShieldAuth()) {
      LogUtils.LOGD(TAG, "Start Session: Using Shield");

      mSessionFetcher.requestShield(airing, token, tokenType, resource, advertisingData,
          sessionAffiliateAnalyticsCallback, new CookieFetcherCallback<ShieldResponse>() {
            @Override
            public void onSuccess(ShieldResponse response, String requestUrl, List<String> cookies) {
              LogUtils.LOGD(TAG, "Shield: Received Shield Response" + response.toString());
              processShield(response,
                  airing, buildSessionAuthorization(requestUrl, cookies, defaultMediaAuthCookieName),
                  buildMaintainSessionData(requestUrl, cookies, defaultMediaAuthCookieName, defaultMaintainSessionPath, defaultMaintainSessionDelay),
                  resource, initialCall, startSessionCheck, isReauthorization, authTypes, errorHandlerData, retried, token, tokenType);
            }

            @Override
            public void onFailure() {
              LogUtils.LOGE(TAG, "Shield: Failed to Receive Shield Response");
              if (mStopped) {
                LogUtils.LOGD(TAG, "Shield: Failed to Receive Shield Response: Playback Session Stopped");
                return;
              }

              sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, new SessionFailureWrapper("Failed to receive shield response", null));
            }
          }, entitlementsForAds);
    } else {
      LogUtils.LOGD(TAG, "Start Session Failure: Unrecognized auth type: Not Shield auth");
      mSessionFetcher.requestStartSession(airing, token, resource, advertisingData, sessionAffiliateAnalyticsCallback,
          new CookieFetcherCallback<StartSessionResponse>() {
            @Override
            public void onSuccess(StartSessionResponse response, String requestUrl, List<String> cookies) {
              LogUtils.LOGD(TAG, "Start Session: Received Start Session Response");
              processStartSession(response, airing, initialCall, startSessionCheck,
                  buildSessionAuthorization(requestUrl, cookies, response.authorizationCookieName()), false, isReauthorization, authTypes, errorHandlerData, token, tokenType);
            }

            @Override
            public void onFailure() {
              LogUtils.LOGE(TAG, "Start Session: Failed to Receive Start Session Response");
              if (mStopped) {
                LogUtils.LOGD(TAG, "Start Session: Failed to Receive Start Session Response: Playback Session Stopped");
                return;
              }

              sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, new SessionFailureWrapper("Failed to receive start session response", null));
            }
          });
    }
  }

  /**
   * Makes no session request and goes straight to the advertising-id fetch with a null response
   * and a SessionAuthorization holding two nulls. A check-only call therefore posts that empty
   * authorization, and a live linear airing gets no maintain timer because the response is null.
   */
  @SuppressLint("CheckResult")
  private void initiateStartBamSession(Airing airing, final boolean initialCall,
      final boolean startSessionCheck, final boolean isReauthorization, final String token, final TokenType tokenType) {
    LogUtils.LOGD(TAG, "Initiate Start BAM Session");

    // BAM content does not use stream limiting
    shouldLimitStreams = false;

    fetchAdvertisingId(null, airing, initialCall, startSessionCheck, new SessionAuthorization(null, null), false, isReauthorization, token, tokenType);
  }

  /**
   * Shield start for IP and Open authorization. requestShield receives no token type, and the
   * result goes to processShield with TokenType.DEVICE and with isReauthorization and retried both
   * false.
   */
  void startIpOrOpenAuthSession(final Airing airing, final String token, final String resource,
      final boolean initialCall, final boolean startSessionCheck, final List<String> authTypes,
      final List<Message> errorHandlerData) {
    LogUtils.LOGD(TAG, "IP Auth Shield Session");

    if (mStopped) {
      LogUtils.LOGD(TAG, "IP Auth Shield Session: Playback Session Stopped");
      return;
    }

    // IP and Open auth use stream limiting
    shouldLimitStreams = true;

    mSessionFetcher.requestShield(airing, token, null, resource, advertisingData, sessionAffiliateAnalyticsCallback,
        new CookieFetcherCallback<ShieldResponse>() {
          @Override
          public void onSuccess(ShieldResponse response, String requestUrl, List<String> cookies) {
            LogUtils.LOGD(TAG, "Shield: Received Shield Response");
            processShield(response,
                airing, buildSessionAuthorization(requestUrl, cookies, defaultMediaAuthCookieName),
                buildMaintainSessionData(requestUrl, cookies, defaultMediaAuthCookieName, defaultMaintainSessionPath, defaultMaintainSessionDelay),
                resource, initialCall, startSessionCheck, false, authTypes, errorHandlerData, false, token, TokenType.DEVICE);
          }

          @Override
          public void onFailure() {
            LogUtils.LOGE(TAG, "IP Auth Shield Session: Failed to Receive Shield Response");
            if (mStopped) {
              LogUtils.LOGD(TAG, "IP Auth Shield Session: Failed to Receive Shield Response: Playback Session Stopped");
              return;
            }

            sendAuthorizeMessage(airing, initialCall, startSessionCheck, authTypes, errorHandlerData, 6, new SessionFailureWrapper("IP Auth Shield Session: Failed to receive shield response", null));
          }
        }, entitlementsForAds);
  }

  /**
   * Starts the stream limiting chain. Affiliate content first fetches the affiliate id, then the
   * user id, then the in-home status; direct Shield content skips to the in-home step. An error
   * while fetching the affiliate id only logs and leaves the handler as it is.
   */
  @Override
  protected void startStreamLimiting()
  {
    LogUtils.LOGD(TAG, "Start Stream Limiting");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Start Stream Limiting: Playback Session Stopped");
      return;
    }

    if (!shouldLimitStreams) {
      LogUtils.LOGD(TAG, "Start Stream Limiting: Should Not Limit Streams for Auth Type");
      return;
    }

    // Direct Shield content uses the flagship provider and the SWID as the user id
    if (directShieldAuth) {
      LogUtils.LOGD(TAG, "Start Stream Limiting: Direct Shield Content");
      processUserIdStreamLimiting(streamLimitingProvider, mSwidManager.getSwid());
    } else {
      LogUtils.LOGD(TAG, "Start Stream Limiting: Affiliate Content");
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
  }

  /**
   * Second step of the affiliate chain: resolves the user id and passes both ids on. A user-id
   * error stops mStreamLimitHandler.
   */
  void processAffiliateIdStreamLimiting(final String affiliateId)
  {
    LogUtils.LOGD(TAG, "Process Affiliate ID Stream Limiting");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Process Affiliate ID Stream Limiting: Playback Session Stopped");
      return;
    }

    mSessionAuthCallback.userId(new AuthUserIdCallback() {
      @Override
      public void onUserId(String userId) {
        if (mStopped) {
          LogUtils.LOGD(TAG, "Start Stream Limiting: Received User ID: Playback Session Stopped");
          return;

        }

        processUserIdStreamLimiting(affiliateId, userId);
      }

      @Override
      public void onError() {
        LogUtils.LOGE(TAG, "Process Logged In Stream Limiting: Error Receiving User ID");

        mStreamLimitHandler.stop();
      }
    });
  }

  /**
   * Builds concurrency metadata from the user id, initialAiring's network id, live or vod, and the
   * in-home flag as the string true or false, then tries the metadata-based start. For example, a
   * live airing watched outside the home gives ContentType live and Hba false. If start returns
   * false, the provider-config path is tried instead.
   */
  void processUserIdStreamLimiting(final String affiliateId, final String userId)
  {
    LogUtils.LOGD(TAG, "Process User ID Stream Limiting");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Process User ID Stream Limiting: Playback Session Stopped");
      return;
    }

    mSessionAuthCallback.isInHomeAuthenticated(new InHomeAuthCallback() {
      @Override
      public void inHomeAuthenticated(boolean boo) {
        LogUtils.LOGD(TAG, "Process Affiliate ID Stream Limiting: Received User ID");

        Map<ConcurrencyMetadataKey, String> metadata = new HashMap<>();
        metadata.put(ConcurrencyMetadataKey.AccountId, userId);
        // Channel and content type come from initialAiring, not from the airing being authorized.
        metadata.put(ConcurrencyMetadataKey.Channel, initialAiring.networkId());
        metadata.put(ConcurrencyMetadataKey.ContentType, initialAiring.live() ? "live" : "vod");
        metadata.put(ConcurrencyMetadataKey.Hba, boo ? "true" : "false");
        if (!mStreamLimitHandler.start(affiliateId, userId, metadata, createConcurrencyCallback(affiliateId, userId))) {
          startStreamLimitWithProvidor(affiliateId, userId);
        }
      }

      @Override
      public void onError() {
        LogUtils.LOGE(TAG, "Process Logged In Stream Limiting: Error Receiving In Home Auth Value ID");

        mStreamLimitHandler.stop();
      }
    });
  }

  /**
   * Fallback start: fetches the provider record for the affiliate id and starts the handler with
   * its streamLimiting config only when streamLimitingEnabled() is true. A disabled flag or a
   * failed fetch only logs, and limiting stays off.
   */
  void startStreamLimitWithProvidor(final String affiliateId, final String userId)
  {
    LogUtils.LOGD(TAG, "Process Start Stream Limiting With Providor");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Process  Start Stream Limiting With Providor: Playback Session Stopped");
      return;
    }

    mProvidorFetcher.fetchProvidor(affiliateId, new OutcomeCallbackWith<ProvidorResponse.Row.Providor>() {
      @Override
      public void onSuccess(ProvidorResponse.Row.Providor providor) {
        LogUtils.LOGD(TAG, "Start Stream Limiting: Received Affiliate ID: Received Providor Data");

        if (providor.streamLimitingEnabled()) {
          mStreamLimitHandler.start(providor.streamLimiting, affiliateId, userId,
              createConcurrencyCallback(affiliateId, userId));
        } else {
          LogUtils.LOGD(TAG, "Start Stream Limiting: Received Affiliate ID: Received Providor Data: Stream Limiting Not Enabled");
        }
      }

      @Override
      public void onFailure() {
        LogUtils.LOGE(TAG, "Start Stream Limiting: Received Affiliate ID: Error Receiving Providor Data");
      }
    });
  }

  /**
   * Builds the monitor callback for one affiliate id and user id pair, which is attached to each
   * tracked event. Kick-out, both error overloads and log-out (once the logout attempt finishes,
   * whichever way) post what 7 with the monitor's message. The degraded and limit-not-reached
   * variants only track, and the int overloads also pass the code as a string.
   */
  ConcurrencyMonitorCallback createConcurrencyCallback(final String affiliateId, final String userId)
  {
    return new ConcurrencyMonitorCallback() {
      @Override
      public void onStreamStart()
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor Callback: Stream Start");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Stream Start: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitStartEvent(affiliateId, userId);
      }

      @Override
      public void onKickOut(final String message)
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Kick Out");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Kick Out: Playback Session Stopped");
          return;
        }

        // The leading boolean of trackStreamLimitEvent is false for a kick-out and true for a
        // log-out.
        mClientEventTracker.trackStreamLimitEvent(false, affiliateId, userId);
        mMainHandler.obtainMessage(7, message).sendToTarget();
      }

      @Override
      public void onLogOut(final String message)
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitEvent(true, affiliateId, userId);
        // Log-out first signs the user out through mSessionAuthCallback. Playback ends whether the
        // logout completes or fails, and the stopped check is repeated because the result arrives
        // later through a callback.
        mSessionAuthCallback.logout(new AuthLogoutCallback() {
          @Override
          public void onLogoutComplete() {
            LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Complete");
            if (mStopped) {
              LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Complete: Playback Session Stopped");
              return;
            }

            mMainHandler.obtainMessage(7, message).sendToTarget();
          }

          @Override
          public void onError() {
            LogUtils.LOGE(TAG, "Concurrency Monitor: Log Out: Error Occurred");
            if (mStopped) {
              LogUtils.LOGD(TAG, "Concurrency Monitor: Log Out: Error Occurred: Playback Session Stopped");
              return;
            }

            mMainHandler.obtainMessage(7, message).sendToTarget();
          }
        });
      }

      @Override
      public void onError(final String message)
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Error");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Error: Playback Session Stopped");
          return;
        }

        // The trailing flags are false, true here; the degraded variants pass true, false and the
        // limit-not-reached variants pass false, false.
        mClientEventTracker.trackStreamLimitErrorEvent(affiliateId, userId, false, true);
        mMainHandler.obtainMessage(7, message).sendToTarget();
      }

      @Override
      public void onError(final String message, int errorCode)
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Error: " + errorCode);
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Error: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitErrorEvent(String.valueOf(errorCode), affiliateId, userId, false, true);
        mMainHandler.obtainMessage(7, message).sendToTarget();
      }

      @Override
      public void onErrorDegraded()
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitErrorEvent(affiliateId, userId, true, false);
      }

      @Override
      public void onErrorDegraded(int errorCode)
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded: " + errorCode);
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Error Degraded: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitErrorEvent(String.valueOf(errorCode), affiliateId, userId, true, false);
      }

      @Override
      public void onErrorLimitNotReached()
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached");
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitErrorEvent(affiliateId, userId, false, false);
      }

      @Override
      public void onErrorLimitNotReached(int errorCode)
      {
        LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached: " + errorCode);
        if (mStopped) {
          LogUtils.LOGD(TAG, "Concurrency Monitor: Error Limit Not Reached: Playback Session Stopped");
          return;
        }

        mClientEventTracker.trackStreamLimitErrorEvent(String.valueOf(errorCode), affiliateId, userId, false, false);
      }
    };
  }

  /**
   * Sends one maintain request and, on a clean response, chains the next one by scheduling with
   * the response's delay, URL and token and useGet false. A session error posts what 8 for a
   * blackout or what 7 otherwise and does not reschedule. A network failure only logs, so either
   * case ends the maintain cycle.
   */
  @Override
  protected void processMaintainSession(final MaintainSessionData maintainSessionData)
  {
    LogUtils.LOGD(TAG, "Process Maintain Session");

    if (mStopped) {
      LogUtils.LOGD(TAG, "Process Maintain Session: Playback Session Stopped");
      return;
    }

    mSessionFetcher.requestMaintainSession(maintainSessionData.url, maintainSessionData.token, maintainSessionData
        .useGet, new CookieFetcherCallback<MaintainSessionResponse>() {
      @Override
      public void onSuccess(MaintainSessionResponse response, String requestUrl, List<String> cookies)
      {
        LogUtils.LOGD(TAG, "Process Maintain Session: Received Maintain Session Response");

        if (mStopped) {
          LogUtils.LOGD(TAG, "Process Maintain Session: Received Maintain Session Response: Playback Session Stopped");
          return;
        }

        // The authorization uses the cookie name from this response, as on the start-session path.
        SessionAuthorization authorization = buildSessionAuthorization(requestUrl, cookies, response
            .authorizationCookieName());

        if (response.sessionError()) {
          if (response.blackedOut()) {
            LogUtils.LOGE(TAG, "Process Maintain Session: Received Maintain Session Response: Blacked Out");
            mMainHandler.obtainMessage(8, response.message()).sendToTarget();
          } else {
            LogUtils.LOGE(TAG, "Process Maintain Session: Received Maintain Session Response: Other Error");
            mMainHandler.obtainMessage(7, response.message()).sendToTarget();
          }
        } else {
          LogUtils.LOGD(TAG, "Process Maintain Session: Received Maintain Session Response: Success");

          // Check to make sure we received a cookie before attempting to store the authorization
          if (!TextUtils.isEmpty(authorization.cookie()) && !TextUtils.isEmpty(authorization.url())) {
            // An empty cookie or URL skips the authorization update, but the next maintain request
            // is still scheduled below.
            mMainHandler.obtainMessage(5, authorization).sendToTarget();
          } else {
            LogUtils.LOGE(TAG, "Process Maintain Session: Received Maintain Session Response: Success: Cookie Empty");
          }

          // Data built by buildMaintainSessionData has useGet true, but every rescheduled cycle
          // from here on uses false.
          scheduleMaintainSession(new MaintainSessionData(response.maintainDelay(), response.maintainUrl(), response
              .token(), false));
        }
      }

      @Override
      public void onFailure()
      {
        LogUtils.LOGE(TAG, "Process Maintain Session: Failed to Receive Maintain Session Response");
      }
    });
  }

  /**
   * Pairs the request URL with the first cookie string that contains authCookieName anywhere, not
   * only as the cookie's name. With an empty name or no match the cookie is the empty string,
   * which callers treat as missing.
   */
  private static SessionAuthorization buildSessionAuthorization(String requestUrl, List<String> cookies, String authCookieName)
  {
    // Find the session cookie by name
    String sessionCookie = "";

    if (!TextUtils.isEmpty(authCookieName)) {
      // cookies must be non-null whenever a name is given, because the loop iterates it directly.
      for (String cookie : cookies) {
        if (!TextUtils.isEmpty(cookie) && cookie.contains(authCookieName)) {
          sessionCookie = cookie;
          break;
        }
      }
    }

    return new SessionAuthorization(requestUrl, sessionCookie);
  }

  /**
   * Derives Shield maintain-session data from the auth cookie: its value becomes the token, its
   * expiry sets the delay, and the configured path on the request's scheme and host becomes the
   * URL. Returns null when no cookie matches, the request URL or the cookie does not parse, or the
   * token is empty.
   */
  private static MaintainSessionData buildMaintainSessionData(final String requestUrl, List<String> cookies, String
      authCookieName, String maintainUrl, long maintainDelay)
  {
    // Find the session cookie by name
    String session = "";

    if (!TextUtils.isEmpty(authCookieName)) {
      for (String cookie : cookies) {
        if (!TextUtils.isEmpty(cookie) && cookie.contains(authCookieName)) {
          session = cookie;
          break;
        }
      }
    }

    Cookie maintainSession = null;
    if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(session)) {
      if (HttpUrl.parse(requestUrl) != null) {
        // Cookie.parse needs the request URL to apply domain and path rules, and it returns null
        // for a malformed cookie, which leads to the null return below.
        maintainSession = Cookie.parse(HttpUrl.parse(requestUrl), session);
      }
    }

    if (maintainSession != null) {
      LogUtils.LOGD(TAG, "Found Cookie: " + maintainSession.name());

      String token = maintainSession.value();

      long expiresAt = maintainSession.expiresAt();
      LogUtils.LOGD(TAG, "Expires At: " + expiresAt);
      long delay = -1;
      // Worked example: a cookie that expires ten minutes from now gives a delay of 600000 - 30000
      // = 570000 ms.
      if (expiresAt != Long.MIN_VALUE) {
        LogUtils.LOGD(TAG, "Expires At Is Valid");
        // Schedule 30 seconds before the cookie expires
        delay = expiresAt - System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS);
        LogUtils.LOGD(TAG, "Delay is: " + delay);
      }

      // A cookie that expires within 30 seconds or has already expired gives a negative delay, as
      // does the initial -1. Both fall back to maintainDelay minutes; for example, 5 becomes
      // 300000 ms.
      if (delay < 0) {
        LogUtils.LOGE(TAG, "Delay Is NOT Valid");
        // Default to the configured delay if the value could not be calculated
        delay = TimeUnit.MILLISECONDS.convert(maintainDelay, TimeUnit.MINUTES);
        LogUtils.LOGD(TAG, "Delay Defaulted To: " + delay);
      }

      HttpUrl url = HttpUrl.parse(requestUrl);

      if (url != null) {
        // Only the scheme and host are kept from the request, so its port, path and query are
        // dropped. addPathSegments splits the configured path on slashes into segments.
        maintainUrl = new HttpUrl.Builder().scheme(url.scheme()).host(url.host()).addPathSegments(maintainUrl).build().toString();
        LogUtils.LOGD(TAG, "Maintain Session URL: " + maintainUrl);

        // An empty cookie value ends in the null return rather than in scheduling without a token.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(maintainUrl) && delay != -1) {
          return new MaintainSessionData(delay, maintainUrl, token, true);
        }
      }
    }

    return null;
  }

  /**
   * With modular analytics on, one UpdateConvivaData event carries both the data and the URL
   * through the broker. Otherwise the direct tracker receives the playback URL first and then the
   * custom metadata.
   */
  @Override
  public void updateConvivaData(Map<String, Object> data, String playbackUrl) {
    if(modularizedAnalytics) {
      analyticsBroker.trackEvent(new ConvivaEventData.UpdateConvivaData(data, playbackUrl));
    }else {
      mConvivaTracker.updatePlaybackUrl(playbackUrl);
      mConvivaTracker.updateCustomMetadata(data);
    }
  }

  /**
   * Metadata-only variant: the broker event carries a null playback URL, and the direct path
   * leaves the tracker's URL unchanged.
   */
  @Override
  public void updateConvivaData(Map<String, Object> data) {
    if(modularizedAnalytics) {
      analyticsBroker.trackEvent(new ConvivaEventData.UpdateConvivaData(data, null));
    }else {
      mConvivaTracker.updateCustomMetadata(data);
    }
  }
}
