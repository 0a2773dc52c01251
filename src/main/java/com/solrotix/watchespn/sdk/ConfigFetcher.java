/*
 * Fetches the SDK configuration JSON for one partner, platform and version and hands the parsed
 * ConfigResponse to a callback. The three values are fixed at construction. Each fetchConfig call
 * makes one asynchronous request and calls exactly one of onSuccess or onFailure.
 */
package com.solrotix.watchespn.sdk;

import com.solrotix.watchespn.sdk.concurrencymonitor.net.NullOnEmptyConverterFactory;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

class ConfigFetcher extends BaseConfigFetcher {

    protected static final String TAG = LogUtils.makeLogTag(ConfigFetcher.class);

    private final ConfigService mConfigService;
    private final String mVersion;
    private final String mPlatform;
    private final String mPartner;

    ConfigFetcher(OkHttpClient okHttpClient, Moshi moshi, String baseUrl, String version, String platform, String partner) {
        super(okHttpClient, moshi);
        this.mVersion = version;
        this.mPlatform = platform;
        this.mPartner = partner;
        // NullOnEmptyConverterFactory is registered before Moshi, so Retrofit asks it first when
        // choosing a response converter.
        mConfigService = new Retrofit.Builder().baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(new NullOnEmptyConverterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(ConfigService.class);
    }

    @Override
    public void fetchConfig(final OutcomeCallbackWith<ConfigResponse> callback) {
        LOGD(TAG, "Fetching Config");

        mConfigService.config(mVersion, mPlatform, mPartner).enqueue(new Callback<ConfigResponse>() {
            @Override public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                LOGD(TAG, "Received Config Response");
                // A non-2xx status and a null body both count as failure, so onSuccess never
                // receives null.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure();
                }
            }

            @Override public void onFailure(Call<ConfigResponse> call, Throwable t) {
                LOGE(TAG, "Config Response Failure", t);
                callback.onFailure();
            }
        });
    }

    private interface ConfigService {
        /**
         * Partner "acme", platform "android" and version "2.0" resolve to
         * acme-android-sdk-2.0.config.json relative to baseUrl. The no-cache header makes caches
         * revalidate, so a stale config is not reused.
         */
        @GET("{partner}-{platform}-sdk-{version}.config.json")
        @Headers("Cache-Control: no-cache")
        Call<ConfigResponse> config(@Path("version") String version, @Path("platform") String platform, @Path("partner") String partner);
    }
}
