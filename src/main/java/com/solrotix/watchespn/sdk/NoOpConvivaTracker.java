/*
 * A ConvivaTracker that can be used wherever one is expected but does no tracking: each override
 * here has an empty body, so the session, playback, seek, bitrate, error and metadata events
 * routed to it have no effect.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;

import java.util.Map;

/**
 * ConvivaTracker implementation that ignores all tracking calls.
 */
class NoOpConvivaTracker extends ConvivaTracker {

    /**
     * The base constructor still runs with all arguments, so any setup it performs happens even
     * though the events are dropped.
     */
    NoOpConvivaTracker(String deviceId, String platform, String androidId, String displayName, SessionAnalyticsCallback sessionAnalyticsCallback, Application application) {
        super(deviceId, platform, androidId, displayName, sessionAnalyticsCallback, application);
    }

    @Override
    protected void initialize(ConvivaTrackingAsset asset, String playerName, String playerVersion) {
    }

    @Override
    protected void updateStreamType(String streamType) {
    }

    @Override
    protected void updateAffiliateMetadata(String affiliate) {
    }

    @Override
    protected void updateDuration() {
    }

    /**
     * Public like updateCustomMetadata below, so callers outside the class hierarchy can also
     * reach it, and it is ignored as well.
     */
    @Override
    public void updatePlaybackUrl(String playbackUrl) {
    }

    @Override
    protected void pause() {
    }

    @Override
    protected void play() {
    }

    @Override
    protected void seekStarted(int position) {
    }

    @Override
    protected void buffering() {
    }

    @Override
    protected void seekEnded(int position) {
    }

    @Override
    protected void bitrateChanged(int oldBitrate, int newBitrate) {
    }

    @Override
    protected void videoSizeChanged(int width, int height) {
    }

    @Override
    protected void errorOccurred(String error, boolean isFatal) {
    }

    @Override
    public void updateCustomMetadata(Map<String, Object> updateCustomMetadata) {
    }

    @Override
    protected void stopSession() {
    }
}
