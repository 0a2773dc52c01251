package com.solrotix.watchespn.sdk;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

/**
 * Fetcher for the user data service named in the configuration (userDataUrl).
 */
class UserDataFetcher extends BaseFetcher {

    private final String userDataUrl;

    UserDataFetcher(OkHttpClient okHttpClient, Moshi moshi, String userDataUrl) {
        super(okHttpClient, moshi);
        this.userDataUrl = userDataUrl;
    }
}
