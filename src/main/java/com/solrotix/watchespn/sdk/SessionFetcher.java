/*
 * Builds and sends the HTTP requests that start a playback session, obtain a shield authorization
 * and keep a session alive, then turns the replies into typed callbacks. Each start or shield
 * entry point parses the airing's source URL and reports failure at once if it cannot be parsed.
 * Otherwise it first gathers an advertising ID and a PAL nonce in the background, then builds a
 * form body from partner, platform, token, location, DRM and advertising fields. It also moves the
 * URL's own query parameters into that body before posting. Every reply goes through
 * ResponseFetcherCallback, which collects Set-Cookie headers and parses the JSON body with Moshi.
 * The one NonceLoader is created lazily and shared by all requests from this instance.
 */
package com.solrotix.watchespn.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.squareup.moshi.Moshi;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

class SessionFetcher extends BaseFetcher {
    private static final String TAG = LogUtils.makeLogTag(SessionFetcher.class);

    private static final String SET_COOKIE_HEADER = "Set-Cookie";
    /**
     * Format string for the JWT shield request, giving "Bearer " followed by the token.
     */
    private static final String BEARER_HEADER = "Bearer %s";

    private static final String FORM_PARAM_PARTNER = "partner";
    private static final String FORM_PARAM_PLATFORM = "platform";
    private static final String FORM_PARAM_AD_ID = "advertisingId";
    private static final String FORM_PARAM_API_KEY = "apikey";
    private static final String FORM_PARAM_VERSION = "v";
    private static final String FORM_PARAM_TOKEN = "token";
    private static final String FORM_PARAM_TOKEN_TYPE = "tokenType";
    private static final String FORM_PARAM_RESOURCE = "resource";
    private static final String FORM_PARAM_SESSION_TOKEN = "sessionToken";
    private static final String FORM_PARAM_ADOBE_TOKEN = "adobeToken";
    private static final String FORM_PARAM_ADOBE_RESOURCE = "adobeResource";
    private static final String FORM_PARAM_LATITUDE = "latitude";
    private static final String FORM_PARAM_LONGITUDE = "longitude";
    private static final String FORM_PARAM_ENTITLEMENTS = "entl";
    /**
     * Consent key checked before the advertising ID and PAL nonce are gathered.
     */
    private static final String PARAM_CUSTOM_KEY_GDPR_PAL = "pal";
    /**
     * Version sent as "v" on session start and on both maintain variants.
     */
    private static final String FORM_PARAM_VALUE_VERSION = "2.0.0";
    private static final String FORM_PARAM_AUTHP = "authp";

    private final Application application;
    private final Single<NonceLoader> nonceLoaderSingle;
    private final String partner;
    private final String platform;
    private final String shieldApiKey;
    /**
     * Maps an alternate API key to the device models that must use it; see populateShieldApiKey
     * for how one is chosen.
     */
    private final Map<String, List<String>> shieldApiKeyModelOverrides;
    private final ConfigurationUtils configurationUtils;
    private final ConfigResponse.ConfigDrm configDrm;
    private final AdvertisingUtils advertisingUtils;
    private final AdvertisingFetcher advertisingFetcher;
    /**
     * Extra fields appended to every airing shield body; entries with an empty key or value are
     * skipped.
     */
    private final Map<String,String> shieldParamsOverrides;

