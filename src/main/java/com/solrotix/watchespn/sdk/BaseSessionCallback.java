package com.solrotix.watchespn.sdk;

public interface BaseSessionCallback {
    /**
     * Reports a failed session start; the second form also carries a token.
     */
    void onSessionFailure(String message);

    void onSessionFailure(String message, String token);

    /**
     * Called if session start has been successfully completed.
     **/
    void sessionComplete();
}
