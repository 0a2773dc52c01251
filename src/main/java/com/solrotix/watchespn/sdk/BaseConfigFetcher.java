package com.solrotix.watchespn.sdk;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Fetches the SDK configuration. ConfigFetcher builds the address from version, platform and
 * partner; CustomConfigFetcher reads it from one fixed address.
 */
abstract class BaseConfigFetcher extends BaseFetcher {

    BaseConfigFetcher(OkHttpClient okHttpClient, Moshi moshi) {
        super(okHttpClient, moshi);
    }

    /**
     * Calls callback exactly once: onSuccess with the parsed configuration, or onFailure.
     */
    public abstract void fetchConfig(OutcomeCallbackWith<ConfigResponse> callback);
}
