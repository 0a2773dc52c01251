package com.solrotix.watchespn.sdk;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result of a BaseFetcher request. onSuccess runs on an OkHttp thread with the call and the parsed
 * (or raw) result; onFailure carries no cause.
 */
interface FetcherCallback<T> {
    void onSuccess(Call call, T result) throws IOException;

    void onFailure();
}
