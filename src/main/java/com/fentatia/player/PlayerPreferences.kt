package com.fentatia.player

import android.content.Context
import android.content.SharedPreferences

/**
 * The viewer's audio and caption choices, kept across sessions in the app's shared preferences
 * so the next stream starts with the same language and caption state.
 */
class PlayerPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var preferredAudioLanguage: String?
        get() = preferences.getString(KEY_AUDIO_LANGUAGE, null)
        set(value) = preferences.edit().putString(KEY_AUDIO_LANGUAGE, value).apply()

    var preferredSubtitleLanguage: String?
        get() = preferences.getString(KEY_SUBTITLE_LANGUAGE, null)
        set(value) = preferences.edit().putString(KEY_SUBTITLE_LANGUAGE, value).apply()

    /** Captions are off until the viewer turns them on. */
    var captionsEnabled: Boolean
        get() = preferences.getBoolean(KEY_CAPTIONS_ENABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_CAPTIONS_ENABLED, value).apply()

    fun areCaptionsEnabled(): Boolean = captionsEnabled

    private companion object {
        const val PREFERENCES_NAME = "player_preferences"
        const val KEY_AUDIO_LANGUAGE = "preferredAudioLanguage"
        const val KEY_SUBTITLE_LANGUAGE = "preferredSubtitleLanguage"
        const val KEY_CAPTIONS_ENABLED = "captionsEnabled"
    }
}