    SessionFetcher(Application application, OkHttpClient client, Moshi
            moshi, String partner, String platform, ConfigurationUtils configurationUtils,
                   ConfigResponse.ConfigDrm configDrm, AdvertisingUtils advertisingUtils,
                   AdvertisingFetcher advertisingFetcher, String shieldApiKey,
                   Map<String, List<String>> shieldApiKeyModelOverrides,
                   Map<String, String> shieldParamsOverrides) {
        super(client, moshi);
        this.application = application;
        this.partner = partner;
        this.platform = platform;
        this.shieldApiKey = shieldApiKey;
        this.shieldApiKeyModelOverrides = shieldApiKeyModelOverrides;
        this.configurationUtils = configurationUtils;
        this.configDrm = configDrm;
        this.advertisingUtils = advertisingUtils;
        this.advertisingFetcher = advertisingFetcher;
        this.shieldParamsOverrides = shieldParamsOverrides;
        // Defer postpones building the NonceLoader until the first subscription, and the cache
        // replays that single instance to every later subscriber, so one loader serves all
        // requests. It is built on the main thread with storage disallowed in its consent
        // settings.
        this.nonceLoaderSingle = Single
                .defer(() -> Single.just(new NonceLoader(application, ConsentSettings.builder()
                        .allowStorage(false).build())))
                .toObservable()
                .cacheWithInitialCapacity(1)
                .singleOrError()
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    void requestStartSession(Airing airing, String token, String resource, AdvertisingData advertisingData, SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback, CookieFetcherCallback<StartSessionResponse> fetcherCallback) {
        LOGD(TAG, "Request Start Session");

        // Same flow as the IP-auth variant, differing only in the token type string sent.
        requestStartSession(airing, token, TokenType.ADOBEPASS.value, resource, advertisingData, sessionAffiliateAnalyticsCallback, fetcherCallback);
    }

    void requestStartIpAuthSession(Airing airing, String token, String resource, AdvertisingData advertisingData, SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback, CookieFetcherCallback<StartSessionResponse> fetcherCallback) {
        LOGD(TAG, "Request Start IP Auth Session");

        requestStartSession(airing, token, TokenType.DEVICE.value, resource, advertisingData, sessionAffiliateAnalyticsCallback, fetcherCallback);
    }

    @SuppressLint("CheckResult")
    void requestMaintainSession(String sourceUrl, String sessionToken, boolean dssSession, CookieFetcherCallback<MaintainSessionResponse> fetcherCallback) {
        LOGD(TAG, "Request Maintain Session");

        // HttpUrl.parse returns null for an unparseable URL; the caller then gets onFailure and no
        // request is sent.
        HttpUrl url = HttpUrl.parse(sourceUrl);
        if (url == null) {
            LOGE(TAG, "Request Maintain Session: Source url null or mal-formed");
            fetcherCallback.onFailure();
            return;
        }
        // The parsed URL is read for its query parameters while the builder made from it has them
        // stripped, so both are passed.
        requestMaintainSession(url, url.newBuilder(), sessionToken, dssSession, fetcherCallback);
    }

    @SuppressLint("CheckResult")
    private void requestStartSession(Airing airing,
                                     String token, String tokenType, String resource,
                                     final AdvertisingData advertisingData,
                                     final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                                     final CookieFetcherCallback<StartSessionResponse> fetcherCallback) {

        LOGD(TAG, "Request Start Session: Token Type: "+tokenType);

        final HttpUrl url = HttpUrl.parse(airing.sourceUrl());
        if (url == null) {
            LOGE(TAG, "Request Start Session: Source url null or mal-formed");
            fetcherCallback.onFailure();
            return;
        }
        // This builder is captured by both async branches below, and finalizeFormFields later
        // mutates it.
        final HttpUrl.Builder builder = url.newBuilder();

        // Both the success and the error branch go on to send the request, so a failed ID or nonce
        // lookup never blocks session start. On error an all-zero advertising ID and an empty
        // nonce are sent.
        buildAdvertisingIdAndPalNonceData(advertisingData)
                .subscribe(new Consumer<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> pair) throws Exception {
                        requestStartSession(url, builder, token, tokenType, resource,
                                pair.first, pair.second, advertisingData, sessionAffiliateAnalyticsCallback, fetcherCallback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        requestStartSession(url, builder, token, tokenType, resource,
                                "00000000-0000-0000-0000-000000000000", "", advertisingData,
                                sessionAffiliateAnalyticsCallback, fetcherCallback);

                    }
                });
    }

