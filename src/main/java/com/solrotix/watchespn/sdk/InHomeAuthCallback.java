package com.solrotix.watchespn.sdk;

/**
 * Answer to SessionAuthCallback.isInHomeAuthenticated: whether the user is authenticated through
 * the home network (in-home authentication), or an error when that cannot be told.
 */
public interface InHomeAuthCallback {
    void inHomeAuthenticated(boolean isInHomeAuthenticated);

    void onError();
}
