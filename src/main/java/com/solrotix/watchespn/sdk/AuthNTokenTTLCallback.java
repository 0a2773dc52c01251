package com.solrotix.watchespn.sdk;

/**
 * Answer to SessionAuthCallback.authenticationTokenTTL. The host reports an error when it cannot
 * tell how long the authentication token lives.
 */
public interface AuthNTokenTTLCallback {
    void onError();
}
