package com.solrotix.watchespn.sdk;

import org.json.JSONObject;

/**
 * Supplies the Nielsen tracker with the metadata of one piece of content (an airing or a VOD):
 * which measurement applies, the channel info, content and ad metadata, and the playhead.
 */
interface NielsenDataProvider {

    /**
     * DCR: digital content ratings; DTVR: digital in TV ratings (linear, measured by watermarks);
     * NONE: not measured.
     */
    enum NielsenTrackingType {
        DCR,
        DTVR,
        NONE
    }

    NielsenTrackingType trackingType();

    JSONObject channelInfo();

    JSONObject contentMetadata(boolean contentAdLoaded);

    JSONObject adMetadata();

    JSONObject adMetadata(DecoupledAd ad);

    long currentPosition();

    boolean isEPlusContent();
}
