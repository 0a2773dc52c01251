package com.solrotix.watchespn.sdk;

/**
 * Answer to SessionAuthCallback.userId: the signed-in user's id, or an error when it is unknown.
 */
public interface AuthUserIdCallback {
    void onUserId(String userId);

    void onError();
}
