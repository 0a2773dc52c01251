package com.solrotix.watchespn.sdk;

/**
 * Result of a stream limiting status check: the active streams, a failure with the HTTP error
 * code, or a failure without a response (network or parse error).
 */
interface StreamStatusCallback {
    void onStreamStatus(StreamStatusResponse streamStatusResponse);

    void onFailure();

    void onFailure(int code);
}
