package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

/**
 * Provides Nielsen data for airings. Watermarked streams are measured by DTVR when the config
 * allows it, other streams by DCR when Nielsen is enabled; live airings report the wall clock as
 * their playhead.
 */
class NielsenAiringDataProvider implements NielsenDataProvider {
    private static final String TAG = LogUtils.makeLogTag(NielsenAiringDataProvider.class);

    private final Airing airing;
    private final SessionAnalyticsCallback sessionAnalyticsCallback;
    private final NielsenTrackingType nielsenTrackingType;
    private final JSONObject channelInfo;
    private final Map<String, String> contentMetadata;

    NielsenAiringDataProvider(Airing airing, SessionAnalyticsCallback sessionAnalyticsCallback,
                              ConfigResponse.ConfigNielsen configNielsen, boolean isDeportesEdition) {
        this.airing = airing;
        this.sessionAnalyticsCallback = sessionAnalyticsCallback;

        if (airing.hasNielsenWatermarks()) {
            nielsenTrackingType = configNielsen.dtvrEnabled ? NielsenTrackingType.DTVR : NielsenTrackingType.NONE;
        } else {
            nielsenTrackingType = configNielsen.enabled ? NielsenTrackingType.DCR : NielsenTrackingType.NONE;
        }

        channelInfo = new JSONObject();
        try {
            channelInfo.put("channelName", airing.name);
        } catch (Exception e) {
            LOGE(TAG, "Error Setting Nielsen Channel Info", e);
        }

        contentMetadata = new HashMap<>();
        try {
            contentMetadata.put("type", "content");
            contentMetadata.put("clientid", configNielsen.clientId);
            putIfNotEmpty("assetid", airing.trackingId());
            putIfNotEmpty("program", airing.name);
            putIfNotEmpty("title", airing.name);
            putIfNotEmpty("segA", airing.name);
            putIfNotEmpty("segB", airing.leagueName());
            String segC = (airing.programCode() == null ? "" : airing.programCode())
                    + (airing.sportCode() == null ? "" : airing.sportCode());
            contentMetadata.put("segC", segC.isEmpty() ? "NA" : segC);
            contentMetadata.put("isfullepisode", "y");
            contentMetadata.put("adloadtype", airing.nielsenAdLoadType());
            putIfNotEmpty("crossId1", airing.nielsenCrossId1());
            putIfNotEmpty("crossId2", airing.nielsenCrossId2());

            // E+ content carries no vcid; the deportes edition always reports under vcId, replays
            // measured by DCR under the clips vcid, and DTVR under the configured subbrand.
            if (!isEPlusContent()) {
                if (isDeportesEdition) {
                    contentMetadata.put("vcid", configNielsen.vcId);
                } else if (nielsenTrackingType == NielsenTrackingType.DCR && !airing.live()) {
                    contentMetadata.put("vcid", configNielsen.vcIdClips);
                } else if (nielsenTrackingType == NielsenTrackingType.DTVR) {
                    putIfNotEmpty("subbrand", configNielsen.dtvrSubbrand);
                }
            }
            if (nielsenTrackingType == NielsenTrackingType.DTVR) {
                contentMetadata.put("adModel", "1");
            }

            // The original airing date takes precedence over the start date.
            String airDate = !TextUtils.isEmpty(airing.originalAiringStartDateTime)
                    ? airing.originalAiringStartDateTime
                    : airing.startDateTime;
            if (!TextUtils.isEmpty(airDate)) {
                try {
                    contentMetadata.put("airdate", AnalyticUtil.getAirDateTimeFormat().format(AnalyticUtil.getDateFromString(airDate)));
                } catch (Exception e) {
                    LOGE(TAG, "Error Parsing Airing Date/Time", e);
                }
            }
        } catch (Exception e) {
            LOGE(TAG, "Error Setting Nielsen Content Metadata", e);
        }
    }

    private void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            contentMetadata.put(key, value);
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

    /**
     * The ad load type is the airing's own (see Airing.nielsenAdLoadType), whether or not an ad
     * was loaded before the content.
     */
    @Override
    public JSONObject contentMetadata(boolean contentAdLoaded) {
        return new JSONObject(contentMetadata);
    }

    @Override
    public JSONObject adMetadata() {
        return NielsenConstants.adMetadata;
    }

    @Override
    public JSONObject adMetadata(DecoupledAd ad) {
        Map<String, String> preRollAdMetaDataHashMap = new HashMap<>(NielsenConstants.preRollAdMetadata);
        if (!TextUtils.isEmpty(ad.ocrTag)) {
            preRollAdMetaDataHashMap.put("ocrtag", ad.ocrTag);
        } else {
            preRollAdMetaDataHashMap.put("assetid", ad.id);
        }
        if (ad.length != null && ad.length >= 0) {
            preRollAdMetaDataHashMap.put("length", String.valueOf(ad.length.intValue()));
        }
        LOGD(TAG, "Decoupled Ad Metadata: " + preRollAdMetaDataHashMap);
        return new JSONObject(preRollAdMetaDataHashMap);
    }

    /**
     * Live airings report the current time in epoch seconds; others the player position in whole
     * seconds.
     */
    @Override
    public long currentPosition() {
        if (airing.live()) {
            return TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
        return TimeUnit.SECONDS.convert(sessionAnalyticsCallback.currentPosition(), TimeUnit.MILLISECONDS);
    }

    /**
     * Content that direct (subscription) authentication unlocks counts as E+ content.
     */
    @Override
    public boolean isEPlusContent() {
        return airing.canDirectAuth();
    }
}
