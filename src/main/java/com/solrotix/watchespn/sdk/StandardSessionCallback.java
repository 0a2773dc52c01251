/*
 * Session callback for standard VOD playback that adds a start notification carrying the VOD and
 * its playback URL.
 */
package com.solrotix.watchespn.sdk;

/**
 * General SDK Callback
 */
public interface StandardSessionCallback extends BaseSessionCallback {

    void onSessionStarted(final VOD vod, final String playbackUrl);
}
