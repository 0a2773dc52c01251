/*
 * Fetches the configuration from one full address fixed at construction. fetchConfig passes an
 * inner FetcherCallback to the inherited request helper, and that callback turns the helper's two
 * outcomes into a single call on the caller's callback.
 */
package com.solrotix.watchespn.sdk;

import com.squareup.moshi.Moshi;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

/**
 * Fetches the configuration from the full address given in place of the standard config base URL.
 * Like ConfigFetcher it revalidates any cached copy with the server.
 */
class CustomConfigFetcher extends BaseConfigFetcher {

    protected static final String TAG = LogUtils.makeLogTag(CustomConfigFetcher.class);

    /**
     * Passed to the request unchanged; no version, platform or partner is added to it.
     */
    private final String mConfigUrl;

    CustomConfigFetcher(OkHttpClient okHttpClient, Moshi moshi, String configUrl) {
        super(okHttpClient, moshi);
        this.mConfigUrl = configUrl;
    }

    @Override
    public void fetchConfig(final OutcomeCallbackWith<ConfigResponse> callback) {
        LOGD(TAG, "Fetching Custom Config: " + mConfigUrl);

        requestNoCacheContent(mConfigUrl, ConfigResponse.class, new FetcherCallback<ConfigResponse>() {
            @Override
            public void onSuccess(Call call, ConfigResponse result) {
                LOGD(TAG, "Received Custom Config Response");
                // A response that parsed to null counts as a failure, so onSuccess only ever
                // receives a non-null configuration.
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                LOGE(TAG, "Custom Config Response Failure");
                callback.onFailure();
            }
        });
    }
}
