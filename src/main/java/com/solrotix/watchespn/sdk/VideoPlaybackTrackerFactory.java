/*
 * Builds playback trackers from application-wide dependencies that the factory holds for its
 * lifetime. Each builder may create a NielsenTracker with an airing or VOD data provider, or
 * leaves it null when disableNielsen is set. It then resolves the player name, gets an Adobe
 * tracker for that name, and passes everything to a new tracker. The factory also forwards a
 * Nielsen user opt-out to the SDK instance when one exists.
 */
package com.solrotix.watchespn.sdk;

import android.app.Application;

import java.util.Collections;
import java.util.List;

class VideoPlaybackTrackerFactory {
    private static final String TAG = LogUtils.makeLogTag(VideoPlaybackTrackerFactory.class);

    protected final Application application;
    protected final Configure configure;
    protected final ConfigurationUtils configurationUtils;
    protected final boolean isWatchPlayer;

    protected final NielsenInstanceManager nielsenInstanceManager;
    protected final String heartbeatServer;
    protected final String heartbeatPublisher;
    protected final SwidManager swidManager;
    protected final List<String> heartbeatTags;
    protected final AdobeHeartbeatTrackerProvider adobeHeartbeatTrackerProvider;
    protected final DataPrivacyComplianceProvider dataPrivacyComplianceProvider;

    VideoPlaybackTrackerFactory(
            Application application,
            Configure configure,
            ConfigurationUtils configurationUtils,
            String heartbeatServer,
            String heartbeatPublisher,
            SwidManager swidManager,
            NielsenInstanceManager nielsenInstanceManager,
            boolean isWatchPlayer,
            List<String> heartbeatTags,
            AdobeHeartbeatTrackerProvider adobeHeartbeatTrackerProvider,
            DataPrivacyComplianceProvider dataPrivacyComplianceProvider) {
        this.application = application;
        this.configure = configure;
        this.configurationUtils = configurationUtils;
        this.heartbeatServer = heartbeatServer;
        this.heartbeatPublisher = heartbeatPublisher;
        this.swidManager = swidManager;
        this.nielsenInstanceManager = nielsenInstanceManager;
        this.isWatchPlayer = isWatchPlayer;
        // A null tag list is replaced with an immutable empty list, so the field is never null.
        this.heartbeatTags = ((heartbeatTags != null) ? heartbeatTags : Collections.emptyList());
        this.adobeHeartbeatTrackerProvider = adobeHeartbeatTrackerProvider;
        this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;
    }

    /**
     * The heartbeatPublisher argument, not the field of the same name, is the value passed to the
     * tracker.
     */
    VideoPlaybackTracker heartbeatTracker(
            Airing airing,
            AuthenticatedSessionCallback authenticatedSessionCallback,
            SessionAnalyticsCallback sessionAnalyticsCallback,
            SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
            String heartbeatPublisher,
            boolean disableNielsen) {
        // Stays null when disableNielsen is true, and the tracker receives that null.
        NielsenTracker nielsenTracker = null;

        if (!disableNielsen) {
            nielsenTracker = new NielsenTracker(
                    nielsenInstanceManager,
                    new NielsenAiringDataProvider(
                            airing,
                            sessionAnalyticsCallback,
                            nielsenInstanceManager.getConfiguration(),
                            isDeportesEdition()));
        }

        // The player name is computed once for the tracker and again to obtain the Adobe tracker,
        // which is keyed by that name and the airing's network id.
        return new VideoPlaybackTracker(
                application,
                configure,
                configurationUtils,
                airing,
                authenticatedSessionCallback,
                sessionAnalyticsCallback,
                sessionAffiliateAnalyticsCallback,
                heartbeatServer,
                swidManager,
                nielsenTracker,
                heartbeatPublisher,
                getPlayerName(sessionAnalyticsCallback),
                adobeHeartbeatTrackerProvider.provideAdobeTracker(getPlayerName(sessionAnalyticsCallback), airing.networkId()),
                dataPrivacyComplianceProvider);
    }

    StandardVideoPlaybackTracker standardHeartbeatTracker(
            VOD vod,
            StandardSessionCallback standardSessionCallback,
            SessionAnalyticsCallback sessionAnalyticsCallback,
            SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
            String heartbeatPublisher,
            boolean disableNielsen) {
        // Stays null when disableNielsen is true, and the tracker receives that null.
        NielsenTracker nielsenTracker = null;

        if (!disableNielsen) {
            nielsenTracker = new NielsenTracker(
                    nielsenInstanceManager,
                    new NielsenVodDataProvider(
                            vod,
                            sessionAnalyticsCallback,
                            nielsenInstanceManager.getConfiguration(),
                            isDeportesEdition()));
        }

        // Unlike airing trackers, the Adobe tracker here is requested with an empty network id.
        return new StandardVideoPlaybackTracker(
                application,
                configure,
                configurationUtils,
                vod,
                standardSessionCallback,
                sessionAnalyticsCallback,
                sessionAffiliateAnalyticsCallback,
                heartbeatServer,
                swidManager,
                nielsenTracker,
                heartbeatPublisher,
                getPlayerName(sessionAnalyticsCallback),
                adobeHeartbeatTrackerProvider.provideAdobeTracker(getPlayerName(sessionAnalyticsCallback), ""),
                dataPrivacyComplianceProvider);
    }

    void nielsenOptOut(String analyticsUserGuid) {
        // Does nothing when either the manager or its SDK instance is null.
        if (nielsenInstanceManager != null && nielsenInstanceManager.getAppSdk() != null) {
            nielsenInstanceManager.getAppSdk().userOptOut(analyticsUserGuid);
        }
    }

    private String getPlayerName(SessionAnalyticsCallback sessionAnalyticsCallback) {
        // The watch player uses the configured analytics app name; otherwise the name comes from a
        // string resource formatted with the DSS player version.
        return isWatchPlayer ?
                this.configure.analyticsAppName() :
                this.application.getString(R.string.analytics_player_name_dss, sessionAnalyticsCallback.dssPlayerVersion());
    }

    private boolean isDeportesEdition() {
        // Calling equalsIgnoreCase on the literal means a missing edition preference yields false
        // instead of throwing.
        return "es-us".equalsIgnoreCase(configurationUtils.retrievePreference("edition"));
    }
}
