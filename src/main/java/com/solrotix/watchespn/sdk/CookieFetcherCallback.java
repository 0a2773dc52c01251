package com.solrotix.watchespn.sdk;

import java.util.List;

/**
 * Result of a session request whose response sets cookies: the parsed response, the final request
 * URL the cookies belong to, and the Set-Cookie values. onFailure carries no cause.
 */
interface CookieFetcherCallback<T> {
    void onSuccess(T response, String cookieUrl, List<String> cookieList);

    void onFailure();
}
