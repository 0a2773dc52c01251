package com.fentatia.player.services.loader

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Convenience class for reading and writing the config etag in SharedPreferences
 */
class AppServicePreferences(application: Application) {
    /**
     * Returns the configuration etag as stored in SharedPreferences.
     * This method will return an empty string if the etag has yet to be written
     */
    fun configETag(isDevEnvironment: Boolean) : String {
        // The "" default makes the result empty until an etag is stored for this environment.
        return appServicePrefs.getString(getETagKey(isDevEnvironment), "")!!
    }

    /**
     * Store the etag in shared preferences for access on later startups
     */
    fun storeConfigETag(isDevEnvironment: Boolean, eTag: String?) {
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        with(appServicePrefs.edit()) {
            putString(getETagKey(isDevEnvironment), eTag)
            apply()
        }
    }

    private fun getETagKey(isDevEnvironment: Boolean): String {
        // Dev and prod etags use separate keys, so switching environment never sends the other
        // environment's etag.
        return if (isDevEnvironment) DEV_ETAG_KEY else PROD_ETAG_KEY
    }

    /**
     * Lazy, so the preferences file is only opened on first read or write.
     */
    private val appServicePrefs: SharedPreferences by lazy {
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private companion object {
        const val PREFS_NAME = "BtmpAppServices"
        const val DEV_ETAG_KEY = "DEV_CONFIG_ETAG_KEY"
        const val PROD_ETAG_KEY = "PROD_CONFIG_ETAG_KEY"
    }
}
