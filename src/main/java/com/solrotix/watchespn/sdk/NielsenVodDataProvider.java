/*
 * Builds the NielsenDataProvider data for one VOD asset and hands it to whatever reads the
 * interface. The constructor does all the fixed work once: it picks the tracking type from the
 * config, fills a channel JSON object and a string map of content fields from the VOD and config,
 * and logs rather than throws when a step fails. Later calls only read that state. The exception
 * is contentMetadata, which adds the ad-load flag to the shared map before converting it.
 */
package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

/**
 * Provides Nielsen data for VOD assets
 */
class NielsenVodDataProvider implements NielsenDataProvider {
    private static final String TAG = LogUtils.makeLogTag(NielsenVodDataProvider.class);

    private final SessionAnalyticsCallback sessionAnalyticsCallback;
    private final NielsenDataProvider.NielsenTrackingType nielsenTrackingType;
    private final JSONObject channelInfo;
    private final Map<String, String> contentMetadata;

    NielsenVodDataProvider(VOD vod, SessionAnalyticsCallback sessionAnalyticsCallback,
                           ConfigResponse.ConfigNielsen configNielsen, boolean isFullEpisode) {
        this.sessionAnalyticsCallback = sessionAnalyticsCallback;
        // DCR when the config's enabled flag is true, otherwise NONE, fixed for the provider's
        // lifetime.
        this.nielsenTrackingType = configNielsen.enabled ? NielsenDataProvider.NielsenTrackingType.DCR : NielsenDataProvider.NielsenTrackingType.NONE;

        channelInfo = new JSONObject();
        try {
            channelInfo.put("channelName", vod.name);
        } catch (Exception e) {
            LOGE(TAG, "Error Setting Nielsen Channel Info", e);
        }

        contentMetadata = new HashMap<>();
        try {
            contentMetadata.put("clientid", configNielsen.clientId);
            // Full episodes report configNielsen.vcId and clips report vcIdClips.
            if (isFullEpisode) {
                contentMetadata.put("vcid", configNielsen.vcId);
            } else {
                contentMetadata.put("vcid", configNielsen.vcIdClips);
            }
            contentMetadata.put("type", "content");
            contentMetadata.put("assetid", vod.id);
            contentMetadata.put("program", vod.name);
            contentMetadata.put("title", vod.name);
            contentMetadata.put("segA", vod.name);
            contentMetadata.put("segB", vod.trackingLeagueName());
            contentMetadata.put("segC", "vod");
            contentMetadata.put("isfullepisode", "n");
            contentMetadata.put("length", String.valueOf(vod.duration));
            if (!TextUtils.isEmpty(vod.originalPublishDate)) {
                // The inner try means a bad publish date only drops "airdate" and leaves the
                // fields already added in place.
                try {
                    contentMetadata.put("airdate", AnalyticUtil.getAirDateTimeFormat().format(AnalyticUtil.getDateFromString(vod.originalPublishDate)));
                } catch (Exception e) {
                    LOGE(TAG, "Error Parsing Airing Date/Time", e);
                }
            }
        } catch (Exception e) {
            LOGE(TAG, "Error Setting Nielsen Content Metadata", e);
        }
    }

    @Override
    public NielsenTrackingType trackingType() {
        return nielsenTrackingType;
    }

    @Override
    public JSONObject channelInfo() {
        return channelInfo;
    }

    @Override
    public JSONObject contentMetadata(boolean contentAdLoaded) {
        // Writes into the shared map, so the last value passed stays there until the next call:
        // true gives "1", false gives "2".
        contentMetadata.put("adloadtype", contentAdLoaded ? "1" : "2");
        return new JSONObject(contentMetadata);
    }

    @Override
    public JSONObject adMetadata() {
        // Each call returns the same shared object held in NielsenConstants.
        return NielsenConstants.adMetadata;
    }

    @Override
    public JSONObject adMetadata(DecoupledAd ad) {
        // A fresh HashMap is filled from the pre-roll template, so the puts below leave
        // NielsenConstants.preRollAdMetadata unchanged.
        Map<String, String> preRollAdMetaDataHashMap = new HashMap<>(NielsenConstants.preRollAdMetadata);
        // A non-empty ocrTag is sent as "ocrtag"; otherwise the ad id goes in as "assetid".
        if (!TextUtils.isEmpty(ad.ocrTag)) {
            preRollAdMetaDataHashMap.put("ocrtag", ad.ocrTag);
        } else {
            preRollAdMetaDataHashMap.put("assetid", ad.id);
        }
        // Zero is accepted and negatives are skipped; intValue() drops any fraction.
        if(ad.length != null && ad.length >= 0) {
            preRollAdMetaDataHashMap.put("length", String.valueOf(ad.length.intValue()));
        }
        LOGD(TAG, "Decoupled Ad Metadata: " + preRollAdMetaDataHashMap);
        return new JSONObject(preRollAdMetaDataHashMap);
    }

    @Override
    public long currentPosition() {
        // Converts the callback's milliseconds to whole seconds, truncating: 90500 ms gives 90.
        return TimeUnit.SECONDS.convert(sessionAnalyticsCallback.currentPosition(), TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isEPlusContent() {
        // VOD assets here are never reported as E+ content.
        return false;
    }

}
