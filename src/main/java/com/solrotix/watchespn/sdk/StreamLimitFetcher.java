/*
 * Talks to a stream-limiting service. It registers a stream for an account, lists the account's
 * active streams and sends heartbeat events. Retrofit builds the two REST calls on the given base
 * URL using the shared client and Moshi instance, and adds the context and programmer fixed at
 * construction. Heartbeats go through the base class's postEmpty to a caller-supplied URL. Every
 * call is asynchronous: an HTTP error reports its status code, and a transport failure calls the
 * no-argument onFailure.
 */
package com.solrotix.watchespn.sdk;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

import com.squareup.moshi.Moshi;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Handles Stream Limit Interactions
 */
class StreamLimitFetcher extends BaseFetcher {
    static final String TAG = LogUtils.makeLogTag(StreamLimitFetcher.class);

    private final StreamLimitService mStreamLimitService;
    /**
     * Context and programmer are set once per instance and sent with both REST calls.
     */
    private final String mContext;
    private final String mProgrammer;

    private static final String HEARTBEAT_ALIVE = "alive";
    private static final String HEARTBEAT_STOP = "stop";

    StreamLimitFetcher(final OkHttpClient client, final Moshi moshi, final String baseUrl, final String context, final String programmer) {
        super(client, moshi);

        mContext = context;
        mProgrammer = programmer;
        // Built on the same OkHttpClient and Moshi given to the base fetcher, so REST calls and
        // heartbeats share one client configuration.
        mStreamLimitService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(StreamLimitService.class);
    }

    void initializeSession(final String mvpd, final String token, final SessionInitializationCallback callback) {
        LOGD(TAG, "Initialize Session");

        // POST to the streams path; the token fills the account segment and programmer goes as a
        // form field.
        mStreamLimitService.initializeSession(mContext, mvpd, token, mProgrammer).enqueue(new Callback<SessionInitiationResponse>() {

            @Override
            public void onResponse(final Call<SessionInitiationResponse> call, final Response<SessionInitiationResponse> response) {
                LOGD(TAG, "Initialize Session: Response Received: " + response.isSuccessful());

                // Only 2xx responses pass the body on; Retrofit can hand back a null body on
                // success when the response has no content.
                if (response.isSuccessful()) {
                    callback.onSessionInitialize(response.body());
                } else {
                    LOGE(TAG, "Initialize Session: Response Received: Error Code: " + response.code());
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(final Call<SessionInitiationResponse> call, final Throwable t) {
                LOGE(TAG, "Initialize Session: Response Failure", t);
                // Network or conversion failures call the no-argument overload, which lets callers
                // tell them apart from HTTP error codes.
                callback.onFailure();
            }
        });
    }

    void streamStatus(final String mvpd, final String token, final StreamStatusCallback callback) {
        LOGD(TAG, "Stream Status");

        // GET on the same path with status=active and programmer as query parameters.
        mStreamLimitService.streamsStatus(mContext, mvpd, token, mProgrammer).enqueue(new Callback<StreamStatusResponse>() {

            @Override
            public void onResponse(final Call<StreamStatusResponse> call, final Response<StreamStatusResponse> response) {
                LOGD(TAG, "Stream Status: Response Received: " + response.isSuccessful());

                if (response.isSuccessful()) {
                    callback.onStreamStatus(response.body());
                } else {
                    LOGE(TAG, "Stream Status: Response Received: Error Code: " + response.code());
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(final Call<StreamStatusResponse> call, final Throwable t) {
                LOGE(TAG, "Stream Status: Response Failure", t);
                callback.onFailure();
            }
        });
    }

    void heartbeat(final String url, final boolean alive, final Runnable streamLimitingHeartbeatCallback) {
        LOGD(TAG, "Heartbeat: " + alive);

        // Replaces the first literal "{event}" in the URL: ".../{event}" with alive false becomes
        // ".../stop".
        postEmpty(url.replaceFirst("\\{event\\}", (alive ? HEARTBEAT_ALIVE : HEARTBEAT_STOP)), new okhttp3.Callback() {

            @Override
            public void onFailure(final okhttp3.Call call, final IOException e) {
                LOGE(TAG, "Heartbeat: Response Failure", e);
                // The callback runs on failure and on response alike, so it signals only that the
                // heartbeat finished.
                streamLimitingHeartbeatCallback.run();
            }

            @Override
            public void onResponse(final okhttp3.Call call, final okhttp3.Response response) {
                LOGD(TAG, "Heartbeat: Response Received");
                // The body is never read, so the response is closed to release its connection.
                response.close();
                streamLimitingHeartbeatCallback.run();
            }
        });
    }

    /**
     * Retrofit Service For Stream Limiting
     */
    private interface StreamLimitService {
        /**
         * Shared path template; accountID is marked encoded, so the token is inserted without
         * further percent-encoding and must already be URL-safe.
         */
        String SESSION_INITIATION = "{context}/{mvpd}/accounts/{accountID}/streams";

        @GET(SESSION_INITIATION + "?status=active")
        @Headers("Accept: application/json")
        Call<StreamStatusResponse> streamsStatus(
                @Path("context") final String context,
                @Path("mvpd") final String mvpd,
                @Path(value = "accountID", encoded = true) final String authToken,
                @Query("programmer") final String programmer
        );

        @POST(SESSION_INITIATION)
        @Headers("Accept: application/json")
        @FormUrlEncoded
        Call<SessionInitiationResponse> initializeSession(
                @Path("context") final String context,
                @Path("mvpd") final String mvpd,
                @Path(value = "accountID", encoded = true) final String authToken,
                @Field("programmer") final String programmer
        );
    }
}
