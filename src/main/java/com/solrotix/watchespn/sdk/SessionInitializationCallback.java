package com.solrotix.watchespn.sdk;

/**
 * Result of a stream limiting session initialization: the service's response, a failure with the
 * HTTP error code, or a failure without a response (network or parse error).
 */
interface SessionInitializationCallback {
    void onSessionInitialize(SessionInitiationResponse sessionInitiationResponse);

    void onFailure();

    void onFailure(int code);
}
