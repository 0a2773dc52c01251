/*
 * Supplies content metadata and playback position for one airing to the BaseComScoreTracker
 * streaming analytics flow. setup stores the airing and session callback when tracking is enabled.
 * buildContentMetadata, getPosition and the clip helpers then read them, so setup must run first;
 * initialize throws if it has not. cleanUp clears the airing, which makes assetSet false.
 * trackProgramChange ends tracking for one airing before setting up and playing the next.
 */
package com.solrotix.watchespn.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.comscore.streaming.ContentMetadata;

import java.util.Calendar;
import java.util.HashMap;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

class ComScoreTracker extends BaseComScoreTracker {

    private static final String TAG = LogUtils.makeLogTag(ComScoreTracker.class);

    /**
     * volatile, so an airing set or cleared on one thread is seen by another;
     * sessionAnalyticsCallback has no such guarantee.
     */
    private volatile Airing airing;
    private SessionAnalyticsCallback sessionAnalyticsCallback;

    ComScoreTracker(Context context, boolean enabled, String customerId, String product,
        String c2Mapping, boolean debug, String version) {

        super(context, enabled, customerId, product, c2Mapping, debug, version);
    }

    void setup(Airing airing, SessionAnalyticsCallback sessionAnalyticsCallback) {
        LOGD(TAG, "Setting Up ComScore Tracker");

        // When tracking is disabled nothing is checked or stored, so null arguments are accepted
        // without error.
        if (mEnabled) {
            LOGD(TAG, "ComScore Tracking is Enabled");
            if (null == airing) {
                throw new IllegalArgumentException("Listing Cannot Be Null");
            }
            if (null == sessionAnalyticsCallback) {
                throw new IllegalArgumentException("Session Analytics Callback Cannot Be Null");
            }
            this.airing = airing;
            this.sessionAnalyticsCallback = sessionAnalyticsCallback;
        }
    }

    @Override
    protected ContentMetadata buildContentMetadata() {
        // Missing network names and the fixed episode fields are sent as the literal "*null". C3
        // is live or replay depending on airing.live(), and the length comes from getClipLength.
        ContentMetadata.Builder builder = new ContentMetadata.Builder()
            .uniqueId(airing.id)
            .publisherName(TextUtils.isEmpty(airing.networkName()) ? "*null" : airing.networkName())
            .programTitle(airing.name)
            .episodeTitle("*null")
            .episodeNumber("*null")
            .episodeSeasonNumber("*null")
            .totalSegments(1)
            .length(getClipLength())
            .clipUrl("none")
            .genreName("Sports")
            .stationTitle(!TextUtils.isEmpty(airing.networkName()) ? airing.networkName() : "*null")
            .carryTvAdvertisementLoad(airing.hasPassThroughAds())
            .classifyAsCompleteEpisode(true)
            .dictionaryClassificationC3(airing.live() ? "live" : "replay")
            .dictionaryClassificationC4(getC4(airing.canDirectAuth()))
            .dictionaryClassificationC6(getC6())
            .customLabels(buildClipMap());

        // A date that fails to parse comes back null and is left off the metadata.
        Calendar digitalCalendar = getDigitalAiringDate();
        if (digitalCalendar != null) {
            builder.dateOfDigitalAiring(digitalCalendar.get(Calendar.YEAR),
                (digitalCalendar.get(Calendar.MONTH) + 1),    // Add one because of 0 based month
                digitalCalendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        Calendar tvCalendar = getTvAiringDate();
        if (tvCalendar != null) {
            builder.dateOfTvAiring(tvCalendar.get(Calendar.YEAR),
                (tvCalendar.get(Calendar.MONTH) + 1),    // Add one because of 0 based month
                tvCalendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        return builder.build();
    }

    private Calendar getDigitalAiringDate() {
        try {
            return AnalyticUtil.getCalendarFromString(airing.startDateTime);
        } catch (Exception e) {
            LOGE("ComScoreTracker", "Error Parsing Air Date", e);
            return null;
        }
    }

    private Calendar getTvAiringDate() {
        try {
            return AnalyticUtil.getCalendarFromString(airing.originalAiringStartDateTime);
        } catch (Exception e) {
            LOGE("ComScoreTracker", "Error Parsing Air Date: " + e.getMessage());
            return null;
        }
    }

    /**
     * Live airings use the scheduled span: a time difference of 2.5 gives 2500, and a negative
     * span gives 0. Other airings take the session's duration, truncated to int.
     */
    private int getClipLength() {
        if (airing.live()) {
            double duration = AnalyticUtil.getTimeDifference(airing.startDateTime, airing.endDateTime);
            return duration < 0.0 ? 0 : (int) (duration * 1000);
        } else {
            return (int) sessionAnalyticsCallback.duration();
        }
    }

    /**
     * Builds sport/league when both exist, so "Tennis" and "Open" give "Tennis/Open". Otherwise it
     * uses whichever of the two exists, then the program code, then "*null".
     */
    private String getC6() {
        String dictionaryClassificationC6;

        if (!TextUtils.isEmpty(airing.sportName())) {
            dictionaryClassificationC6 = airing.sportName();
            if (!TextUtils.isEmpty(airing.leagueName())) {
                dictionaryClassificationC6 += "/" + airing.leagueName();
            }
        } else if (!TextUtils.isEmpty(airing.leagueName())) {
            dictionaryClassificationC6 = airing.leagueName();
        } else {
            dictionaryClassificationC6 = airing.programCode();
        }

        if (TextUtils.isEmpty(dictionaryClassificationC6)) {
            dictionaryClassificationC6 = "*null";
        }
        return dictionaryClassificationC6;
    }

    private HashMap<String, String> buildClipMap() {
        LOGD(TAG, "Building Clip Map");

        HashMap<String, String> clipMap = new HashMap<>();
        // ComScore Tracking Clip String Definitions
        clipMap.put("ns_st_cn", "1");
        clipMap.put("ns_st_ti", "*null");
        if (airing.live()) {
            clipMap.put("ns_st_li", "1");
        }
        // live is checked before replay, and an airing that is neither gets vc11.
        String videoType = airing.live() ? "vc13" : (airing.replay() ? "vc12" : "vc11");
        clipMap.put("ns_st_ct", videoType);
        clipMap.put("c2", mId);

        return clipMap;
    }

    @Override
    protected long getPosition() {
        // Live position comes from the airing's playhead, truncated to long; other airings use the
        // player's current position.
        return airing.live() ? (long) AnalyticUtil.getPlayhead(airing) : sessionAnalyticsCallback.currentPosition();
    }

    @Override
    protected boolean assetSet() {
        return airing != null;
    }

    @Override
    protected void cleanUp() {
        LOGD(TAG, "Cleaning Up");
        airing = null;
    }

    @Override
    protected void initialize() {
        LOGD(TAG, "Initializing");
        // Stops the base class from starting a session after cleanUp, or when setup stored
        // nothing.
        if (airing == null) {
            throw new IllegalStateException("Airing Is Not Set");
        }
        super.initialize();
    }

    void trackProgramChange(Airing airing, SessionAnalyticsCallback callback) {
        LOGD(TAG, "Tracking Program Change");

        // Order matters: trackEnd runs while the old airing is still set, then setup replaces it
        // before trackPlay reads the new one.
        if (mEnabled) {
            trackEnd();
            setup(airing, callback);
            trackPlay();
        }
    }
}
