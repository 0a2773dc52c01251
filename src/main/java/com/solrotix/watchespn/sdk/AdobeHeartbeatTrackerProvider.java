package com.solrotix.watchespn.sdk;

/**
 * Creates a tracker for one asset name and app name pair.
 */
public interface AdobeHeartbeatTrackerProvider {
    AdobeTracker provideAdobeTracker(String assetName, String appName);
}
