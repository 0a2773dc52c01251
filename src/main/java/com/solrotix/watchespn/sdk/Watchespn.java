/*
 * SDK entry point: Builder checks required inputs and fills defaults, and the constructor builds
 * one OkHttp client (10 MiB cache, optional User-Agent override, body logging in debug), one Moshi
 * instance and a config fetcher. initialize() fetches the remote ConfigResponse, builds a
 * WatchespnImplementor that wires its fetchers, trackers and concurrency handling from it, stores
 * the response under "config_response" and then fetches an anonymous SWID. Most public methods
 * delegate through getWatchespnImplementor(), which rebuilds the implementor from the stored
 * config when none exists yet, or throws IllegalStateException. Session factories pick BAM,
 * authenticated, multi-auth or standard playback sessions per airing.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;

import com.conviva.sdk.ConvivaAnalytics;
import com.conviva.sdk.ConvivaSdkConstants;
import com.solrotix.analytics.broker.AnalyticsBroker;
import com.solrotix.analytics.core.AnalyticsTracker;
import com.solrotix.analytics.core.AnalyticsTrackerProvider;
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher;
import com.solrotix.watchespn.sdk.concurrencymonitor.CMLogUtilsKt;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.PrimetimeConcurrencyMetadata;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.PrimetimeConcurrencyMonitor;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.PrimetimeConcurrencyService;
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.PrimetimeConcurrencyServiceKt;
import com.solrotix.watchespn.sdk.progress.NoOpProgressTracker;
import com.solrotix.watchespn.sdk.progress.PlaybackProgressRepository;
import com.solrotix.watchespn.sdk.progress.PlaybackProgressRepositoryKt;
import com.solrotix.watchespn.sdk.progress.PlayerProgressCallback;
import com.solrotix.watchespn.sdk.progress.ProgressTracker;
import com.solrotix.watchespn.sdk.progress.RealProgressTracker;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class Watchespn {

    /**
     * Shared with the nested implementor, which logs under the same tag.
     */
    static final String TAG = LogUtils.makeLogTag(Watchespn.class);

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache in the app cache directory; the
     * product fits in an int before it is widened to long.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static final String USER_AGENT_HEADER = "User-Agent";

    protected final Application application;
    protected final Configure configure;
    /**
     * Not null after build(), which turns an unset list into an empty list; each session's
     * AnalyticsProvider is built from it.
     */
    protected final List<AnalyticsTrackerProvider> analyticsTrackerProviders;
    protected final CoroutineDispatcher coroutineDispatcher;
    protected final CoroutineScope coroutineScope;
    protected final ConfigurationUtils configurationUtils;
    protected final OkHttpClient okHttpClient;
    protected final Moshi moshi;
    protected final JsonAdapter<ConfigResponse> configResponseJsonAdapter;
    protected final BaseConfigFetcher configFetcher;
    protected final String appVersion;
    protected final String userId;
    protected final String userLanguage;
    protected final String countryCode;
    protected final LocationProvider locationProvider;
    /**
     * Null counts as no Conviva consent, so the foreground and background reports below only log.
     */
    protected final @Nullable DataPrivacyComplianceProvider dataPrivacyComplianceProvider;
    protected final boolean allowReplays;
    protected final String swid;
    protected final String edition;

    /**
     * Set from the Builder's Boolean; true routes session analytics through AnalyticsBroker and
     * skips the direct Conviva and comScore trackers and the global Conviva init.
     */
    boolean modularizedAnalytics;
    /**
     * testServiceUrl and testKey take effect only when both are non-empty; then they replace the
     * Conviva gateway URL and customer key.
     */
    protected final @Nullable String testServiceUrl;
    protected final @Nullable String testKey;

    protected final AdobeHeartbeatTrackerProvider adobeHeartbeatTrackerProvider;

    /**
     * Null until initialize() succeeds or the lazy path in getWatchespnImplementor() rebuilds it;
     * volatile so the unsynchronized first check there sees a fully constructed instance.
     */
    protected volatile WatchespnImplementor mWatchespnImplementor;

    /**
     * Private so instances come only from Builder.build(), which has already rejected a missing
     * application, configure or heartbeat provider and defaulted userId, language, region and the
     * tracker list.
     */
    private Watchespn(Application application, String appVersion, Configure configure, String userId,
                      String edition, String swid, boolean allowReplays, String userLanguage,
                      String countryCode, String networkUserAgent, LocationProvider locationProvider,
                      @Nullable DataPrivacyComplianceProvider dataPrivacyComplianceProvider,
                      AdobeHeartbeatTrackerProvider adobeHeartbeatTrackerProvider,
                      @Nullable String testServiceUrl,
                      @Nullable String testKey,
                      CoroutineScope analyticsCoroutineScope,
                      CoroutineDispatcher analyticsCoroutineDispatcher,
                      List<AnalyticsTrackerProvider> analyticsTrackerProviders,
                      Boolean isAnalyticsRefactoringEnabled) {

        this.appVersion = appVersion;
        this.application = application;
        this.configure = configure;
        this.userId = userId;
        this.edition = edition;
        this.swid = swid;
        this.allowReplays = allowReplays;
        this.userLanguage = userLanguage;
        this.countryCode = countryCode;
        this.locationProvider = locationProvider;
        this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;
        this.adobeHeartbeatTrackerProvider = adobeHeartbeatTrackerProvider;
        this.testServiceUrl = testServiceUrl;
        this.testKey = testKey;
        this.coroutineDispatcher = analyticsCoroutineDispatcher;
        this.coroutineScope = analyticsCoroutineScope;
        this.analyticsTrackerProviders = analyticsTrackerProviders;
        // The Builder leaves this Boolean null when isAnalyticsRefactoringEnabled() is never
        // called; null reads as false instead of failing on unboxing.
        this.modularizedAnalytics = isAnalyticsRefactoringEnabled != null && isAnalyticsRefactoringEnabled;

        // BODY logs complete request and response bodies, so it is chosen only when
        // configure.debug() is true; otherwise nothing is logged.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor().setLevel(configure.debug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Captures the networkUserAgent constructor argument; it is not kept as a field, so a
        // different agent needs a new Watchespn.
        Interceptor userAgentNetworkInterceptor = new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                // With a null or empty agent the request passes through unchanged, keeping
                // whatever User-Agent OkHttp would otherwise send.
                if (!TextUtils.isEmpty(networkUserAgent)) {
                    Request original = chain.request();
                    // header() replaces any existing User-Agent value rather than adding a second
                    // one; the request is then built through the New Relic OkHttp3 instrumentation
                    // helper instead of requestBuilder.build().
                    Request.Builder requestBuilder = original.newBuilder()
                            .header(USER_AGENT_HEADER, networkUserAgent);
                    Request request = OkHttp3Instrumentation.build(requestBuilder);
                    return chain.proceed(request);
                } else {
                    return chain.proceed(chain.request());
                }
            }
        };

        // One client serves the config fetcher and every fetcher the implementor creates, so they
        // share the cache and both interceptors. Both are application interceptors via
        // addInterceptor, run in the order added, so the logger sees the request after the
        // User-Agent override.
        this.okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(application.getCacheDir(), CACHE_SIZE))
                .followRedirects(true)
                .addInterceptor(userAgentNetworkInterceptor)
                .addInterceptor(logInterceptor)
                .build();

        this.moshi = new Moshi.Builder()
                .build();
        this.configResponseJsonAdapter = moshi.adapter(ConfigResponse.class);
        // In this class the outer instance is read only by getWatchespnImplementor() to load the
        // stored config before any implementor exists; the implementor creates its own from the
        // same application and Moshi.
        this.configurationUtils = new ConfigurationUtils(application, moshi);

        LogUtils.configure(configure.debug());

        // customConfigUrl() true passes only baseConfigUrl to CustomConfigFetcher; otherwise
        // ConfigFetcher also receives version, platform and partner from Configure.
        if (configure.customConfigUrl()) {
            this.configFetcher = new CustomConfigFetcher(okHttpClient, moshi,
                    configure.baseConfigUrl());
        } else {
            this.configFetcher = new ConfigFetcher(okHttpClient, moshi,
                    configure.baseConfigUrl(),
                    configure.configVersion(),
                    configure.configPlatform(),
                    configure.configPartner());
        }
    }

    /**
     * Lifecycle reports reach the global Conviva SDK only with consent; a null compliance provider
     * is treated as no consent and the call is only logged.
     */
    public void reportAppForegrounded() {
        if (dataPrivacyComplianceProvider != null && dataPrivacyComplianceProvider.hasConvivaConsent()) {
            LogUtils.LOGD(TAG, "reportAppForegrounded");
            ConvivaAnalytics.reportAppForegrounded();
        } else {
            LogUtils.LOGD(TAG, "Cannot reportAppForegrounded | Conviva consent is not given");
        }
    }

    /**
     * Uses the same consent gate as reportAppForegrounded.
     */
    public void reportAppBackgrounded() {
        if (dataPrivacyComplianceProvider != null && dataPrivacyComplianceProvider.hasConvivaConsent()) {
            LogUtils.LOGD(TAG, "reportAppBackgrounded");
            ConvivaAnalytics.reportAppBackgrounded();
        } else {
            LogUtils.LOGD(TAG, "Cannot reportAppBackgrounded | Conviva consent is not given");
        }
    }

    /**
     * Completes through initializeCallback: onFailure only when the config fetch fails, onSuccess
     * once the anonymous SWID fetch finishes either way. Calling it again replaces the whole
     * implementor, so sessions created earlier keep the fetchers and trackers they were given
     * while new calls use the new ones.
     */
    public void initialize(final InitializeCallback initializeCallback) {

        configFetcher.fetchConfig(new OutcomeCallbackWith<ConfigResponse>() {
            @Override
            public void onSuccess(ConfigResponse response) {

                LogUtils.LOGD(TAG, "Setting Up Watchespn Implementor");
                // Replaces any implementor, including one rebuilt lazily from stored config; the
                // new implementor's constructor also rewrites the edition, region and language
                // preferences with the Builder values.
                setWatchespnImplementor(new WatchespnImplementor(application, appVersion,
                        configure,
                        okHttpClient,
                        moshi,
                        response,
                        userId,
                        swid,
                        edition,
                        allowReplays,
                        userLanguage,
                        countryCode,
                        locationProvider,
                        dataPrivacyComplianceProvider,
                        adobeHeartbeatTrackerProvider,
                        testServiceUrl, testKey, coroutineScope, coroutineDispatcher, analyticsTrackerProviders,
                        modularizedAnalytics));
                // Persisting here is what lets getWatchespnImplementor() rebuild after a process
                // restart. It must follow setWatchespnImplementor: with the field still null, the
                // getter would look for the stored config, which on a first launch is not yet
                // written, and throw.
                getWatchespnImplementor().configResponse(response);
                // The SWID fetch runs on the new implementor's AnonymousSwidFetcher and
                // SwidManager, so it cannot start before the implementor exists.
                getWatchespnImplementor().fetchInitialAnonymousSwid(new OutcomeCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.LOGD(TAG, "Successfully Fetched Anonymous SWID");
                        initializeCallback.onSuccess();
                    }

                    @Override
                    public void onFailure() {
                        //Still allow the library to initialize
                        LogUtils.LOGE(TAG, "Failed to Fetched Anonymous SWID");
                        initializeCallback.onSuccess();
                    }
                });
            }

            // The current implementor, if any, stays in place; on a first launch with nothing
            // stored, later delegating calls throw IllegalStateException.
            @Override
            public void onFailure() {
                initializeCallback.onFailure();
            }
        });
    }

    /**
     * The two-argument lookup overloads here and below pass isWebRequest = false.
     */
    public void getAiringsFromDeepLink(String deepLinkOrQueryParam, AiringsCallback callback) {
        getAiringsFromDeepLink(deepLinkOrQueryParam, callback, false);
    }

    /**
     * Like the other delegating methods, this throws IllegalStateException when the SDK was never
     * initialized and no config is stored.
     */
    public void getAiringsFromDeepLink(String deepLinkOrQueryParam, final AiringsCallback callback,
                                       boolean isWebRequest) {
        getWatchespnImplementor().getAiringsFromDeepLink(deepLinkOrQueryParam, callback, isWebRequest);
    }

    public void getAiringsFromDeepLinks(List<String> deepLinksOrQueryParams, AiringsCallback callback) {
        getAiringsFromDeepLinks(deepLinksOrQueryParams, callback, false);
    }

    public void getAiringsFromDeepLinks(List<String> deepLinksOrQueryParams,
                                        final AiringsCallback callback, boolean isWebRequest) {
        getWatchespnImplementor().getAiringsFromDeepLinks(deepLinksOrQueryParams, callback, isWebRequest);
    }

    public void getAiringsFromId(final String id, final AiringsCallback callback) {
        getAiringsFromId(id, callback, false);
    }

    public void getAiringsFromId(final String id, final AiringsCallback callback,
                                 boolean isWebRequest) {
        getWatchespnImplementor().getAiringsFromId(id, callback, isWebRequest);
    }

    public void getAiringsFromEventId(final String id, final AiringsCallback callback) {
        getAiringsFromEventId(id, callback, false);
    }

    public void getAiringsFromEventId(final String id, final AiringsCallback callback,
                                      boolean isWebRequest) {
        getWatchespnImplementor().getAiringsFromEventId(id, callback, isWebRequest);
    }

    public void getAiringsFromChannel(final String id, final AiringsCallback callback) {
        getAiringsFromChannel(id, callback, false);
    }

    public void getAiringsFromChannel(final String id, final AiringsCallback callback,
                                      boolean isWebRequest) {
        getWatchespnImplementor().getAiringsFromChannel(id, callback, isWebRequest);
    }

    public void getVodFromDeepLink(final String vodDeepLink, final VODCallback callback) {
        getWatchespnImplementor().getVodFromDeepLink(vodDeepLink, callback);
    }

    /**
     * Stored under "progress_cookie"; a progress tracker reads that preference each time it
     * invokes its cookie supplier, so a new cookie also reaches sessions already running.
     */
    public void updateCookieForProgress(final String milestoneCookie) {
        getWatchespnImplementor().updateCookieForProgress(milestoneCookie);
    }

    /**
     * Both tracker factories hold the same NielsenInstanceManager, so its updateNielsenConsent
     * runs twice per call.
     */
    public void updateNielsenConsent() {
        getWatchespnImplementor().updateNielsenConsent();
    }

    /**
     * Only AiringIdentifier.isValid() decides, yet the call still goes through
     * getWatchespnImplementor() and so throws before initialization when no config is stored.
     */
    public boolean isValidAiringDeepLink(final String deepLink) {
        return getWatchespnImplementor().isValidAiringDeepLink(deepLink);
    }

    public boolean isValidVodDeepLink(final String deepLink) {
        return getWatchespnImplementor().isValidVodDeepLink(deepLink);
    }

    /**
     * Accepts airings allowing MVPD, ISP or open auth and passes a null progress callback; a null
     * advertisingData only logs a warning. Unlike genericPlaybackSession it does not consult the
     * multi-auth flag or direct auth.
     */
    public AuthenticatedPlaybackSession authPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable AdvertisingData advertisingData, @Nullable String trackingId, @Nullable String trackingKey) {
        if (advertisingData == null) {
            LogUtils.LOGW(TAG, "***** AdvertisingData is Null: Ads Data Will Not Be Populated For This Session *****");
        }
        if (airing.canMvpdAuth() || airing.canIspAuth() || airing.canOpenAuth()) {
            return newPlaybackSession(
                    airing,
                    authenticatedSessionCallback,
                    sessionAuthCallback,
                    analyticsCallback,
                    affiliateAnalyticsCallback,
                    null,
                    advertisingData,
                    trackingId,
                    trackingKey);
        } else {
            throw new IllegalArgumentException("Airing Cannot Be MVPD or ISP Authorized");
        }
    }

    /**
     * Direct-auth only; the session gets the ePlus tracker factory, the Conviva bam endpoint and a
     * null progress callback, and has no advertising data argument.
     */
    public BamPlaybackSession bamPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable String trackingId, @Nullable String trackingKey) {

        if (airing.canDirectAuth()) {
            return newBamPlaybackSession(
                    airing,
                    authenticatedSessionCallback,
                    sessionAuthCallback,
                    analyticsCallback,
                    affiliateAnalyticsCallback,
                    null, coroutineScope, coroutineDispatcher, trackingId, trackingKey
            );
        } else {
            throw new IllegalArgumentException("Airing Cannot Be Direct Authorized");
        }
    }

    /**
     * Chooses in order: MultipleAuthPlaybackSession whenever the stored config enables multi-auth
     * playback, then BAM for direct auth, then authenticated for MVPD, ISP or open auth. With
     * multi-auth enabled, any airing with at least one auth type gets a multi-auth session even if
     * canDirectAuth() is true. Null or empty authTypes throw at once; non-empty types matching no
     * branch reach the final throw.
     */
    public BaseAuthPlaybackSession genericPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAuthCallback secondSessionAuthCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, @Nullable AdvertisingData advertisingData, @Nullable String trackingId, @Nullable String trackingKey) {
        if (advertisingData == null) {
            LogUtils.LOGW(TAG, "***** AdvertisingData is Null: Ads Data Will Not Be Populated For This Session *****");
        }

        List<String> authTypes = airing.authTypes;

        if(authTypes != null && !authTypes.isEmpty()) {
            // Reads the stored config on each call, so the choice follows the last persisted
            // response.
            if (isMultipleAuthPlaybackEnabled()) {
                return newMultiAuthPlaybackSession(
                        airing,
                        authenticatedSessionCallback,
                        sessionAuthCallback,
                        secondSessionAuthCallback,
                        analyticsCallback,
                        affiliateAnalyticsCallback,
                        progressCallback,
                        advertisingData,
                        trackingId,
                        trackingKey);
            }

            if (airing.canDirectAuth()) {
                return newBamPlaybackSession(
                        airing,
                        authenticatedSessionCallback,
                        sessionAuthCallback,
                        analyticsCallback,
                        affiliateAnalyticsCallback,
                        progressCallback, coroutineScope, coroutineDispatcher, trackingId, trackingKey
                );
            }

            if (airing.canMvpdAuth() || airing.canIspAuth() || airing.canOpenAuth()) {
                return newPlaybackSession(
                        airing,
                        authenticatedSessionCallback,
                        sessionAuthCallback,
                        analyticsCallback,
                        affiliateAnalyticsCallback,
                        progressCallback,
                        advertisingData,
                        trackingId,
                        trackingKey);
            }
        } else {
            throw new IllegalArgumentException("Airing Has No Auth Types Available to Create an Appropriate Session");
        }

        throw new IllegalArgumentException("Airing Has No Auth Types to Create an Appropriate Session");
    }

    /**
     * These overloads all funnel into the eleven-argument version, defaulting autoplay to true,
     * resumePlayback to false and advertising data or profile to null where not given. The
     * AdvertisingData and String profileId overloads share an arity, so a literal null third
     * argument needs a cast to compile.
     */
    public StandardPlaybackSession vodPlaybackSession(String videoId, String cookie, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        return vodPlaybackSession(videoId, cookie, null, null, true, false, standardSessionCallback, analyticsCallback, affiliateAnalyticsCallback, trackingId, trackingKey);
    }

    public StandardPlaybackSession vodPlaybackSession(String videoId, String cookie, AdvertisingData data, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        return vodPlaybackSession(videoId, cookie, data, null, true, false, standardSessionCallback, analyticsCallback, affiliateAnalyticsCallback, trackingId, trackingKey);
    }

    /**
     * Passes through the autoplay/resume overload with this profileId, which then adds a null
     * AdvertisingData.
     */
    public StandardPlaybackSession vodPlaybackSession(String videoId, String cookie, @Nullable String profileId, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        return vodPlaybackSession(videoId, cookie, profileId, true, false, standardSessionCallback, analyticsCallback, affiliateAnalyticsCallback, trackingId, trackingKey);
    }

    /**
     * For example vodPlaybackSession(id, cookie, true, true, ...) goes through the profileId
     * overload and reaches newStandardPlaybackSession with profileId and advertisingData both
     * null.
     */
    public StandardPlaybackSession vodPlaybackSession(String videoId, String cookie, boolean autoplay, boolean resumePlayback, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        return vodPlaybackSession(videoId, cookie, null, autoplay, resumePlayback, standardSessionCallback, analyticsCallback, affiliateAnalyticsCallback, trackingId, trackingKey);
    }

    public StandardPlaybackSession vodPlaybackSession(String videoId, String cookie, @Nullable String profileId, boolean autoplay, boolean resumePlayback, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        return vodPlaybackSession(videoId, cookie, null, profileId, autoplay, resumePlayback, standardSessionCallback, analyticsCallback, affiliateAnalyticsCallback, trackingId, trackingKey);
    }

    /**
     * The only overload that builds the session; a null advertisingData is allowed and only
     * logged.
     */
    public StandardPlaybackSession vodPlaybackSession(String videoId, String cookie, @Nullable AdvertisingData advertisingData, @Nullable String profileId, boolean autoplay, boolean resumePlayback, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        if (advertisingData == null) {
            LogUtils.LOGW(TAG, "***** AdvertisingData is Null: Ads Data Will Not Be Populated For This Session *****");
        }
        return newStandardPlaybackSession(
                videoId,
                cookie,
                advertisingData,
                profileId,
                autoplay,
                resumePlayback,
                standardSessionCallback,
                analyticsCallback,
                affiliateAnalyticsCallback,
                trackingId,
                trackingKey
        );
    }

    public void trackProviderList() {
        getWatchespnImplementor().trackProviderList();
    }

    public void trackAuthenticating() {
        getWatchespnImplementor().trackAuthenticating();
    }


    public void trackLoginSuccess(String mvpdProviderId) {
        getWatchespnImplementor().trackLoginSuccess(mvpdProviderId);
    }

    public String getSwid() {
        return getWatchespnImplementor().getSwid();
    }

    public void updateSwid(String swid) {
        getWatchespnImplementor().updateSwid(swid);
    }

    public String getUnid() {
        return getWatchespnImplementor().getUnid();
    }

    public void updateUnid(String unid) {
        getWatchespnImplementor().updateUnid(unid);
    }

    /**
     * Returns true once the implementor call returns, whatever the opt-out did; an exception from
     * it propagates instead.
     */
    public Boolean nielsenUserOptOut(String language) {
        getWatchespnImplementor().nielsenUserOptOut(language);
        return true;
    }

    public void setUserDataCollectionConsent(boolean hasConsent){
        getWatchespnImplementor().setUserDataCollectionConsent(hasConsent);
    }

    /**
     * Stored as a preference only: getEdition() keeps returning the Builder value, and the next
     * implementor built by initialize() or the lazy path writes the Builder value back.
     */
    public void updateEdition(String edition){
        getWatchespnImplementor().updateEdition(edition);
    }

    /**
     * Like updateEdition, the next implementor construction overwrites this with the Builder's
     * region.
     */
    public void updateEditionRegion(String region){
        getWatchespnImplementor().updateEditionRegion(region);
    }

    /**
     * Like updateEdition, the next implementor construction overwrites this with the Builder's
     * language.
     */
    public void updateUserLanguage(String langauge){
        getWatchespnImplementor().updateUserLanguage(langauge);
    }

    public String getPackageLogo(String packageId) {
        return getWatchespnImplementor().getPackageLogo(packageId);
    }

    /**
     * Collects settings for Watchespn; each setter returns this for chaining, later calls
     * overwrite earlier ones, and build() validates and fills defaults.
     */
    public static final class Builder {

        private Application application;
        private String appVersion;
        private Configure configure;
        private String userId;
        private String edition;
        private String swid;
        private String userLanguage;
        private String region;
        private String networkUserAgent;
        private LocationProvider locationProvider;
        private DataPrivacyComplianceProvider dataPrivacyComplianceProvider;
        /**
         * Boxed so that never set (null) differs from false; the Watchespn constructor maps null
         * to false.
         */
        private Boolean isAnalyticsRefactoringEnabled;
        private boolean allowReplays;
        private AdobeHeartbeatTrackerProvider adobeHeartbeatTrackerProvider;
        private String testServiceUrl;
        private String testKey;
        private List<AnalyticsTrackerProvider> analyticsTrackerProviders;
        private CoroutineScope coroutineScope;
        private CoroutineDispatcher coroutineDispatcher;

        public Builder() {
        }

        public Builder application(@NonNull Application val) {
            application = val;
            return this;
        }

        public Builder appVersion(@NonNull String val) {
            appVersion = val;
            return this;
        }

        public Builder configure(@NonNull Configure val) {
            configure = val;
            return this;
        }

        public Builder edition(@Nullable String edition) {
            this.edition = edition;
            return this;
        }

        public Builder userId(@Nullable String userId) {
            this.userId = userId;
            return this;
        }

        public Builder swid(@Nullable String swid) {
            this.swid = swid;
            return this;
        }

        public Builder allowReplays(boolean val) {
            allowReplays = val;
            return this;
        }

        public Builder userLanguage(@Nullable String userLanguage)
        {
            // Lowercased on entry, so "EN" is stored as "en"; build() fills a default only while
            // this stays null.
            this.userLanguage = userLanguage == null ? null : userLanguage.toLowerCase();
            return this;
        }

        public Builder region(@Nullable String region) {
            // Lowercased like userLanguage, so "US" becomes "us", but the fallback in build()
            // yields Locale.US.getCountry(), the uppercase "US".
            this.region = region == null ? null : region.toLowerCase();
            return this;
        }

        public Builder networkUserAgent(@Nullable String networkUserAgent) {
            this.networkUserAgent = networkUserAgent;
            return this;
        }

        public Builder locationProvider(@Nullable LocationProvider val) {
            locationProvider = val;
            return this;
        }

        public Builder dataPrivacyComplianceProvider(@Nullable DataPrivacyComplianceProvider val) {
            dataPrivacyComplianceProvider = val;
            return this;
        }

        public Builder isAnalyticsRefactoringEnabled(boolean isEnabled){
            this.isAnalyticsRefactoringEnabled = isEnabled;
            return this;
        }

        public Builder adobeHeartbeatTrackerProvider(AdobeHeartbeatTrackerProvider val) {
            adobeHeartbeatTrackerProvider = val;
            return this;
        }

        /**
         * Stores the Conviva test gateway and key; they are used only when both end up non-empty,
         * otherwise the config's values apply.
         */
        public Builder convivaTouchstone(@Nullable final String serviceUrl, @Nullable final String key) {
            testServiceUrl = serviceUrl;
            testKey = key;
            return this;
        }

        //analytics tracker providers used by each playback session
        public Builder analyticsTrackerProviders(List<AnalyticsTrackerProvider> providers) {
            // Kept as the given reference; null is replaced by an empty list in build().
            analyticsTrackerProviders = providers;
            return this;
        }

        /**
         * Null is accepted and handed on unchanged to each session's AnalyticsProvider and
         * AnalyticsBroker, as is the dispatcher below.
         */
        public Builder analyticsCoroutineScope(@Nullable CoroutineScope scope) {
            coroutineScope = scope;
            return this;
        }

        public Builder analyticsCoroutineDispatcher(@Nullable CoroutineDispatcher dispatcher) {
            coroutineDispatcher = dispatcher;
            return this;
        }

        /**
         * Throws IllegalStateException for a missing application, configure or heartbeat provider,
         * checked in that order; other inputs get defaults below, and appVersion, edition and swid
         * pass through unchecked.
         */
        public Watchespn build() {
            if (application == null) {
                throw new IllegalStateException("Application Required");
            }
            if (configure == null) {
                throw new IllegalStateException("Configure Required");
            }
            if (adobeHeartbeatTrackerProvider == null) {
                throw new IllegalStateException("Adobe Heartbeat Tracker Provider Required");
            }
            if (userId == null) {
                // Falls back to the device's Settings.Secure.ANDROID_ID when no userId was given.
                userId = Settings.Secure.getString(
                        application.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            if (analyticsTrackerProviders == null) {
                analyticsTrackerProviders = Collections.emptyList();
            }
            // The default language comes from the first system locale, so fr_CA gives "fr";
            // Resources.getSystem() reflects the device setting, not an app-level configuration.
            if (userLanguage == null) {
                try {
                    Resources systemRes = Resources.getSystem();
                    Locale sysLocale = ConfigurationCompat.getLocales(systemRes.getConfiguration()).get(0);
                    if (sysLocale != null) {
                        userLanguage = sysLocale.getLanguage();
                    }
                } catch (Exception e) {
                    // Any failure is only logged and left to the Locale.getDefault() fallback
                    // below.
                    LogUtils.LOGE(TAG, "Error Getting User Language");
                }
                if (userLanguage == null) {
                    userLanguage = Locale.getDefault().getLanguage();
                }
            }

            // TextUtils.isEmpty also catches an explicit "" region, which then becomes "US".
            if (TextUtils.isEmpty(region)) {
                region = Locale.US.getCountry();
            }

            return new Watchespn(application, appVersion, configure, userId, edition, swid, allowReplays, userLanguage, region, networkUserAgent, locationProvider, dataPrivacyComplianceProvider, adobeHeartbeatTrackerProvider, testServiceUrl, testKey, coroutineScope, coroutineDispatcher, analyticsTrackerProviders, isAnalyticsRefactoringEnabled);
        }
    }

    public void setLocation(String latitude, String longitude) {
        getWatchespnImplementor().setLocation(latitude, longitude);
    }

    public void clearLocation() {
        getWatchespnImplementor().clearLocation();
    }

    public void setShieldIpAddress(String ipAddress) {
        getWatchespnImplementor().setShieldIpAddress(ipAddress);
    }

    public void clearShieldIpAddress() {
        getWatchespnImplementor().clearShieldIpAddress();
    }

    /**
     * Requires at least one auth type before handing off to CastUtils; enableAds and usePlayerView
     * arrive, in that order, in the implementor's parameters named needsAuth and sendAnalytics.
     */
    public void getMediaInfo(Airing airing, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, SessionAuthCallback authCallbacks, MediaInfoCallback mediaInfoCallback, Map<String, String> customData, String castId, boolean enableAds, boolean usePlayerView, String adbMobileAppId, String adbMobileDeviceId, String appName, Context context, @Nullable AdvertisingData advertisingData, String authLegacyClientId, String authLegacyClientSecret, TokenType tokenType) {
        if (advertisingData == null) {
            LogUtils.LOGW(TAG, "***** AdvertisingData is Null: Ads Data Will Not Be Populated For This Cast Session *****");
        }
        List<String> authTypes = airing.authTypes;
        if(authTypes != null && !authTypes.isEmpty()){
            getWatchespnImplementor().getMediaInfo(
                    airing,
                    affiliateAnalyticsCallback,
                    authCallbacks,
                    mediaInfoCallback,
                    customData,
                    castId,
                    enableAds,
                    usePlayerView,
                    adbMobileAppId,
                    adbMobileDeviceId,
                    appName,
                    context,
                    advertisingData,
                    authLegacyClientId,
                    authLegacyClientSecret,
                    tokenType);
        }
        else {
            throw new IllegalArgumentException("Airing Has No Auth Types Available to Create an Appropriate Cast Session");
        }
    }

    /**
     * Synchronized on this, the monitor the lazy path holds, so a replacement cannot run while
     * another thread is inside the rebuild block.
     */
    synchronized void setWatchespnImplementor(@NonNull WatchespnImplementor watchespnImplementor) {
        mWatchespnImplementor = watchespnImplementor;
    }

    /**
     * Double-checked lazy init: the unsynchronized read serves the common case, and the second
     * check under the lock stops two threads building two implementors. When none exists, it
     * rebuilds from the config stored by an earlier initialize(), such as after a process restart,
     * and throws IllegalStateException if none is stored.
     */
    WatchespnImplementor getWatchespnImplementor() {
        if (mWatchespnImplementor == null) {
            synchronized (this) {
                if (mWatchespnImplementor == null) {
                    ConfigResponse configResponse = configurationUtils.retrievePreference("config_response", ConfigResponse.class);
                    if (configResponse == null) {
                        throw new IllegalStateException("SDK Not Initialized");
                    }
                    WatchespnImplementor implementor = new WatchespnImplementor(application, appVersion,
                            configure,
                            okHttpClient,
                            moshi,
                            configResponse,
                            userId,
                            swid,
                            edition,
                            allowReplays,
                            userLanguage, countryCode,
                            locationProvider,
                            dataPrivacyComplianceProvider,
                            adobeHeartbeatTrackerProvider,
                            testServiceUrl, testKey, coroutineScope, coroutineDispatcher, analyticsTrackerProviders,
                            modularizedAnalytics);
                    setWatchespnImplementor(implementor);

                    // Also starts a fresh initialize() to refresh config from the network; its
                    // callbacks only log, and on success it replaces the instance built here.
                    initialize(new InitializeCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.LOGD(TAG, "Successfully Reinitialized SDK");
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.LOGE(TAG, "Failed to Reinitialize SDK");
                        }
                    });
                    // Returns the local instance rather than the field, which initialize() may
                    // already have swapped.
                    return implementor;
                }
            }
        }
        return mWatchespnImplementor;
    }

    Application application() {
        return application;
    }

    Configure configure() {
        return configure;
    }

    Moshi moshi() {
        return moshi;
    }

    /**
     * Goes through the implementor's configResponse(), which reads the stored preference on each
     * call rather than the implementor's in-memory field.
     */
    ConfigResponse configResponse() {
        return getWatchespnImplementor().configResponse();
    }

    public String getBaseLogoUrl() {
        return configResponse().provider.logoServiceUrl;
    }

    /**
     * With stitcherUrl S, logo partner P and platform android this yields
     * "S/watch/clients/P-android/providers".
     */
    public String getBaseBackgroundLogoUrl() {
        return String.format("%s/watch/clients/%s-%s/providers",
                configResponse().stitcherUrl,
                configure.logoServicePartner(),
                configure.configPlatform());
    }

    /**
     * False when the stored config or its multipleAuthPlayback section is absent.
     */
    public boolean isMultipleAuthPlaybackEnabled() {
        ConfigResponse configResponse = configResponse();
        return configResponse != null && configResponse.multipleAuthPlayback != null
                && configResponse.multipleAuthPlayback.enabled;
    }

    /**
     * Returns the current implementor's fetcher; after a re-initialize, an instance returned
     * earlier is no longer the one in use.
     */
    public ProvidorFetcher providorFetcher() {
        return getWatchespnImplementor().providorFetcher;
    }

    UserDataFetcher userDataFetcher() { return getWatchespnImplementor().userDataFetcher; }

    public ClientEventTracker clientEventTracker() {
        return getWatchespnImplementor().clientEventTracker;
    }

    /**
     * Uses the implementor's in-memory config rather than the stored preference that
     * configResponse() reads.
     */
    public String getDtciTveEntitlementApiUrl() {
        return getWatchespnImplementor().configResponse.dtciTveEntitlementApi.serviceUrl;
    }

    /**
     * Placeholders fill in argument order after the platform: providerId goes to lang, brand to
     * region and fcc to country, so ("p1", "b", "f") appends
     * "&platform=<platform>&lang=p1&region=b&country=f". The appended part starts with '&', so the
     * configured URL is expected to carry its own query string.
     */
    public String getDtciTveChooseProviderUrl(String providerId, String brand, String fcc) {
        return String.format("%s&platform=%s&lang=%s&region=%s&country=%s",
                getWatchespnImplementor().configResponse.dtciTveAuthenticator.chooseProviderUrl,
                configure.configPlatform(), providerId, brand, fcc);
    }

    /**
     * Same layout and argument order as getDtciTveChooseProviderUrl, built on the authenticator's
     * authenticationUrl.
     */
    public String getDtciTveAuthenticationUrl(String providerId, String brand, String fcc) {
        return String.format("%s&platform=%s&lang=%s&region=%s&country=%s",
                getWatchespnImplementor().configResponse.dtciTveAuthenticator.authenticationUrl,
                configure.configPlatform(), providerId, brand, fcc);
    }

    /**
     * Reads the in-memory config; the null branch returns null, not an empty string.
     */
    public String getNlNetworksList() {
        ConfigResponse configResponse = getWatchespnImplementor().configResponse;
        if(configResponse == null){
            return null;
        }
        return configResponse.watchapi.nlNetworks;
    }

    /**
     * Builder value only; updateEdition() changes the stored preference, not this field.
     */
    public String getEdition()
    {
        return edition;
    }

    /**
     * Returns the implementor's own ConfigurationUtils, not the outer one used for the lazy
     * rebuild.
     */
    ConfigurationUtils configurationUtils() {
        return getWatchespnImplementor().configurationUtils;
    }

    /**
     * These private helpers only forward to the implementor; the BAM one also passes the Builder's
     * analytics scope and dispatcher explicitly.
     */
    private BamPlaybackSession newBamPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher, String trackingId, String trackingKey) {
        return getWatchespnImplementor().newBamPlaybackSession(airing, authenticatedSessionCallback, sessionAuthCallback, sessionAnalyticsCallback, affiliateAnalyticsCallback, progressCallback, coroutineScope, coroutineDispatcher, trackingId, trackingKey);
    }

    private AuthenticatedPlaybackSession newPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, AdvertisingData advertisingData, String trackingId, String trackingKey) {
        return getWatchespnImplementor().newPlaybackSession(airing, authenticatedSessionCallback, sessionAuthCallback, sessionAnalyticsCallback, affiliateAnalyticsCallback, progressCallback, advertisingData, trackingId, trackingKey);
    }

    private MultipleAuthPlaybackSession newMultiAuthPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAuthCallback secondSessionAuthCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, AdvertisingData advertisingData, String trackingId, String trackingKey) {
        return getWatchespnImplementor()
                .newMultiAuthPlaybackSession(
                        airing,
                        authenticatedSessionCallback,
                        sessionAuthCallback,
                        secondSessionAuthCallback,
                        sessionAnalyticsCallback,
                        affiliateAnalyticsCallback,
                        progressCallback,
                        advertisingData,
                        trackingId,
                        trackingKey);
    }

    private StandardPlaybackSession newStandardPlaybackSession(String videoId, String cookie, AdvertisingData data, String profileId, boolean autoplay, boolean resumePlayback, StandardSessionCallback standardSessionCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
        return getWatchespnImplementor().newStandardPlaybackSession(
                videoId,
                cookie,
                data,
                profileId,
                autoplay,
                resumePlayback,
                standardSessionCallback,
                sessionAnalyticsCallback,
                affiliateAnalyticsCallback,
                trackingId,
                trackingKey);
    }

    /**
     * Holds every collaborator built from one ConfigResponse; the outer class swaps the whole
     * object when config is fetched again, and sessions keep the collaborators they were given.
     */
    private static class WatchespnImplementor {

        private final Application application;
        private final Moshi moshi;
        private final ConfigurationUtils configurationUtils;
        private final NetworkUtils networkUtils;
        private final SwidManager swidManager;
        private final AdvertisingUtils advertisingUtils;
        private final AdvertisingFetcher advertisingFetcher;
        private final ContentFetcher contentFetcher;
        private final AnonymousSwidFetcher anonymousSwidFetcher;
        private final SessionFetcher sessionFetcher;
        private final ProvidorFetcher providorFetcher;
        private final UserDataFetcher userDataFetcher;
        private final VideoPlaybackTrackerFactory videoPlaybackTrackerFactory;
        private final VideoPlaybackTrackerFactory ePlusVideoPlaybackTrackerFactory;
        private final ConnectivityManager connectivityManager;
        private final ClientEventTracker clientEventTracker;
        private final PlaybackProgressRepository playbackProgressRepository;
        private final @Nullable String testServiceUrl;
        private final @Nullable String testKey;
        private final CoroutineScope coroutineScope;
        private final CoroutineDispatcher coroutineDispatcher;
        private final List<AnalyticsTrackerProvider> analyticsTrackerProviders;
        private final boolean allowReplays;
        private final Configure configure;
        private final ConfigResponse configResponse;
        private final @Nullable StreamLimitFetcher streamLimitFetcher;
        private final String appVersion;
        private final String eventOverErrorMessage;
        private final String eventReplayErrorMessage;

        private final PrimetimeConcurrencyMetadata primetimeConcurrencyMetadata;
        private final PrimetimeConcurrencyService primetimeConcurrencyService;
        private final @Nullable DataPrivacyComplianceProvider dataPrivacyComplianceProvider;

        /**
         * Copied from the outer flag; selects AnalyticsBroker-based analytics over the legacy
         * Conviva and comScore trackers.
         */
        private boolean modularizedAnalytics;

        /**
         * The ConfigResponse must carry liveconnect, watchapi, provider, adobeheartbeat and
         * newrelic sections, plus adobemaitai when adobecm is not usable, since they are read
         * without null checks. Helper methods called here may only use arguments or fields already
         * assigned, because configure, configResponse and appVersion are set near the end.
         */
        WatchespnImplementor(final Application application, String appVersion, Configure configure, OkHttpClient okHttpClient, Moshi moshi, ConfigResponse configResponse, String userId, String swid, String edition, boolean allowReplays, String userLanguage, String countryCode,
                             LocationProvider locationProvider, @Nullable DataPrivacyComplianceProvider dataPrivacyComplianceProvider,
                             AdobeHeartbeatTrackerProvider adobeHeartbeatTrackerProvider, @Nullable final String testServiceUrl,
                             @Nullable final String testKey,
                             CoroutineScope coroutineScope,
                             CoroutineDispatcher coroutineDispatcher,
                             List<AnalyticsTrackerProvider> analyticsTrackerProviders,
                             boolean modularizedAnalytics) {

            this.application = application;
            this.moshi = moshi;
            // Created before the preference writes just below, which go through it.
            this.configurationUtils = new ConfigurationUtils(application, moshi);
            this.networkUtils = new NetworkUtils(application);
            this.modularizedAnalytics = modularizedAnalytics;
            // Writes the Builder's edition, region and language to preferences on each
            // construction, overwriting values set since through the update methods.
            updateEdition(edition);
            updateEditionRegion(countryCode);
            updateUserLanguage(userLanguage);
            // Built early because advertising, SWID fetching, tracker factories and client events
            // all take it.
            swidManager = new SwidManager(this.configurationUtils,
                    configResponse.liveconnect.identifierName,
                    configResponse.liveconnect.onceIdentifierName,
                    swid);
            this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.advertisingUtils = new AdvertisingUtils(configurationUtils, configure.platformType(), swidManager, configure.adsMsid(), configure.adsClipsIuDev(), configure.adsClipsIuProd(), configure.adsPlatform(), configure.adsNielsenDeviceGroup());
            this.advertisingFetcher = new AdvertisingFetcher(application, configure.platformType());
            // Flagship counts as off when the config omits that section.
            this.contentFetcher = new ContentFetcher(this.configurationUtils,
                    okHttpClient,
                    moshi,
                    configResponse.watchapi.serviceUrl,
                    configResponse.watchapi.apiKey,
                    configure.deviceType(),
                    configResponse.watchapi.networkSortOrder,
                    configResponse.flagship != null && configResponse.flagship.enabled);
            this.anonymousSwidFetcher = new AnonymousSwidFetcher(swidManager,
                    okHttpClient,
                    moshi,
                    configResponse.liveconnect.identifierServiceUrl);
            // getShieldApiKey works from its arguments, not the configure field, which is still
            // unset at this point.
            this.sessionFetcher = new SessionFetcher(application,
                    okHttpClient,
                    moshi,
                    configure.startSessionPartner(),
                    configure.startSessionPlatform(),
                    configurationUtils,
                    configResponse.drm,
                    advertisingUtils,
                    advertisingFetcher,
                    getShieldApiKey(configure, configResponse),
                    configResponse.shieldApiKeyModelOverrides,
                    configResponse.shieldParamsOverrides);
            this.providorFetcher = new ProvidorFetcher(okHttpClient,
                    moshi,
                    configResponse.provider.serviceUrl,
                    configResponse.provider.apiKey);
            this.userDataFetcher = new UserDataFetcher(okHttpClient,
                    moshi,
                    configResponse.userDataUrl);
            // one Nielsen instance manager shared by both tracker factories
            NielsenInstanceManager nielsenInstanceManager = new NielsenInstanceManager(
                    application,
                    configResponse.nielsen,
                    dataPrivacyComplianceProvider,
                    configure.debug());
            // The two factories differ only in the boolean argument, true here and false for the
            // ePlus one; BAM sessions get the ePlus factory and the other session types this one.
            this.videoPlaybackTrackerFactory = new VideoPlaybackTrackerFactory(
                    application,
                    configure,
                    configurationUtils,
                    configResponse.adobeheartbeat.serviceUrl,
                    configResponse.adobeheartbeat.publisher,
                    swidManager,
                    nielsenInstanceManager,
                    true,
                    configResponse.adobeheartbeat.tags,
                    adobeHeartbeatTrackerProvider,
                    dataPrivacyComplianceProvider);
            this.ePlusVideoPlaybackTrackerFactory = new VideoPlaybackTrackerFactory(
                    application,
                    configure,
                    configurationUtils,
                    configResponse.adobeheartbeat.serviceUrl,
                    configResponse.adobeheartbeat.publisher,
                    swidManager,
                    nielsenInstanceManager,
                    false,
                    configResponse.adobeheartbeat.tags,
                    adobeHeartbeatTrackerProvider,
                    dataPrivacyComplianceProvider);
            this.clientEventTracker = new ClientEventTracker(
                    application,
                    configure,
                    okHttpClient,
                    moshi,
                    swidManager,
                    configResponse.newrelic.enabled,
                    configResponse.newrelic.serviceUrl,
                    configResponse.newrelic.accountId,
                    configResponse.newrelic.insertKey);
            // Null when progress is missing or disabled; buildProgressTracker then hands out
            // NoOpProgressTracker.
            this.playbackProgressRepository = buildProgressRepository(configResponse, okHttpClient, moshi, configure.configPlatform());
            this.testServiceUrl = testServiceUrl;
            this.testKey = testKey;
            // In legacy mode the global Conviva SDK is initialized on each implementor
            // construction, including every re-initialize; in modular mode the broker's publishers
            // receive Conviva settings per session instead.
            if(!modularizedAnalytics) {
                configureConviva(configResponse, configure.debug(), testServiceUrl, testKey);
            }

            CMLogUtilsKt.cmConfigureLog(configure.debug());

            // Prepares one concurrency backend: the Primetime service and metadata when adobecm is
            // enabled with a service URL, leaving streamLimitFetcher null; otherwise
            // StreamLimitFetcher from the adobemaitai section, leaving both Primetime fields null.
            if (configResponse.adobecm != null && configResponse.adobecm.getEnabled() && configResponse.adobecm.getServiceUrl() != null) {
                this.streamLimitFetcher = null;
                primetimeConcurrencyService = PrimetimeConcurrencyServiceKt.createPrimetimeConcurrencyService(okHttpClient, moshi, configResponse.adobecm.getServiceUrl());
                primetimeConcurrencyMetadata = new PrimetimeConcurrencyMetadata(
                        configure.concurrencyPlatform(),
                        configure.isMobileDevice(),
                        configResponse.adobecm,
                        primetimeConcurrencyService,
                        locationProvider);
            } else {
                this.primetimeConcurrencyMetadata = null;
                this.primetimeConcurrencyService = null;
                this.streamLimitFetcher = new StreamLimitFetcher(okHttpClient,
                        moshi,
                        configResponse.adobemaitai.serviceUrl,
                        configResponse.adobemaitai.applicationId,
                        configResponse.adobemaitai.programmer);
            }

            this.allowReplays = allowReplays;
            this.configure = configure;
            this.configResponse = configResponse;
            this.appVersion = appVersion;

            // Resolved once here, so these error texts follow the app's locale at construction
            // time.
            eventOverErrorMessage = application.getString(R.string.player_error_message_event_over);
            eventReplayErrorMessage = application.getString(R.string.player_error_message_event_replay);
            this.coroutineScope = coroutineScope;
            this.coroutineDispatcher = coroutineDispatcher;
            this.analyticsTrackerProviders = analyticsTrackerProviders;
            this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;
        }

        void updateCookieForProgress(String cookie) {
            configurationUtils.updatePreference("progress_cookie", cookie);
        }

        void updateNielsenConsent() {
            if (videoPlaybackTrackerFactory != null && videoPlaybackTrackerFactory.nielsenInstanceManager != null) {
                videoPlaybackTrackerFactory.nielsenInstanceManager.updateNielsenConsent(configure.debug());
            }

            if (ePlusVideoPlaybackTrackerFactory != null && ePlusVideoPlaybackTrackerFactory.nielsenInstanceManager != null) {
                ePlusVideoPlaybackTrackerFactory.nielsenInstanceManager.updateNielsenConsent(configure.debug());
            }
        }

        /**
         * An unparseable link fails through the callback without reaching ContentFetcher.
         */
        void getAiringsFromDeepLink(String deepLinkOrQueryParam, final AiringsCallback airingsCallback, boolean isWebRequest) {

            AiringIdentifier airingIdentifier = new AiringIdentifier(deepLinkOrQueryParam);

            if (airingIdentifier.isValid()) {
                contentFetcher.fetchAiringsFromIdentifier(airingIdentifier, airingsCallback, isWebRequest);
            } else {
                airingsCallback.onFailure("Airing identifier is invalid");
            }
        }

        /**
         * Invalid entries are dropped silently and the callback fails only when none parses; for
         * [valid, bad] only the valid one is fetched.
         */
        void getAiringsFromDeepLinks(List<String> deepLinksOrQueryParams, final AiringsCallback airingsCallback, boolean isWebRequest) {
            List<AiringIdentifier> airingIdentifiers = new ArrayList<>();
            for (String deepLinkOrQueryParam : deepLinksOrQueryParams) {
                AiringIdentifier airingIdentifier = new AiringIdentifier(deepLinkOrQueryParam);
                if (airingIdentifier.isValid()) {
                    airingIdentifiers.add(airingIdentifier);
                }
            }
            if (!airingIdentifiers.isEmpty()) {
                contentFetcher.fetchAiringsFromIdentifiers(airingIdentifiers, airingsCallback, isWebRequest);
            }else{
                airingsCallback.onFailure("Valid airing identifiers is empty");
            }
        }

        void getAiringsFromId(final String id, final AiringsCallback airingsCallback, boolean isWebRequest) {
            contentFetcher.fetchAiringsById(id, airingsCallback, isWebRequest);
        }

        void getAiringsFromEventId(final String id, final AiringsCallback airingsCallback, boolean isWebRequest) {
            contentFetcher.fetchAiringsByEventId(id, airingsCallback, isWebRequest);
        }

        void getAiringsFromChannel(final String id, final AiringsCallback airingsCallback, boolean isWebRequest) {
            contentFetcher.fetchAiringsByChannel(id, airingsCallback, isWebRequest);
        }

        /**
         * An invalid link ends in onFailure() with no message, unlike the airing lookups, which
         * pass a reason.
         */
        void getVodFromDeepLink(final String vodDeepLink, final VODCallback vodCallback) {

            VODIdentifier vodIdentifier = new VODIdentifier(vodDeepLink);

            if (vodIdentifier.isValid()) {

                contentFetcher.fetchVodById(vodIdentifier.videoId, vodCallback);
            } else {
                vodCallback.onFailure();
            }
        }

        boolean isValidAiringDeepLink(final String deepLink) {
            AiringIdentifier airingIdentifier = new AiringIdentifier(deepLink);
            return airingIdentifier.isValid();
        }

        boolean isValidVodDeepLink(final String deepLink) {
            VODIdentifier vodIdentifier = new VODIdentifier(deepLink);
            return vodIdentifier.isValid();
        }

        void fetchInitialAnonymousSwid(OutcomeCallback outcomeCallback) {
            anonymousSwidFetcher.fetchAnonymousSwid(outcomeCallback);
        }

        /**
         * Each session gets a fresh AnalyticsProvider. BAM sessions pass isBam = true to both the
         * legacy Conviva tracker and the broker, selecting the config's bam Conviva endpoint, and
         * use the ePlus tracker factory. The broker is null unless modularized analytics is on,
         * and the comScore tracker is null when it is on.
         */
        BamPlaybackSession newBamPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher, @Nullable String trackingId, @Nullable final String trackingKey) {
            AnalyticsProvider analyticsProvider = new AnalyticsProvider(coroutineScope,
                    coroutineDispatcher, analyticsTrackerProviders,
                    BamProviderSet.of(dataPrivacyComplianceProvider.provideConfigProvider()));

            return new BamPlaybackSession(
                    airing,
                    authenticatedSessionCallback,
                    eventOverErrorMessage,
                    eventReplayErrorMessage,
                    contentFetcher,
                    sessionAuthCallback,
                    sessionAnalyticsCallback,
                    affiliateAnalyticsCallback,
                    clientEventTracker,
                    providorFetcher,
                    ePlusVideoPlaybackTrackerFactory,
                    buildConvivaTracker(true, sessionAnalyticsCallback),
                    buildComscoreTracker(sessionAnalyticsCallback.needsUserCompliance(), sessionAnalyticsCallback.comscoreConsent()),
                    networkUtils,
                    connectivityManager,
                    allowReplays,
                    swidManager,
                    anonymousSwidFetcher,
                    moshi,
                    application,
                    advertisingFetcher,
                    buildProgressTracker(airing, progressCallback),
                    analyticsBroker(sessionAnalyticsCallback, affiliateAnalyticsCallback, true, dataPrivacyComplianceProvider, analyticsProvider.getAnalyticsTrackers()),
                    analyticsProvider.getConfigManagement(),
                    modularizedAnalytics, trackingId, trackingKey);
        }

        /**
         * The stream-limiting backend is picked per session: Primetime when adobecm is enabled and
         * its service was created, else StreamLimiter. With adobecm enabled but no service URL,
         * the constructor left the service null, so this falls back to StreamLimiter.
         */
        AuthenticatedPlaybackSession newPlaybackSession(Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, AdvertisingData advertisingData, String trackingId, String trackingKey) {
            SessionStreamLimitingHandler streamLimitingHandler;

            if (configResponse.adobecm != null && configResponse.adobecm.getEnabled() &&
                    primetimeConcurrencyService != null) {
                streamLimitingHandler = new SessionStreamLimitingHandler(
                        new PrimetimeConcurrencyMonitor(
                                primetimeConcurrencyMetadata,
                                configResponse.adobecm,
                                primetimeConcurrencyService, moshi));
            } else {
                streamLimitingHandler = new SessionStreamLimitingHandler(
                        new StreamLimiter(application, moshi, streamLimitFetcher, configResponse.adobemaitai));
            }

            AnalyticsProvider analyticsProvider = new AnalyticsProvider(coroutineScope,
                    coroutineDispatcher, analyticsTrackerProviders,
                    PlaybackProviderSet.of(dataPrivacyComplianceProvider.provideConfigProvider()));

            return new AuthenticatedPlaybackSession(
                    airing,
                    authenticatedSessionCallback,
                    eventOverErrorMessage,
                    eventReplayErrorMessage,
                    contentFetcher,
                    sessionAuthCallback,
                    sessionAnalyticsCallback,
                    affiliateAnalyticsCallback,
                    clientEventTracker,
                    sessionFetcher,
                    providorFetcher,
                    streamLimitingHandler,
                    videoPlaybackTrackerFactory,
                    buildConvivaTracker(false, sessionAnalyticsCallback),
                    buildComscoreTracker(sessionAnalyticsCallback.needsUserCompliance(), sessionAnalyticsCallback.comscoreConsent()),
                    networkUtils,
                    connectivityManager,
                    allowReplays,
                    swidManager,
                    anonymousSwidFetcher,
                    moshi,
                    application,
                    advertisingFetcher,
                    advertisingData,
                    configResponse.shieldMediaAuthCookieName,
                    configResponse.shieldMaintainSessionPath,
                    configResponse.shieldMaintainSessionLengthMinutes,
                    buildProgressTracker(airing, progressCallback),
                    analyticsBroker(sessionAnalyticsCallback, affiliateAnalyticsCallback, false, dataPrivacyComplianceProvider, analyticsProvider.getAnalyticsTrackers()),
                    analyticsProvider.getConfigManagement(),
                    modularizedAnalytics, trackingId, trackingKey);
        }

        /**
         * Built like newPlaybackSession plus a second auth callback, except that the broker's
         * isBam is !airing.isShieldAuth(): in modular mode non-shield airings use the bam Conviva
         * endpoint, while the legacy tracker stays on espn.
         */
        MultipleAuthPlaybackSession newMultiAuthPlaybackSession (Airing airing, AuthenticatedSessionCallback authenticatedSessionCallback, SessionAuthCallback sessionAuthCallback, SessionAuthCallback secondSessionAuthCallback, SessionAnalyticsCallback sessionAnalyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, PlayerProgressCallback progressCallback, AdvertisingData advertisingData, String trackingId, String trackingKey) {
            SessionStreamLimitingHandler streamLimitingHandler;

            if (configResponse.adobecm != null && configResponse.adobecm.getEnabled() &&
                    primetimeConcurrencyService != null) {
                streamLimitingHandler = new SessionStreamLimitingHandler(
                        new PrimetimeConcurrencyMonitor(
                                primetimeConcurrencyMetadata,
                                configResponse.adobecm,
                                primetimeConcurrencyService, moshi));
            } else {
                streamLimitingHandler = new SessionStreamLimitingHandler(
                        new StreamLimiter(application, moshi, streamLimitFetcher, configResponse.adobemaitai));
            }

            AnalyticsProvider analyticsProvider = new AnalyticsProvider(coroutineScope,
                    coroutineDispatcher, analyticsTrackerProviders,
                    MultiAuthProviderSet.of(dataPrivacyComplianceProvider.provideConfigProvider()));

            return new MultipleAuthPlaybackSession(
                    airing,
                    authenticatedSessionCallback,
                    eventOverErrorMessage,
                    eventReplayErrorMessage,
                    contentFetcher,
                    sessionAuthCallback,
                    secondSessionAuthCallback,
                    sessionAnalyticsCallback,
                    affiliateAnalyticsCallback,
                    clientEventTracker,
                    sessionFetcher,
                    providorFetcher,
                    streamLimitingHandler,
                    videoPlaybackTrackerFactory,
                    buildConvivaTracker(false, sessionAnalyticsCallback),
                    buildComscoreTracker(sessionAnalyticsCallback.needsUserCompliance(), sessionAnalyticsCallback.comscoreConsent()),
                    networkUtils,
                    connectivityManager,
                    allowReplays,
                    swidManager,
                    anonymousSwidFetcher,
                    moshi,
                    application,
                    advertisingFetcher,
                    advertisingData,
                    configResponse.shieldMediaAuthCookieName,
                    configResponse.shieldMaintainSessionPath,
                    configResponse.shieldMaintainSessionLengthMinutes,
                    buildProgressTracker(airing, progressCallback),
                    analyticsBroker(sessionAnalyticsCallback, affiliateAnalyticsCallback, !airing.isShieldAuth(), dataPrivacyComplianceProvider, analyticsProvider.getAnalyticsTrackers()),
                    analyticsProvider.getConfigManagement(),
                    modularizedAnalytics,
                    trackingId, trackingKey);
        }

        /**
         * VOD sessions get the main tracker factory, StandardComScoreTracker and advertisingUtils,
         * and receive no stream-limiting handler or progress tracker.
         */
        StandardPlaybackSession newStandardPlaybackSession(String videoId, String cookie, AdvertisingData data, String profileId, boolean autoplay, boolean resumePlayback, StandardSessionCallback callback, SessionAnalyticsCallback analyticsCallback, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, @Nullable final String trackingId, @Nullable final String trackingKey) {
            AnalyticsProvider analyticsProvider = new AnalyticsProvider(coroutineScope,
                    coroutineDispatcher, analyticsTrackerProviders,
                    StandardProviderSet.of(dataPrivacyComplianceProvider.provideConfigProvider()));

            return new StandardPlaybackSession(
                    videoId,
                    callback,
                    analyticsCallback,
                    affiliateAnalyticsCallback,
                    eventOverErrorMessage,
                    eventReplayErrorMessage,
                    contentFetcher,
                    advertisingFetcher,
                    sessionFetcher,
                    videoPlaybackTrackerFactory,
                    buildStandardComscoreTracker(analyticsCallback.needsUserCompliance(), analyticsCallback.comscoreConsent()),
                    networkUtils,
                    connectivityManager,
                    swidManager,
                    advertisingUtils,
                    anonymousSwidFetcher,
                    cookie,
                    profileId,
                    autoplay,
                    resumePlayback,
                    data,
                    buildConvivaTracker(false, analyticsCallback),
                    analyticsBroker(analyticsCallback, affiliateAnalyticsCallback, false, dataPrivacyComplianceProvider, analyticsProvider.getAnalyticsTrackers()),
                    analyticsProvider.getConfigManagement(),
                    modularizedAnalytics,
                    trackingId,
                    trackingKey);
        }

        /**
         * Returns null in legacy mode. Otherwise it builds Conviva settings as configureConviva
         * does: heartbeatInterval 5, DEBUG log level when configure.debug() is true, and the test
         * gateway and key when both are non-empty. The customer key comes from the espn endpoint
         * even when isBam picks the bam endpoint for the player name and enabled flag.
         */
        private AnalyticsBroker analyticsBroker(SessionAnalyticsCallback sessionAnalyticsCallback,
                                                SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                                                Boolean isBam,
                                                DataPrivacyComplianceProvider complianceProvider,
                                                Set<AnalyticsTracker> trackers) {
            if (modularizedAnalytics) {
                ConfigResponse.ConfigConvivaEndpoint configConvivaEndpoint = isBam ? configResponse.conviva.bam : configResponse.conviva.espn;
                Map<String, Object> convivaSettingsConfig = new HashMap<>();

                String customerKey = configResponse.conviva.espn.customerKey;
                convivaSettingsConfig.put("heartbeatInterval", 5);

                if (configure.debug()) {
                    convivaSettingsConfig.put("logLevel", ConvivaSdkConstants.LogLevel.DEBUG);
                }

                if (!TextUtils.isEmpty(testServiceUrl) && !TextUtils.isEmpty(testKey)) {
                    customerKey = testKey;
                    convivaSettingsConfig.put("gatewayUrl", testServiceUrl);
                }

                // The SWID goes in as a supplier, so publishers read the value current when they
                // ask, not the one at session creation.
                Set<AnalyticsDataPublisher> publishers =  new PublisherDataProviders(application, configure, buildConfigResponse(configResponse), () -> swidManager.getSwid(), sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, configurationUtils, appVersion, configConvivaEndpoint.playerName, application.getString(R.string.conviva_app_brand), application.getString(R.string.conviva_app_genre), configConvivaEndpoint.enabled, convivaSettingsConfig, customerKey).provide();

                // No second tracker set is given, and the event listener ignores every event.
                return new AnalyticsBroker(trackers, Collections.emptySet(), publishers, coroutineScope, coroutineDispatcher, event -> {});
            }
            return null;
        }

        void trackProviderList() {
            clientEventTracker.trackProviderListEvent();
        }

        void trackAuthenticating() {
            clientEventTracker.trackAuthenticatingEvent();
        }

        void trackLoginSuccess(String mvpdProviderId) {
            clientEventTracker.trackLoginSuccessEvent(mvpdProviderId);
        }

        void setUserDataCollectionConsent(boolean hasConsent) {
            LogUtils.LOGD(TAG, "Set User Data Collection Consent: " + hasConsent);
            configurationUtils.updatePreference("data_collection_consent", hasConsent);
        }

        void updateEdition(String edition){
            LogUtils.LOGD(TAG, "Update Edition");
            configurationUtils.updatePreference("edition", edition);
        }

        void updateEditionRegion(String editionRegion){
            LogUtils.LOGD(TAG, "Update Edition Region");
            configurationUtils.updatePreference("edition_region", editionRegion);
        }

        void updateUserLanguage(String language){
            LogUtils.LOGD(TAG, "Update Language");
            configurationUtils.updatePreference("user_language", language);
        }

        /**
         * Uses the stored config; a template "X/%s.png" with "pkg1" gives "X/pkg1.png", and a
         * missing config or template gives "" rather than null.
         */
        String getPackageLogo(String packageId) {
            ConfigResponse configResponse = configResponse();
            if (configResponse != null && !TextUtils.isEmpty(configResponse.packageLogoUrLTemplate)) {
                return String.format(configResponse.packageLogoUrLTemplate, packageId);
            } else {
                return "";
            }
        }

        /**
         * Returns "" rather than null when no SWID is available yet; getUnid below follows the
         * same rule.
         */
        String getSwid() {
            if (swidManager.swidAvailable()) {
                return swidManager.getSwid();
            } else {
                return "";
            }
        }

        void updateSwid(String swid) {
            LogUtils.LOGD(TAG, "Update SWID");
            swidManager.setAppSwid(swid);
        }

        String getUnid() {
            if (swidManager.unidAvailable()) {
                return swidManager.getUnid();
            } else {
                return "";
            }
        }

        void updateUnid(String unid) {
            LogUtils.LOGD(TAG, "Update UNID");
            swidManager.setAppUnid(unid);
        }

        /**
         * Only the main factory gets the opt-out call; the ePlus factory shares its
         * NielsenInstanceManager.
         */
        void nielsenUserOptOut(String language) {
            LogUtils.LOGD(TAG, "Nielsen Opt Out [url=" + language + "]");
            videoPlaybackTrackerFactory.nielsenOptOut(language);
        }

        void getMediaInfo(Airing airing, SessionAffiliateAnalyticsCallback affiliateAnalyticsCallback, SessionAuthCallback authCallbacks, MediaInfoCallback mediaInfoCallback, Map<String, String> customData, String castId, boolean needsAuth, boolean sendAnalytics, String adbMobileAppId, String adbMobileDeviceId, String appName, Context context, AdvertisingData advertisingData, String authLegacyClientId, String authLegacyClientSecret, TokenType tokenType) {
            LogUtils.LOGD(TAG, "getMediaInfo");
            CastUtils.gatherMediaInfo(airing, affiliateAnalyticsCallback, authCallbacks, mediaInfoCallback, customData, castId, needsAuth, sendAnalytics, adbMobileAppId, adbMobileDeviceId, appName, context, advertisingUtils,advertisingData, authLegacyClientId, authLegacyClientSecret, tokenType);
        }

        /**
         * Same as isNielsenAllowedByUser && isLocalEnableNielsen: the local flag counts only when
         * the user allows Nielsen.
         */
        public boolean isNielsenAllowedAndEnabled(boolean isNielsenAllowedByUser, boolean isLocalEnableNielsen) {
            if (isNielsenAllowedByUser) {
                return isLocalEnableNielsen;
            } else {
                return false;
            }
        }

        /**
         * Stored as strings; clearLocation() writes "" to both keys, while clearShieldIpAddress()
         * writes null to its key, so readers see different empty values.
         */
        void setLocation(String latitude, String longitude) {
            configurationUtils.updatePreference("location_latitude", latitude);
            configurationUtils.updatePreference("location_longitude", longitude);
        }

        void clearLocation() {
            configurationUtils.updatePreference("location_latitude", "");
            configurationUtils.updatePreference("location_longitude", "");
        }

        void setShieldIpAddress(String ipAddress) {
            configurationUtils.updatePreference("ip_address", ipAddress);
        }

        void clearShieldIpAddress() {
            configurationUtils.updatePreference("ip_address", null);
        }
        /**
         * Written by initialize() and read back by the outer lazy rebuild after a restart; this is
         * the only place in this class that writes "config_response".
         */
        void configResponse(ConfigResponse configResponse) {
            configurationUtils.updatePreference("config_response", configResponse, ConfigResponse.class);
        }

        /**
         * Reads the preference on every call; the tracker builders and outer lookups use this
         * copy, while constructor-time wiring used the in-memory field.
         */
        ConfigResponse configResponse() {
            return configurationUtils.retrievePreference("config_response", ConfigResponse.class);
        }

        /**
         * Flattens the comscore and nielsen sections for the publishers, so both must be present
         * when modular mode builds a broker.
         */
        private ConfigData buildConfigResponse(ConfigResponse configResponse) {
            return new ConfigData(
                    configResponse.comscore.enabled,
                    configResponse.comscore.appName,
                    configResponse.comscore.id,
                    configResponse.comscore.platform,
                    configResponse.nielsen.appId,
                    configResponse.nielsen.ePlusAppId,
                    configResponse.nielsen.dtvrEnabled,
                    configResponse.nielsen.dtvrSubbrand,
                    configResponse.nielsen.vcIdClips,
                    configResponse.nielsen.vcId,
                    configResponse.nielsen.clientId,
                    configResponse.nielsen.enabled,
                    configResponse.nielsen.sfCode
            );
        }

        /**
         * Null in modular mode or when no config is stored; the session then receives no comScore
         * tracker object.
         */
        private ComScoreTracker buildComscoreTracker(boolean needsUserCompliance, String comscoreConsent) {
            ComScoreTracker comScoreTracker = null;
            ConfigResponse configResponse = configResponse();
            if (configResponse != null && !modularizedAnalytics) {
                comScoreTracker = new ComScoreTracker(application,
                        configResponse.comscore.enabled,
                        configResponse.comscore.appName,
                        configResponse.comscore.id,
                        configResponse.comscore.platform,
                        needsUserCompliance,
                        comscoreConsent);
            }
            return comScoreTracker;
        }

        /**
         * Same rule as buildComscoreTracker, producing the VOD variant.
         */
        private StandardComScoreTracker buildStandardComscoreTracker(boolean needsUserCompliance, String comscoreConsent)
        {
            StandardComScoreTracker comScoreTracker = null;
            ConfigResponse configResponse = configResponse();
            if (configResponse != null && !modularizedAnalytics) {
                comScoreTracker = new StandardComScoreTracker(application,
                        configResponse.comscore.enabled,
                        configResponse.comscore.appName,
                        configResponse.comscore.id,
                        configResponse.comscore.platform,
                        needsUserCompliance,
                        comscoreConsent);
            }
            return comScoreTracker;

        }

        /**
         * Does not return null: a NoOpConvivaTracker with empty strings stands in when modular
         * mode is on, the config or its conviva section is missing, or the chosen endpoint is
         * absent or disabled.
         */
        private ConvivaTracker buildConvivaTracker(boolean isBam, SessionAnalyticsCallback sessionAnalyticsCallback) {
            ConvivaTracker convivaTracker = null;
            ConfigResponse config = configResponse();
            if (config != null && config.conviva != null && !modularizedAnalytics) {
                ConfigResponse.ConfigConvivaEndpoint convivaEndpointConfig = isBam ? config.conviva.bam : config.conviva.espn;
                if (convivaEndpointConfig != null && convivaEndpointConfig.enabled) {
                    convivaTracker = new ConvivaTracker(appVersion, convivaEndpointConfig.playerName, application.getString(R.string.conviva_app_brand), application.getString(R.string.conviva_app_genre), sessionAnalyticsCallback, application);
                } else {
                    convivaTracker = new NoOpConvivaTracker("", "", "", "", sessionAnalyticsCallback, application);
                }
            } else {
                convivaTracker = new NoOpConvivaTracker("", "", "", "", sessionAnalyticsCallback, application);
            }
            return convivaTracker;
        }

        /**
         * Initializes the global Conviva SDK when at least one endpoint exists; the customer key
         * comes from espn if present, else bam. A test URL and key, both non-empty, replace the
         * key and set gatewayUrl.
         */
        private void configureConviva(ConfigResponse configResponse, boolean debug, final String serviceUrl, final String key) {
            if (configResponse.conviva != null && (configResponse.conviva.espn != null || configResponse.conviva.bam != null)) {
                Map<String, Object> convivaSettings = new HashMap<>();
                convivaSettings.put("heartbeatInterval", 5);
                if (debug) {
                    convivaSettings.put("logLevel", ConvivaSdkConstants.LogLevel.DEBUG);
                }
                String url = configResponse.conviva.espn != null ? configResponse.conviva.espn.customerKey : configResponse.conviva.bam.customerKey;
                if (!TextUtils.isEmpty(serviceUrl) && !TextUtils.isEmpty(key)) {
                    convivaSettings.put("gatewayUrl", serviceUrl);
                    url = key;
                }
                ConvivaAnalytics.init(application, url, convivaSettings);
            }
        }

        private ProgressTracker buildProgressTracker(Airing airing, PlayerProgressCallback progressCallback) {
            ConfigResponse config = configResponse();
            // A real tracker needs stored progress config, a non-live airing and a repository;
            // progress present but disabled leaves the repository null, so NoOp is returned.
            if (config != null && config.progress != null && !airing.live() && playbackProgressRepository != null) {
                return new RealProgressTracker(
                        airing.id,
                        airing.seriesId,
                        progressCallback,
                        config.progress.updateInterval,
                        config.progress.minimumTime,
                        config.progress.completionPercentage,
                        new Function1<Boolean, String>() {
                            @Override
                            public String invoke(Boolean selectIfMissing) {
                                return swidManager.getSwid(selectIfMissing);
                            }
                        },
                        new Function0<String>() {
                            @Override
                            public String invoke() {
                                // Reads "progress_cookie" each time the tracker invokes this
                                // function, so a call to updateCookieForProgress() after the
                                // session starts is still seen.
                                return configurationUtils.retrievePreference("progress_cookie");
                            }
                        },
                        playbackProgressRepository);
            } else {
                return new NoOpProgressTracker();
            }
        }

        private PlaybackProgressRepository buildProgressRepository(ConfigResponse config, OkHttpClient okHttpClient, Moshi moshi, String platform) {
            // Returns null unless the progress section is present and enabled.
            if (config.progress != null && config.progress.enabled) {
                return PlaybackProgressRepositoryKt.buildPlaybackProgressRepository(
                        config.progress.baseURL,
                        config.progress.businessUnit,
                        config.progress.contentSource,
                        platform,
                        okHttpClient,
                        moshi);

            } else {
                return null;
            }
        }

        /**
         * The tablet key wins only on a tablet with a non-empty tablet key; a tablet whose tablet
         * key is empty gets shieldApiKey.
         */
        private String getShieldApiKey(Configure configure, ConfigResponse configResponse){
            if(configure.isTablet() && configResponse.shieldApiKeyTablet != null && !configResponse.shieldApiKeyTablet.isEmpty()){
                return configResponse.shieldApiKeyTablet;
            }
            return configResponse.shieldApiKey;
        }
    }
}
