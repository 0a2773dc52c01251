/*
 * Holds the details of one castable item, set once in the constructor and read back through
 * accessors; the text accessors never return null.
 */
package com.solrotix.watchespn.sdk;

import java.util.Map;

public class CastContent {

    private String mId;
    private String mName;
    private String mSmallImageUrl;
    private String mLargeImageUrl;
    private String mUrl;

    private Map<String,String> mCustomData;

    public CastContent(String id,
                       String name,
                       String smallImageUrl,
                       String largeImageUrl,
                       String url,
                       Map<String,String> customData) {
        this.mId = id;
        this.mName = name;
        this.mSmallImageUrl = smallImageUrl;
        this.mLargeImageUrl = largeImageUrl;
        this.mUrl = url;
        this.mCustomData = customData;
    }

    /**
     * Each text accessor substitutes "" for a null field, so callers can use the result without a
     * null check: new CastContent(null, ...).id() returns "".
     */
    public String id() {
        return mId == null ? "" : mId;
    }

    public String name() {
        return mName == null ? "" : mName;
    }

    public String smallImageUrl() {
        return mSmallImageUrl == null ? "" : mSmallImageUrl;
    }

    public String largeImageUrl() {
        return mLargeImageUrl == null ? "" : mLargeImageUrl;
    }

    public String url() {
        return mUrl == null ? "" : mUrl;
    }

    /**
     * Returns the map passed to the constructor as-is, so it can be null, and it is the same
     * instance, which means changes made through it are seen by every holder.
     */
    public Map<String, String> customData() {
        return mCustomData;
    }

}
