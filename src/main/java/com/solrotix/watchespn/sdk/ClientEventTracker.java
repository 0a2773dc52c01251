/*
 * Sends analytics events about authentication and stream limits as JSON posts to an events
 * endpoint. Each public track method returns at once when the tracker was built disabled.
 * Otherwise it builds one BaseBody subclass from the Configure values, the app version read once
 * in the constructor and the current swid, then enqueues an asynchronous Retrofit call. Every body
 * carries an eventType and action pair plus device and app fields computed in BaseBody. Responses
 * and failures are only logged, so callers get no result and nothing is retried.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

public class ClientEventTracker extends BaseFetcher {

    /**
     * Error type sent by the four-argument trackStreamLimitErrorEvent overload, which takes no
     * error type from its caller.
     */
    public static final String STREAM_LIMIT_OTHER_ERROR = "other";
    /**
     * Stored as the app version when the package manager cannot find this package.
     */
    public static final String UNKNOWN_VERSION = "unknown";
    /**
     * Filler for affiliate, userId and swid. The authentication events pass it directly, and
     * BaseBody puts it in place of any null or empty value.
     */
    public static final String DEFAULT_NONE = "none";

    /**
     * Constant devicePlatform value copied into every body.
     */
    static final String DEVICE_PLATFORM = "android";

    /**
     * Event types group the actions: provider list, authenticating and login success are
     * Authentication events, while start, limit and error are StreamLimit events.
     */
    static final String EVENT_TYPE_AUTHENTICATION = "Authentication";
    static final String EVENT_TYPE_STREAM_LIMIT = "StreamLimit";

    static final String ACTION_PROVIDER_LIST = "providerList";
    static final String ACTION_AUTHENTICATING = "authenticating";
    static final String ACTION_LOGIN_SUCCESS = "loginSuccess";
    static final String ACTION_STREAM_START = "start";
    static final String ACTION_STREAM_LIMIT = "limit";
    static final String ACTION_STREAM_ERROR = "error";

    static final String TAG = LogUtils.makeLogTag(ClientEventTracker.class);

    /**
     * Supplies the device category and the partner, which is sent in the appName field. Both are
     * read again at each track call, not cached.
     */
    private final Configure configure;
    private final ClientEventService mClientEventService;
    private final SwidManager mSwidManager;
    /**
     * Account id and insert key go out on every call: the id as the URL path segment and the key
     * as the X-Insert-Key header.
     */
    private final String mAccountId;
    private final String mInsertKey;
    private final String mAppVersion;
    /**
     * Fixed at construction; when false, every track method does nothing, with no network call and
     * no log.
     */
    private final boolean mEnabled;

    public ClientEventTracker(Application application, Configure configure,
        OkHttpClient okHttpClient, Moshi moshi, SwidManager swidManager, boolean enabled,
        String baseUrl, String accountId, String insertKey) {

        // BaseFetcher receives the same client and Moshi, while the Retrofit service below is
        // built separately from them.
        super(okHttpClient, moshi);
        this.configure = configure;
        this.mAccountId = accountId;
        this.mInsertKey = insertKey;
        this.mSwidManager = swidManager;

        String appVersion;
        try {
            // versionName is read once here, so track calls do not query the package manager each
            // time.
            appVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOGE(TAG, "Error Getting Application Version", e);
            appVersion = UNKNOWN_VERSION;
        }

        this.mAppVersion = appVersion;
        this.mEnabled = enabled;

        // Retrofit client that shares the caller's OkHttpClient and Moshi, so bodies are
        // serialized with that Moshi instance; baseUrl must be a URL the Retrofit builder accepts.
        mClientEventService = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(ClientEventService.class);
    }

    /**
     * Reports the start action of the StreamLimit event; affiliate and userId may be null or empty
     * and are then sent as none.
     */
    public void trackStreamLimitStartEvent(String affiliate, String userId) {
        if (mEnabled) {
            // getSwid is called for each event, so the body carries the swid as it is at send
            // time, not at construction.
            StreamStartBody streamStartBody =
                new StreamStartBody(configure.clientReportingDeviceCategory(),
                    configure.configPartner(), mAppVersion, affiliate, userId, mSwidManager.getSwid());

            // enqueue returns at once; onResponse only logs whether the HTTP status was
            // successful, and a transport error reaches onFailure.
            mClientEventService.streamStart(mInsertKey, mAccountId, streamStartBody)
                .enqueue(new Callback<ClientEventResponse>() {
                    @Override
                    public void onResponse(Call<ClientEventResponse> call, Response<ClientEventResponse> response) {
                        LOGD(TAG, "Track Stream Limit Start Event Response Received: " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ClientEventResponse> call, Throwable t) {
                        LOGE(TAG, "Track Stream Limit Start Event Response Failure", t);
                    }
                });
        }
    }

    /**
     * userInitiated is sent as the logout field, as the text "true" or "false".
     */
    public void trackStreamLimitEvent(boolean userInitiated, String affiliate, String userId) {
        if (mEnabled) {
            StreamLimitBody streamLimitBody =
                new StreamLimitBody(configure.clientReportingDeviceCategory(),
                    configure.configPartner(), mAppVersion, affiliate, userId, mSwidManager.getSwid(), userInitiated);

            mClientEventService.streamLimit(mInsertKey, mAccountId, streamLimitBody)
                .enqueue(new Callback<ClientEventResponse>() {
                    @Override
                    public void onResponse(Call<ClientEventResponse> call, Response<ClientEventResponse> response) {
                        LOGD(TAG, "Track Stream Limit Event Response Received: " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ClientEventResponse> call, Throwable t) {
                        LOGE(TAG, "Track Stream Limit Event Response Failure", t);
                    }
                });
        }
    }

    /**
     * Convenience overload that reports the error type as other.
     */
    public void trackStreamLimitErrorEvent(String affiliate, String userId,
        boolean fakeResponse, boolean mvpdResponse) {

        trackStreamLimitErrorEvent(STREAM_LIMIT_OTHER_ERROR, affiliate, userId,
            fakeResponse, mvpdResponse);
    }

    /**
     * fakeResponse is sent as the degraded field and mvpdResponse as errorLimitReached, both as
     * JSON booleans.
     */
    public void trackStreamLimitErrorEvent(String error, String affiliate,
        String userId, boolean fakeResponse, boolean mvpdResponse) {

        if (mEnabled) {
            StreamErrorBody streamErrorBody =
                new StreamErrorBody(configure.clientReportingDeviceCategory(), configure.configPartner(),
                    mAppVersion, affiliate, userId, mSwidManager.getSwid(), error, fakeResponse, mvpdResponse);

            mClientEventService.streamError(mInsertKey, mAccountId, streamErrorBody)
                .enqueue(new Callback<ClientEventResponse>() {
                    @Override
                    public void onResponse(Call<ClientEventResponse> call, Response<ClientEventResponse> response) {
                        LOGD(TAG, "Track Stream Limit Event Error Response Received: " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ClientEventResponse> call, Throwable t) {
                        LOGE(TAG, "Track Stream Limit Event Error Response Failure", t);
                    }
                });
        }
    }

    /**
     * Reports that the provider list was shown; no affiliate or user is known at this point, so
     * both are sent as none.
     */
    public void trackProviderListEvent() {
        if (mEnabled) {
            ProviderListBody providerListBody =
                new ProviderListBody(configure.clientReportingDeviceCategory(), configure.configPartner(),
                    mAppVersion, DEFAULT_NONE, DEFAULT_NONE, mSwidManager.getSwid());

            mClientEventService.providerList(mInsertKey, mAccountId, providerListBody)
                .enqueue(new Callback<ClientEventResponse>() {
                    @Override
                    public void onResponse(Call<ClientEventResponse> call, Response<ClientEventResponse> response) {
                        LOGD(TAG, "Track Provider List Response Received: " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ClientEventResponse> call, Throwable t) {
                        LOGE(TAG, "Track Provider List Response Failure", t);
                    }
                });
        }
    }

    /**
     * Same shape as the provider list event, with the authenticating action.
     */
    public void trackAuthenticatingEvent() {
        if (mEnabled) {
            AuthenticatingBody authenticatingBody =
                new AuthenticatingBody(configure.clientReportingDeviceCategory(), configure.configPartner(),
                    mAppVersion, DEFAULT_NONE, DEFAULT_NONE, mSwidManager.getSwid());

            mClientEventService.authenticating(mInsertKey, mAccountId, authenticatingBody)
                .enqueue(new Callback<ClientEventResponse>() {
                    @Override
                    public void onResponse(Call<ClientEventResponse> call, Response<ClientEventResponse> response) {
                        LOGD(TAG, "Track Authenticating Response Received: " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ClientEventResponse> call, Throwable t) {
                        LOGE(TAG, "Track Authenticating Response Failure", t);
                    }
                });
        }
    }

    /**
     * Only the affiliate is known at login success, so userId is always none for this event.
     */
    public void trackLoginSuccessEvent(String affiliate) {
        if (mEnabled) {
            LoginSuccessBody loginSuccessBody =
                new LoginSuccessBody(configure.clientReportingDeviceCategory(), configure.configPartner(),
                    mAppVersion, affiliate, DEFAULT_NONE, mSwidManager.getSwid());

            mClientEventService.loginSuccess(mInsertKey, mAccountId, loginSuccessBody)
                .enqueue(new Callback<ClientEventResponse>() {
                    @Override
                    public void onResponse(Call<ClientEventResponse> call, Response<ClientEventResponse> response) {
                        LOGD(TAG, "Track Login Success Response Received: " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ClientEventResponse> call, Throwable t) {
                        LOGE(TAG, "Track Login Success Response Failure", t);
                    }
                });
        }
    }

    /********************* Model ****************************/

    private interface ClientEventService {
        /**
         * All six methods post to the same events path under the account id. They differ only in
         * body type, and the receiver tells events apart by the eventType and action fields inside
         * the body.
         */
        @Headers("Content-Type: application/json")
        @POST("{newRelicAccountId}/events")
        Call<ClientEventResponse> streamStart(
            @Header("X-Insert-Key") String key,
            @Path("newRelicAccountId") String accountId,
            @Body StreamStartBody body);

        @Headers("Content-Type: application/json")
        @POST("{newRelicAccountId}/events")
        Call<ClientEventResponse> streamLimit(
            @Header("X-Insert-Key") String key,
            @Path("newRelicAccountId") String accountId,
            @Body StreamLimitBody body);

        @Headers("Content-Type: application/json")
        @POST("{newRelicAccountId}/events")
        Call<ClientEventResponse> streamError(
            @Header("X-Insert-Key") String key,
            @Path("newRelicAccountId") String accountId,
            @Body StreamErrorBody body);

        @Headers("Content-Type: application/json")
        @POST("{newRelicAccountId}/events")
        Call<ClientEventResponse> providerList(
            @Header("X-Insert-Key") String key,
            @Path("newRelicAccountId") String accountId,
            @Body ProviderListBody body);

        @Headers("Content-Type: application/json")
        @POST("{newRelicAccountId}/events")
        Call<ClientEventResponse> authenticating(
            @Header("X-Insert-Key") String key,
            @Path("newRelicAccountId") String accountId,
            @Body AuthenticatingBody body);

        @Headers("Content-Type: application/json")
        @POST("{newRelicAccountId}/events")
        Call<ClientEventResponse> loginSuccess(
            @Header("X-Insert-Key") String key,
            @Path("newRelicAccountId") String accountId,
            @Body LoginSuccessBody body);
    }

    /**
     * Decoding target for the response; the callbacks never read it.
     */
    private static class ClientEventResponse {
        public boolean success;
    }

    /**
     * Common fields of every event; the Moshi converter writes these fields, plus any a subclass
     * adds, as the JSON body.
     */
    private static abstract class BaseBody {
        private final String eventType;
        private final String action;
        private final String deviceCategory;
        private final String devicePlatform;
        private final String deviceModel;
        private final String deviceOsVersion;
        private final String appName;
        private final String appVersion;
        private final String affiliate;
        private final String userId;
        private final String swid;

        /**
         * Device platform, model and OS version are not passed in; they are computed here from
         * constants and Build values.
         */
        public BaseBody(String eventType, String action, String deviceCategory,
            String appName, String appVersion, String affiliate, String userId, String swid) {

            this.eventType = eventType;
            this.action = action;
            this.deviceCategory = deviceCategory;
            this.devicePlatform = DEVICE_PLATFORM;
            this.deviceModel = getDeviceModel();
            // String.valueOf turns a null release into the text null rather than leaving the field
            // null.
            this.deviceOsVersion = String.valueOf(Build.VERSION.RELEASE);
            this.appName = appName;
            this.appVersion = appVersion;
            // TextUtils.isEmpty treats null and "" alike, so an affiliate of "" or null is sent as
            // none; the same holds for userId and swid.
            this.affiliate = !TextUtils.isEmpty(affiliate) ? affiliate : DEFAULT_NONE;
            this.userId = !TextUtils.isEmpty(userId) ? userId : DEFAULT_NONE;
            this.swid = !TextUtils.isEmpty(swid) ? swid : DEFAULT_NONE;
        }

        /**
         * Avoids repeating the maker when the model already starts with it: manufacturer "acme"
         * with model "X1" gives "Acme X1". The check is case-sensitive, so manufacturer "acme"
         * with model "Acme X1" gives "Acme Acme X1".
         */
        private static String getDeviceModel() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                return capitalizeRemoteDeviceString(model);
            } else {
                return capitalizeRemoteDeviceString(manufacturer) + " " + model;
            }
        }

        /**
         * Upper-cases only the first character and leaves the rest, so "pixel 5" becomes "Pixel
         * 5"; null or empty input gives an empty string.
         */
        private static String capitalizeRemoteDeviceString(String str) {
            if (str == null || str.length() == 0) {
                return "";
            }
            char first = str.charAt(0);
            if (Character.isUpperCase(first)) {
                return str;
            } else {
                return Character.toUpperCase(first) + str.substring(1);
            }
        }
    }

    /**
     * Body for the start action; it adds no fields.
     */
    private static class StreamStartBody extends BaseBody {

        public StreamStartBody(String deviceCategory, String appName, String appVersion,
            String affiliate, String userId, String swid) {

            super(EVENT_TYPE_STREAM_LIMIT, ACTION_STREAM_START, deviceCategory, appName, appVersion, affiliate, userId, swid);
        }
    }

    /**
     * Adds a logout field stored as a String, so it is serialized as quoted text rather than a
     * JSON boolean.
     */
    private static class StreamLimitBody extends BaseBody {
        private final String logout;

        public StreamLimitBody(String deviceCategory, String appName, String appVersion,
            String affiliate, String userId, String swid, boolean logout) {

            super(EVENT_TYPE_STREAM_LIMIT, ACTION_STREAM_LIMIT, deviceCategory, appName, appVersion, affiliate, userId, swid);
            this.logout = String.valueOf(logout);
        }
    }

    /**
     * Adds the error type and two boolean flags; errorType gets no default, so a null error type
     * passed to the five-argument tracker stays null.
     */
    private static class StreamErrorBody extends BaseBody {
        private final String errorType;
        private final boolean degraded;
        private final boolean errorLimitReached;

        public StreamErrorBody(String deviceCategory, String appName, String appVersion,
            String affiliate, String userId, String swid, String errorType, boolean degraded,
            boolean errorLimitReached) {

            super(EVENT_TYPE_STREAM_LIMIT, ACTION_STREAM_ERROR, deviceCategory, appName, appVersion, affiliate, userId, swid);
            this.errorType = errorType;
            this.degraded = degraded;
            this.errorLimitReached = errorLimitReached;
        }
    }

    /**
     * The three authentication bodies add no fields and differ from one another only in their
     * action.
     */
    private static class ProviderListBody extends BaseBody {

        public ProviderListBody(String deviceCategory, String appName, String appVersion,
            String affiliate, String userId, String swid) {

            super(EVENT_TYPE_AUTHENTICATION, ACTION_PROVIDER_LIST, deviceCategory, appName, appVersion, affiliate, userId, swid);
        }
    }

    private static class AuthenticatingBody extends BaseBody {
        public AuthenticatingBody(String deviceCategory, String appName, String appVersion,
            String affiliate, String userId, String swid) {

            super(EVENT_TYPE_AUTHENTICATION, ACTION_AUTHENTICATING, deviceCategory, appName, appVersion, affiliate, userId, swid);
        }
    }

    private static class LoginSuccessBody extends BaseBody {

        public LoginSuccessBody(String deviceCategory, String appName, String appVersion,
            String affiliate, String userId, String swid) {

            super(EVENT_TYPE_AUTHENTICATION, ACTION_LOGIN_SUCCESS, deviceCategory, appName, appVersion, affiliate, userId, swid);
        }
    }
}
