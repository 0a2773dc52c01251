package com.solrotix.watchespn.sdk;

/**
 * Result of a VOD look-up (by id or from a deep link). onFailure carries no reason.
 */
public interface VODCallback {
    void onSuccess(VOD vod);

    void onFailure();
}
