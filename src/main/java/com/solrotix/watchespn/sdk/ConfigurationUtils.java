package com.solrotix.watchespn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Map;

/**
 * The playback SDK's persisted settings (swid, edition, language, location overrides, the last
 * config response, ...), kept in one private preferences file. Objects are stored as JSON through
 * Moshi; a stored value that no longer parses reads as null.
 */
public class ConfigurationUtils {
    private static final String TAG = LogUtils.makeLogTag(ConfigurationUtils.class);
    private static final String SHARED_PREFS_NAME = "watchespn_sdk_configuration";

    private final SharedPreferences sharedPreferences;
    private final Moshi moshi;

    public ConfigurationUtils(Context context, Moshi moshi) {
        this.sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        this.moshi = moshi;
    }

    public boolean containsPreference(String key) {
        return sharedPreferences.contains(key);
    }

    @Nullable
    public String retrievePreference(String key) {
        return sharedPreferences.getString(key, null);
    }

    @Nullable
    public <T> T retrievePreference(String key, Class<T> type) {
        String json = sharedPreferences.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return moshi.adapter(type).fromJson(json);
        } catch (IOException | RuntimeException e) {
            LogUtils.LOGE(TAG, "Error Reading Preference: " + key, e);
            return null;
        }
    }

    /**
     * A null value removes the key.
     */
    public void updatePreference(String key, @Nullable String value) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public void updatePreference(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public <T> void updatePreference(String key, @Nullable T value, Class<T> type) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply();
            return;
        }
        JsonAdapter<T> adapter = moshi.adapter(type);
        sharedPreferences.edit().putString(key, adapter.toJson(value)).apply();
    }

    /**
     * Writes every entry in one edit; null values remove their keys.
     */
    public void updatePreferences(Map<String, String> preferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            if (entry.getValue() == null) {
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }
}
