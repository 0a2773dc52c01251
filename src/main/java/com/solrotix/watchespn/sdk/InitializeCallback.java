package com.solrotix.watchespn.sdk;

/**
 * Result of Watchespn.initialize: the configuration was fetched and the SDK set up, or not.
 */
public interface InitializeCallback {
    void onSuccess();

    void onFailure();
}
