package com.solrotix.watchespn.sdk;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * An ad played outside the content stream (for example a VOD pre-roll), as reported to the ad
 * trackers: its id, name, length in seconds, position in the ad break and extra metadata. ocrTag,
 * when set, identifies the ad to Nielsen in place of the asset id.
 */
public class DecoupledAd {
    public final String id;
    public final String name;
    public final Double length;
    public final long position;
    @Nullable
    public final Map<String, String> adMetaData;
    @Nullable
    public String ocrTag;

    public DecoupledAd(String id, String name, Double length, long position,
                       @Nullable Map<String, String> adMetaData) {
        this.id = id;
        this.name = name;
        this.length = length;
        this.position = position;
        this.adMetaData = adMetaData;
    }
}
