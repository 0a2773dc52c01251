/*
 * Extends base playback tracking for VOD playback. It layers VOD and affiliate fields onto the
 * base metadata map and forwards load, ad and position events to the Adobe and Nielsen trackers.
 * Metadata is rebuilt on each session start, so it reflects the callback values at that moment. Ad
 * events always use one fixed break at position 1 with pod 0.0. The decoupled-ad methods report
 * the caller's ad, while trackAdStart builds a placeholder ad. Durations and positions go from
 * milliseconds to whole seconds.
 */
package com.solrotix.watchespn.sdk;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handle All Analytics Interactions
 */
class StandardVideoPlaybackTracker extends BaseVideoPlaybackTracker {
    private static final String TAG = LogUtils.makeLogTag(StandardVideoPlaybackTracker.class);

    /**
     * Required: the constructor rejects null, so every tracking method may dereference it.
     */
    protected final VOD vod;
    protected final DataPrivacyComplianceProvider dataPrivacyComplianceProvider;

    StandardVideoPlaybackTracker(final Application application,
                                 final Configure configure,
                                 final ConfigurationUtils configurationUtils,
                                 final VOD vod,
                                 final StandardSessionCallback sessionCallback,
                                 final SessionAnalyticsCallback sessionAnalyticsCallback,
                                 final SessionAffiliateAnalyticsCallback sessionAffiliateAnalyticsCallback,
                                 final String playerWidth,
                                 final SwidManager swidManager,
                                 final NielsenTracker nielsenTracker,
                                 final String appVersion,
                                 final String sdkVersion,
                                 final AdobeTracker adobeTracker,
                                 final DataPrivacyComplianceProvider dataPrivacyComplianceProvider) {

        super(application, configure, configurationUtils, sessionCallback, sessionAnalyticsCallback, sessionAffiliateAnalyticsCallback, playerWidth, swidManager, nielsenTracker, appVersion, sdkVersion, adobeTracker, dataPrivacyComplianceProvider);

        // The super call must come first in Java, so base construction still runs before a null
        // VOD is rejected.
        if (vod == null) {
            throw new IllegalArgumentException("VOD Parameter Cannot Be Null");
        }

        this.vod = vod;
        this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;
    }

    @Override
    protected Map<String, String> buildMetaData() {
        final Map<String, String> metaData = super.buildMetaData();

        // Affiliate Data
        final String affiliateId = sessionAffiliateAnalyticsCallback.affiliateId();
        // A null or empty affiliate id or name is reported as "No Affiliate Selected".
        updateMetaData(metaData, "AffiliateID", TextUtils.isEmpty(affiliateId) ? "No Affiliate Selected" : affiliateId);

        final String affiliateName = sessionAffiliateAnalyticsCallback.affiliateName();
        updateMetaData(metaData, "AffiliateName", !TextUtils.isEmpty(affiliateName) ? affiliateName : "No Affiliate Selected");

        String isAffiliateAuthenticated = "No";
        // Both AUTHENTICATED and ISP count as authenticated; any other type leaves "No". The ISP
        // key is "Yes" only for ISP, and SSO is always "No".
        switch (sessionAffiliateAnalyticsCallback.authType()) {
            case AUTHENTICATED:
            case ISP:
                isAffiliateAuthenticated = "Yes";
                break;
        }
        updateMetaData(metaData, "tveauthenticated", isAffiliateAuthenticated);
        updateMetaData(metaData, "isptveauthenticated", sessionAffiliateAnalyticsCallback.authType() == SessionAffiliateAnalyticsCallback.AuthenticationType.ISP ? "Yes" : "No");
        updateMetaData(metaData, "ssotveauthenticated", "No");

        final String productSubscriptionsString = sessionAffiliateAnalyticsCallback.productSubscriptions();
        // A null subscription string leaves the key unset and an empty one becomes "no
        // subscription". Category codes instead map both null and empty to "no subscription".
        if (productSubscriptionsString != null) {
            updateMetaData(metaData, "productsubscriptions", productSubscriptionsString.isEmpty() ? "no subscription" : productSubscriptionsString);
        }

        final String categoryCodesString = sessionAffiliateAnalyticsCallback.categoryCodes();
        if (categoryCodesString == null || categoryCodesString.isEmpty()) {
            updateMetaData(metaData, "categorycodes", "no subscription");
        } else {
            updateMetaData(metaData, "categorycodes", categoryCodesString);
        }

        // VOD Data - video type defaults to VOD for standard player playback
        updateMetaData(metaData, "VideoType", (TextUtils.isEmpty(sessionAnalyticsCallback.videoType()) ? "VOD" : sessionAnalyticsCallback.videoType()));
        // Milliseconds are truncated to whole seconds: 90500 ms gives "90".
        updateMetaData(metaData, "ContentDuration", String.valueOf(TimeUnit.SECONDS.convert(sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS)));
        updateMetaData(metaData, "ShowCode", vod.adBundle());
        updateMetaData(metaData, "Sport", TextUtils.isEmpty(vod.trackingSportName()) ? "No Sport" : vod.trackingSportName());
        updateMetaData(metaData, "League", TextUtils.isEmpty(vod.trackingLeagueName()) ? "No League" : vod.trackingLeagueName());
        updateMetaData(metaData, "PreRoll", !sessionAnalyticsCallback.preRoll() ? "No" : "Yes");
        updateMetaData(metaData, "ExpirationDate", vod.expirationDate);
        updateMetaData(metaData, "DateLastModified", vod.lastModifiedDate);
        updateMetaData(metaData, "CMSID", vod.id);
        updateMetaData(metaData, "VideoTypeDetail", vod.coverageType);

        // Language is added only when present.
        if (vod.language != null) {
            updateMetaData(metaData, "Language", vod.language);
        }

        // Time and date are parsed separately, so a failure in either is logged and drops only
        // that one key.
        try {
            updateMetaData(metaData, "PublishTime", sPublishTimeFormat.format(AnalyticUtil.getDateFromString(vod.originalPublishDate)));
        } catch (Exception p) {
            LOGE(TAG, "Error Parsing VOD Publish Time", p);
        }

        try {
            updateMetaData(metaData, "PublishDate", sPublishDateFormat.format(AnalyticUtil.getDateFromString(vod.originalPublishDate)));
        } catch (Exception p) {
            LOGE(TAG, "Error Parsing VOD Publish Date", p);
        }

        // Caller-supplied custom entries are applied after the VOD fields and before the fixed
        // defaults below.
        final Map<String, String> customMetadata = sessionAnalyticsCallback.customMetadata();

        if (customMetadata != null) {
            for (Map.Entry<String, String> customData : customMetadata.entrySet()) {
                updateMetaData(metaData, customData.getKey(), customData.getValue());
            }
        }

        // Defaults
        updateMetaData(metaData, "isfullepisode", "n");
        updateMetaData(metaData, "SportCode", "Unknown");
        updateMetaData(metaData, "IsStudio", "Not Applicable");
        updateMetaData(metaData, "AirDate", "Not Applicable");
        updateMetaData(metaData, "AirTime", "Not Applicable");
        updateMetaData(metaData, "AiringId", "Not Applicable");
        updateMetaData(metaData, "ProgramCode", "Not Applicable");
        updateMetaData(metaData, "Segment", "Not Applicable");

        return metaData;
    }

