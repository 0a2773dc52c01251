package com.jalnovo.sdk.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Wrapper class for getting the Android ID from settings secure
 */
internal class SecureWrapper(private val context: Context) {
    /**
     * Suppresses the lint check on hardware identifiers. getString returns null when the setting
     * is absent.
     */
    @SuppressLint("HardwareIds")
    internal fun getIdFromSecure(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
