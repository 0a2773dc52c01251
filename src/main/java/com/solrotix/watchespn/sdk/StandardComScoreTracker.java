/*
 * Supplies the VOD-specific parts of comScore streaming tracking to the base tracker: content
 * metadata, playback position and the asset lifecycle. When tracking is enabled, setup must first
 * store a non-null VOD and analytics callback. initialize refuses to proceed without the VOD.
 * cleanUp clears the VOD, so assetSet then reports false. The metadata combines fixed labels with
 * the VOD's id, name, sport, league and publish date, plus the duration from the callback.
 */
package com.solrotix.watchespn.sdk;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

import android.content.Context;
import android.text.TextUtils;

import com.comscore.streaming.ContentMetadata;

import java.util.Calendar;
import java.util.HashMap;

/**
 *       Handle Comscore Tracking Interactions
 */
class StandardComScoreTracker extends BaseComScoreTracker {
    private static final String TAG = LogUtils.makeLogTag(StandardComScoreTracker.class);

    /**
     * Source of duration and current position; assigned only by setup while tracking is enabled.
     */
    private SessionAnalyticsCallback sessionAnalyticsCallback;
    /**
     * Written by setup and cleanUp and read by assetSet and initialize; volatile makes a write
     * from one thread visible to reads on another.
     */
    private volatile VOD vod;

    StandardComScoreTracker(final Context context,
                            final boolean enabled,
                            final String appName,
                            final String publisherId,
                            final String publisherSecret,
                            final boolean debug,
                            final String publisherNamespace) {

        // Tracker Is Only Handling VOD Content At The Moment
        super(context, enabled, appName, publisherId, publisherSecret, debug, publisherNamespace);
    }

    void setup(final VOD vod, final SessionAnalyticsCallback sessionAnalytics) {
        LOGD(TAG, "Setting Up Standard ComScore Tracker");

        // With tracking disabled, the arguments are neither validated nor stored, so vod stays
        // null and assetSet returns false.
        if (mEnabled) {
            if (vod == null) {
                throw new IllegalArgumentException("Video Cannot Be Null");
            }

            if (sessionAnalytics == null) {
                throw new IllegalArgumentException("Session Analytics Callback Cannot Be Null");
            }

            this.vod = vod;
            this.sessionAnalyticsCallback = sessionAnalytics;
        }
    }

    @Override
    protected ContentMetadata buildContentMetadata() {

        // Dereferences both vod and sessionAnalyticsCallback, so it relies on setup having stored
        // them.
        ContentMetadata.Builder contentMetadataBuilder = new ContentMetadata.Builder()
                .uniqueId(vod.id)
                .publisherName("ESPN")
                .programTitle("ESPN-VOD")
                .episodeTitle(vod.name)
                .episodeNumber("*null")
                .episodeSeasonNumber("*null")
                .totalSegments(1)
                .length(sessionAnalyticsCallback.duration())
                .clipUrl("none")
                .genreName("Sports")
                .stationTitle("ESPN")
                .carryTvAdvertisementLoad(false)
                .classifyAsCompleteEpisode(false)
                .dictionaryClassificationC3("vod")
                .dictionaryClassificationC4(getC4(false))
                .dictionaryClassificationC6(getC6())
                .customLabels(buildClipMap());

        final Calendar c = getOriginalPublishDate();

        // The publish date is optional; when it cannot be parsed, both airing dates are left off
        // instead of the build failing.
        if (c != null) {
            // Calendar.MONTH is zero-based, hence the +1; a January date yields month 1.
            contentMetadataBuilder.dateOfDigitalAiring(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
                    .dateOfTvAiring(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }

        return contentMetadataBuilder.build();
    }

    private Calendar getOriginalPublishDate() {
        Calendar originalPublishDate = null;

        // Any exception from parsing is caught and logged, so the method returns null rather than
        // throwing.
        try {
            originalPublishDate = AnalyticUtil.getCalendarFromString(vod.originalPublishDate);
        } catch (Exception p) {
            LOGE("ComScoreTracker", "Error Parsing Publish Date", p);
        }

        return originalPublishDate;
    }

    /**
     * Joins sport and league as "sport/league", or uses whichever one is present: sport
     * "Basketball" with league "NBA" gives "Basketball/NBA", league "NBA" alone gives "NBA", and
     * neither gives "*null".
     */
    private String getC6() {
        String c6Value = "";

        if (!TextUtils.isEmpty(vod.trackingSportName())) {
            c6Value = vod.trackingSportName();
            if (!TextUtils.isEmpty(vod.trackingLeagueName())) {
                c6Value = c6Value + "/" + vod.trackingLeagueName();
            }
        } else if (!TextUtils.isEmpty(vod.trackingLeagueName())) {
            c6Value = vod.trackingLeagueName();
        }

        // The pair Football/NFL, in any letter case, is rewritten with the league first.
        if (c6Value.equalsIgnoreCase("Football/NFL")) {
            c6Value = "NFL/Football";
        }

        return TextUtils.isEmpty(c6Value) ? "*null" : c6Value;
    }

    private HashMap<String, String> buildClipMap() {

        LOGD(TAG, "Building Clip Map");
        HashMap<String, String> clipMap = new HashMap<>();

        clipMap.put("ns_st_cn", "1");
        clipMap.put("ns_st_ti", "*null");
        clipMap.put("ns_st_ct", "vc11");
        // c2 carries mId from the base tracker alongside the fixed clip labels.
        clipMap.put("c2", mId);

        return clipMap;
    }

    @Override
    protected long getPosition() {
        // Returns the callback's position unchanged, in whatever unit the callback reports.
        return sessionAnalyticsCallback.currentPosition();
    }

    @Override
    protected boolean assetSet() {
        return vod != null;
    }

    @Override
    protected void cleanUp() {
        LOGD(TAG, "Cleaning Up");
        vod = null;
    }

    @Override
    protected void initialize() {
        LOGD(TAG, "Initializing");
        // Checked before base initialization, so initialize must follow a setup call made while
        // tracking was enabled.
        if (vod == null) {
            throw new IllegalStateException("Video Is Not Set");
        }
        super.initialize();
    }
}