    @Override
    public void trackVideoLoad(final boolean preRoll) {
        LOGD(TAG, "trackVideoLoad");

        // Differs from trackVideoLoadFromBackground only by passing false where that method passes
        // true, and by also starting Nielsen.
        adobeTracker.trackVideoSessionStart(vod.name, vod.id, (double) TimeUnit.SECONDS.convert(sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS),
                null, false, buildMetaData());

        // The pre-roll flag is handed to Nielsen before start is called.
        nielsenTracker.setPreRollVideo(preRoll);
        nielsenTracker.start();
    }

    @Override
    void trackVideoLoadFromBackground() {
        LOGD(TAG, "trackVideoLoadFromBackground");

        // Restarts only the Adobe session; Nielsen is not started again.
        adobeTracker.trackVideoSessionStart(vod.name, vod.id, (double) TimeUnit.SECONDS.convert(sessionAnalyticsCallback.duration(), TimeUnit.MILLISECONDS),
                null, true, buildMetaData());
    }

    @Override
    public void trackAdStart() {
        LOGD(TAG, "Track Ad Start");

        // Placeholder ad: fixed id and name, length 1.0, position 1 and empty extra data, opened
        // inside the single fixed break.
        final Long adBreakPosition = 1L;
        final Double adPod = 0.0;
        final Long adPosition = 1L;

        adobeTracker.trackEventAdBreakStart("ESPN Ad Break", adBreakPosition, adPod);
        adobeTracker.trackEventAdStart(new DecoupledAd("ESPN Ad ID", "ESPN Ad", 1.0, adPosition, new HashMap<>()));

        nielsenTracker.adStart();

        // Unlike trackDecoupledAdStart, this also reports playback through trackVideoPlay after
        // the ad starts.
        trackVideoPlay();
    }

    void trackDecoupledAdStart(final DecoupledAd ad) {
        LOGD(TAG, "Decoupled Preroll Ad Started");

        final Long adBreakPosition = 1L;
        final Double adPod = 0.0;

        // Opens the break before the ad, mirroring skip and complete, which close the ad before
        // the break.
        adobeTracker.trackEventAdBreakStart("ESPN Ad Break", adBreakPosition, adPod);
        adobeTracker.trackEventAdStart(ad);

        nielsenTracker.adStart(ad);
    }

    void trackDecoupledAdSkipped(final DecoupledAd ad) {
        LOGD(TAG, "Decoupled Preroll Ad Skipped");

        final Long adBreakPosition = 1L;
        final Double adPod = 0.0;

        // The same shape as completion, except the Adobe tracker records a skip; Nielsen gets the
        // same adEnd either way.
        adobeTracker.trackEventAdSkip(ad);
        adobeTracker.trackEventAdBreakComplete("ESPN Ad Break", adBreakPosition, adPod);

        nielsenTracker.adEnd();
    }

    void trackDecoupledAdComplete(final DecoupledAd ad) {
        LOGD(TAG, "Decoupled Preroll Ad Completed");

        final Long adBreakPosition = 1L;
        final Double adPod = 0.0;

        adobeTracker.trackEventAdComplete(ad);
        adobeTracker.trackEventAdBreakComplete("ESPN Ad Break", adBreakPosition, adPod);

        nielsenTracker.adEnd();
    }

    @Override
    public Double getCurrentPlaybackTime() {
        // Truncates to whole seconds before widening: 65999 ms gives 65.0.
        return (double) TimeUnit.SECONDS.convert(sessionAnalyticsCallback.currentPosition(), TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isLiveStreaming() {
        // Standard playback is VOD, so it is always reported as not live.
        return false;
    }
}
