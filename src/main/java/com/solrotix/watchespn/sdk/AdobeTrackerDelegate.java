package com.solrotix.watchespn.sdk;

/**
 * Lets a tracker ask the player for live state and the current playback time.
 */
public interface AdobeTrackerDelegate {
    boolean isLiveStreaming();

    Double getCurrentPlaybackTime();
}
