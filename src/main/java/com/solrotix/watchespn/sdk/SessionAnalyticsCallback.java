package com.solrotix.watchespn.sdk;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Supplies the player-side values the playback trackers report with each session (position,
 * duration, where and how playback was started, player identity and consent state). Implemented by
 * the screen that hosts the player.
 */
public interface SessionAnalyticsCallback {

    long duration();

    long currentPosition();

    boolean closedCaptioningEnabled();

    String tilePlacement();

    String screen();

    String startType();

    int videoFramerate();

    int endCardSecondsRemaining();

    String videoType();

    String playLocation();

    boolean resumed();

    String playbackOption();

    boolean preRoll();

    String convivaViewerId();

    String convivaStartType();

    @Nullable
    String comscoreConsent();

    String dssPlayerVersion();

    String playerName();

    String playerVersion();

    String playerOrientation();

    String sourceApplication();

    Map<String, String> customMetadata();

    boolean isChromecasting();

    boolean isConvivaGdprConsentGiven();

    boolean needsUserCompliance();
}