    /**
     * Assembles and posts the start-session form once the advertising ID and nonce are known.
     */
    private void requestStartSession(HttpUrl url, HttpUrl.Builder urlBuilder,
                                     String token, String tokenType, String resource,
                                     String advertisingId, String palNonce,
                                     AdvertisingData advertisingData,
                                     SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                                     CookieFetcherCallback<StartSessionResponse> fetcherCallback) {
        // Token and resource are Base64-encoded with NO_WRAP so no line breaks enter the form
        // value; for example the token "abc" is sent as "YWJj".
        final FormBody.Builder builder = new FormBody.Builder()
                .add(FORM_PARAM_PARTNER, partner)
                .add(FORM_PARAM_PLATFORM, platform)
                .add(FORM_PARAM_AD_ID, advertisingId)
                .add(FORM_PARAM_VERSION, FORM_PARAM_VALUE_VERSION)
                .add(FORM_PARAM_TOKEN, Base64.encodeToString(token.getBytes(), Base64.NO_WRAP))
                .add(FORM_PARAM_TOKEN_TYPE, tokenType)
                .add(FORM_PARAM_RESOURCE, Base64.encodeToString(resource.getBytes(), Base64.NO_WRAP));

        // A forced location applies only when both preference values are non-empty; with just one
        // set, the device location is used instead.
        String forceLat = configurationUtils.retrievePreference("location_latitude");
        String forceLong = configurationUtils.retrievePreference("location_longitude");

        if (!TextUtils.isEmpty(forceLat) && !TextUtils.isEmpty(forceLong)) {
            LOGD(TAG, "Found Forced Location [latitude=" + forceLat + ", longitude=" + forceLong + "]");
            builder.add(FORM_PARAM_LATITUDE, forceLat)
                    .add(FORM_PARAM_LONGITUDE, forceLong);
        } else {
			LOGD(TAG, "Did Not Find Forced Location");
            try {
                // The network provider's cached fix may be null, in which case no coordinates are
                // sent. A missing location permission raises SecurityException, which is caught so
                // the request still goes out without them.
                final LocationManager locationManager = (LocationManager) application.getSystemService(
                        Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    final Location location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        builder.add(FORM_PARAM_LONGITUDE, String.valueOf(location.getLongitude()))
                                .add(FORM_PARAM_LATITUDE, String.valueOf(location.getLatitude()));
                    }
                }
            } catch (SecurityException se) {
                LOGD(TAG, "Unable to access latitude and longitude: User denied permission");
            }
        }

        finalizeFormFields(url, builder, urlBuilder);

        // Advertising fields are added only with advertising data present; the ID and nonce may be
        // empty strings here.
        if (advertisingData != null) {
            advertisingUtils.populateFormFields(builder, advertisingData, advertisingId, sessionAffiliateAnalyticsCallback, palNonce);
        }

