/*
 * Stores a playback position in milliseconds for each asset in an encrypted SharedPreferences
 * file, using the asset ID string itself as the key. setPosition writes an entry, getPosition
 * reads it back with UNKNOWN_POSITION when nothing is stored, and resetPosition deletes it. Each
 * method logs its call, and rejects a null or empty asset ID after logging it.
 */
package com.solrotix.video.player.position;

import static com.solrotix.logging.LogUtils.LOGD;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solrotix.logging.LogUtils;
import com.solrotix.sharedpreferences.EncryptedSharedPreferencesKt;

public class PlaybackPositionController {

    /**
     * Returned for an unknown or empty asset ID. setPosition refuses negative values, so a real
     * stored position never equals this marker.
     */
    public static final long UNKNOWN_POSITION = -1;
    private static final String PREFS_NAME_PLAYBACK_POSITION = "prefs_name_playback_position";

    private static final String TAG = LogUtils.makeLogTag(PlaybackPositionController.class);

    private final SharedPreferences playbackPositionSharedPreferences;

    public PlaybackPositionController(Context context) {
        playbackPositionSharedPreferences = EncryptedSharedPreferencesKt.getEncryptedSharedPreferences(context, PREFS_NAME_PLAYBACK_POSITION);
    }

    public void setPosition(String assetId, long currentPositionMillis) {
        LOGD(TAG, "Setting Position [assetId=" + assetId + ", position=" + currentPositionMillis + "]");

        if (TextUtils.isEmpty(assetId) || currentPositionMillis < 0) {
            LOGD(TAG, "Invalid Parameters");
            return;
        }

        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getPosition that follows immediately already sees the new value.
        playbackPositionSharedPreferences.edit().putLong(assetId, currentPositionMillis).apply();
    }

    public long getPosition(String assetId) {
        LOGD(TAG, "Getting Position [assetId=" + assetId + "]");

        if (TextUtils.isEmpty(assetId)) {
            LOGD(TAG, "Invalid Parameters");
            return UNKNOWN_POSITION;
        }

        return playbackPositionSharedPreferences.getLong(assetId, UNKNOWN_POSITION);
    }

    public void resetPosition(String assetId) {
        LOGD(TAG, "Reset Position [assetId=" + assetId + "]");

        if (TextUtils.isEmpty(assetId)) {
            LOGD(TAG, "Invalid Parameters");
            return;
        }

        // Removing the key makes later getPosition calls for this asset return UNKNOWN_POSITION
        // again.
        playbackPositionSharedPreferences.edit().remove(assetId).apply();
    }
}
