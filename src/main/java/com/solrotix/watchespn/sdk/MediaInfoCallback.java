package com.solrotix.watchespn.sdk;

import com.google.android.gms.cast.MediaInfo;

import org.json.JSONObject;

/**
 * Result of gathering the cast media information of an airing and the custom data to load it
 * with; called on the main thread.
 */
public interface MediaInfoCallback {
    void onSuccess(MediaInfo mediaInfo, JSONObject customData);

    void onFailure(String message);
}