        // Posts to the stripped URL, with null for the two trailing arguments that the shield
        // request fills with a bearer header and a stored IP address.
        requestRawPostResponse(urlBuilder.toString(), builder
                .build(), true, new ResponseFetcherCallback<>(StartSessionResponse.class, fetcherCallback), null, null);
    }

    /**
     * Same asynchronous ID-and-nonce step as session start, taking a TokenType and entitlements
     * string for the shield body.
     */
    @SuppressLint("CheckResult")
    void requestShield(Airing airing, String token, TokenType tokenType, String resource,
                       final AdvertisingData advertisingData,
                       final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                       final CookieFetcherCallback<ShieldResponse> fetcherCallback,
                       String tempEntitlements) {

        LOGD(TAG, "Request Shield");

        final HttpUrl url = HttpUrl.parse(airing.sourceUrl());
        if (url == null) {
            LOGE(TAG, "Request Shield: Source url null or mal-formed");
            fetcherCallback.onFailure();
            return;
        }

        final HttpUrl.Builder urlBuilder = url.newBuilder();

        buildAdvertisingIdAndPalNonceData(advertisingData)
                .subscribe(new Consumer<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> pair) throws Exception {
                        requestShield(url, urlBuilder, token, tokenType, resource,
                                pair.first, pair.second, advertisingData,
                                sessionAffiliateAnalyticsCallback, fetcherCallback, tempEntitlements);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        requestShield(url, urlBuilder, token, tokenType, resource,
                                "00000000-0000-0000-0000-000000000000", "", advertisingData,
                                sessionAffiliateAnalyticsCallback, fetcherCallback, tempEntitlements);
                    }
                });
    }

    /**
     * The VOD shield request posts an empty form and keeps the authorization URL's query
     * parameters in place, adding only the API key. It also passes the stored IP address.
     */
    void requestShieldForVod(VOD vod, CookieFetcherCallback<ShieldResponse> fetcherCallback) {
        LOGD(TAG, "Request Shield for VOD");
        final HttpUrl url = HttpUrl.parse(vod.normalSource.authorizationUrl);
        if (url == null) {
            LOGE(TAG, "Request Shield: Source url null or mal-formed");
            fetcherCallback.onFailure();
            return;
        }

        final HttpUrl.Builder urlBuilder = url.newBuilder();
        // setQueryParameter replaces any apikey already present in the URL.
        populateShieldApiKey(urlBuilder);

        final String ipAddress = configurationUtils.retrievePreference("ip_address");

        requestRawPostResponse(urlBuilder.toString(), new FormBody.Builder().build(), true,
                new ResponseFetcherCallback<>(ShieldResponse.class, fetcherCallback), null, ipAddress);
    }

    private void requestShield(HttpUrl url, final HttpUrl.Builder builder, String token, TokenType tokenType,
                               String resource, String advertisingId, String palNonce,
                               final AdvertisingData advertisingData,
                               final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                               final CookieFetcherCallback<ShieldResponse> fetcherCallback, String tempEntitlements) {
        LOGD(TAG, "Request Shield");

        final FormBody.Builder formBuilder = new FormBody.Builder()
                .add(FORM_PARAM_AD_ID, advertisingId);

        // DSS sends the raw token as sessionToken. JWT puts nothing in the body because it is sent
        // as a bearer value below. Any other type sends the Base64 token and resource as Adobe
        // fields.
        if(tokenType == TokenType.DSS)
            formBuilder.add(FORM_PARAM_SESSION_TOKEN, token);
        else if (tokenType != TokenType.JWT){
            formBuilder.add(FORM_PARAM_ADOBE_TOKEN, Base64.encodeToString(token.getBytes(), Base64.NO_WRAP))
                    .add(FORM_PARAM_ADOBE_RESOURCE, Base64.encodeToString(resource.getBytes(), Base64.NO_WRAP));
        }

        populateShieldDrmField(formBuilder);

        String forceLat = configurationUtils.retrievePreference("location_latitude");
        String forceLong = configurationUtils.retrievePreference("location_longitude");

        if (!TextUtils.isEmpty(forceLat) && !TextUtils.isEmpty(forceLong)) {
            LOGD(TAG, "Found Forced Location [latitude=" + forceLat + ", longitude=" + forceLong + "]");
            formBuilder.add(FORM_PARAM_LATITUDE, forceLat)
                    .add(FORM_PARAM_LONGITUDE, forceLong);
        } else {
            LOGD(TAG, "Did Not Find Forced Location");
            try {
                final LocationManager locationManager = (LocationManager) application.getSystemService(
                        Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    final Location location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        formBuilder.add(FORM_PARAM_LONGITUDE, String.valueOf(location.getLongitude()))
                                .add(FORM_PARAM_LATITUDE, String.valueOf(location.getLatitude()));
                    }
                }
            } catch (SecurityException se) {
                LOGD(TAG, "Unable to access latitude and longitude: User denied permission");
            }
        }

        // tempEntitlements must be non-null; an empty string omits the field.
        if (!tempEntitlements.isEmpty()){
            formBuilder.add(FORM_PARAM_ENTITLEMENTS, tempEntitlements);
        }

        // The callback must return a non-null abbreviation; an empty one omits authp.
        if (!sessionAffiliateAnalyticsCallback.affiliateAbbreviation().isEmpty()) {
            formBuilder.add(FORM_PARAM_AUTHP, sessionAffiliateAnalyticsCallback.affiliateAbbreviation());
        }

        // FormBody.Builder appends rather than replaces, so an override whose key matches an
        // earlier field adds a second value for it.
        if ( shieldParamsOverrides != null ){
            shieldParamsOverrides.forEach((key, value) -> {
                if ( !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) ){
                    formBuilder.add(key, value);
                }
            });
        }

        finalizeFormFields(url, formBuilder, builder);
        if (advertisingData != null) {
            advertisingUtils.populateFormFields(formBuilder, advertisingData, advertisingId, sessionAffiliateAnalyticsCallback, palNonce);
        }

        // This must follow finalizeFormFields, which strips every URL query parameter. Otherwise
        // an apikey set earlier would be moved into the body and removed from the URL.
        populateShieldApiKey(builder);

        final String ipAddress = configurationUtils.retrievePreference("ip_address");

        String authToken = null;
        // Only JWT produces a bearer value; every other type leaves it null.
        if(tokenType == TokenType.JWT){
            authToken = String.format(BEARER_HEADER,token);
            LOGD(TAG, "Token type = JWT and clientIpAddress = " + ipAddress);
        }

        requestRawPostResponse(builder.toString(), formBuilder.build(), true,
                new ResponseFetcherCallback<>(ShieldResponse.class, fetcherCallback), authToken, ipAddress);
    }

    /**
     * DSS sessions send everything as URL query parameters with the raw session token and no body.
     * Other sessions post a form and move the URL's query parameters into it. The token is not
     * Base64-encoded in either branch.
     */
    private void requestMaintainSession(HttpUrl url, HttpUrl.Builder builder, String sessionToken,
                                        boolean dssSession, CookieFetcherCallback<MaintainSessionResponse> fetcherCallback) {
        if(dssSession) {
            // setQueryParameter overwrites any same-named parameters already in the source URL.
            builder.setQueryParameter(FORM_PARAM_PARTNER, partner)
                    .setQueryParameter(FORM_PARAM_PLATFORM, platform)
                    .setQueryParameter(FORM_PARAM_VERSION, FORM_PARAM_VALUE_VERSION)
                    .setQueryParameter(FORM_PARAM_TOKEN, sessionToken);
            requestRawResponse(builder.toString(), true, new ResponseFetcherCallback<>(MaintainSessionResponse.class, fetcherCallback));
        } else {
            final FormBody.Builder formBuilder = new FormBody.Builder()
                    .add(FORM_PARAM_PARTNER, partner)
                    .add(FORM_PARAM_PLATFORM, platform)
                    .add(FORM_PARAM_VERSION, FORM_PARAM_VALUE_VERSION)
                    .add(FORM_PARAM_TOKEN, sessionToken);
            finalizeFormFields(url, formBuilder, builder);
            requestRawPostResponse(builder.toString(), formBuilder.build(), true,
                    new ResponseFetcherCallback<>(MaintainSessionResponse.class, fetcherCallback), null, null);
        }
    }

    /**
     * The first override listing this device's Build.MODEL decides alone, even when disabled. For
     * example, a disabled override for model X means X sends no DRM field even if the default is
     * enabled. With a null configDrm nothing is added.
     */
    private void populateShieldDrmField(final FormBody.Builder builder) {
        if (configDrm != null) {
            if (configDrm.overrides != null) {
                for (ConfigResponse.ConfigDrm.ConfigDrmOverride override : configDrm.overrides) {
                    if (override != null && override.models != null && override.models.contains(Build.MODEL)) {
                        setFormField(builder, override.enabled, override.paramKey, override.paramValue);
                        return;
                    }
                }
            }
            setFormField(builder, configDrm.enabled, configDrm.paramKey, configDrm.paramValue);
        }
    }

    /**
     * Uses the key of the first entry whose model list contains Build.MODEL and whose key is
     * non-empty; otherwise the default shieldApiKey. Which entry comes first follows the map's
     * iteration order.
     */
    private void populateShieldApiKey(final HttpUrl.Builder builder) {
        if (shieldApiKeyModelOverrides != null) {
            for (Map.Entry<String, List<String>> entry : shieldApiKeyModelOverrides.entrySet()) {
                if (entry != null && entry.getValue() != null && entry.getValue().contains(Build.MODEL) && !TextUtils.isEmpty(entry.getKey())) {
                    builder.setQueryParameter(FORM_PARAM_API_KEY, entry.getKey());
                    return;
                }
            }
        }
        builder.setQueryParameter(FORM_PARAM_API_KEY, shieldApiKey);
    }

    /**
     * queryParameter returns only the first value for a name, so for "?a=1&a=2" only a=1 reaches
     * the body. Every name is still removed from the URL, including those with empty values.
     */
    private static void finalizeFormFields(HttpUrl url, final FormBody.Builder builder,
                                           final HttpUrl.Builder urlBuilder) {
        for (String key : url.queryParameterNames()) {
            final String value = url.queryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                builder.add(key, value);
            }
            urlBuilder.removeAllQueryParameters(key);
        }
    }

    /**
     * Adds the field only when it is enabled and both key and value are non-empty.
     */
    private static void setFormField(final FormBody.Builder builder, boolean enabled, String key, String value) {
        if (enabled && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.add(key, value);
        }
    }

    /**
     * Without PAL consent it returns two empty strings at once and fetches nothing. Otherwise it
     * zips the advertising ID, fetched on the io scheduler with errors turned into "", with a
     * nonce generated on the computation scheduler. A nonce failure fails the zip, and the
     * caller's error branch runs.
     */
    private Single<Pair<String, String>> buildAdvertisingIdAndPalNonceData(final AdvertisingData advertisingData) {
        if (!AdvertisingUtils.gdprConsentGiven(advertisingData, PARAM_CUSTOM_KEY_GDPR_PAL)) {
            return Single.just(new Pair<>("", ""));
        }

        final Single<String> advertisingIdSingle = advertisingFetcher.fetchAdvertisingId()
                .onErrorReturnItem("")
                .subscribeOn(Schedulers.io());

        final Single<String> palNonceSingle = nonceLoaderSingle
                .flatMap(new Function<NonceLoader, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(NonceLoader nonceLoader) throws Exception {
                        return advertisingUtils.generatePalNonce(nonceLoader, advertisingData)
                                .subscribeOn(Schedulers.computation());
                    }
                });

        return Single.zip(advertisingIdSingle, palNonceSingle, new BiFunction<String, String, Pair<String, String>>() {
            @Override
            public Pair<String, String> apply(String advertisingId, String palNonce) {
                return Pair.create(advertisingId, palNonce);
            }
        });
    }

    /**
     * Adapts a raw OkHttp response into the typed CookieFetcherCallback, passing along the parsed
     * body, the request URL and the rewritten cookies.
     */
    private class ResponseFetcherCallback<T> implements FetcherCallback<Response> {
        private final Class<T> clazz;
        private final CookieFetcherCallback<T> cookieFetcherCallback;

        ResponseFetcherCallback(Class<T> clazz, CookieFetcherCallback<T> fetcherCallback) {
            this.clazz = clazz;
            this.cookieFetcherCallback = fetcherCallback;
        }

        @Override
        public void onSuccess(final Call call, final Response response) throws IOException {
            LOGD(TAG, "Request Start Session: Raw Response Received");

            List<String> cookies = new ArrayList<>();

            // Capitalizes the first occurrence of each attribute name, so "sid=1; domain=.x;
            // path=/" becomes "sid=1; Domain=.x; Path=/".
            for (String header : response.headers(SET_COOKIE_HEADER)) {
                cookies.add(header.replaceFirst("domain", "Domain")
                        .replaceFirst("path", "Path")
                        .replaceFirst("expires", "Expires"));
            }

            if (response.body() != null) {
                try {
                    // The body is parsed straight from its stream and closed in finally even when
                    // parsing throws. The IOException then propagates to the caller.
                    cookieFetcherCallback.onSuccess(mMoshi.adapter(clazz) .fromJson(response.body().source()), call.request().url().toString(), cookies);
                } finally {
                    response.close();
                }
            } else {
                // A response without a body is reported as failure.
                cookieFetcherCallback.onFailure();
            }
        }

        @Override
        public void onFailure() {
            LOGE(TAG, "Request Start Session: Raw Response Failure");

            cookieFetcherCallback.onFailure();
        }
    }
}
