/*
 * Lets the host report the end of a logout: completion or an error.
 */
package com.solrotix.watchespn.sdk;

/**
 * Answer to SessionAuthCallback.logout.
 */
public interface AuthLogoutCallback {
    void onLogoutComplete();

    void onError();
}
