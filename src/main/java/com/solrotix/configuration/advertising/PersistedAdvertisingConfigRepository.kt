/*
 * Resolves the advertising environment for a playback type from JSON settings kept in shared
 * preferences. The public method picks one preference key per type; the private overload reads it,
 * parses it with Moshi and maps the environment string through the enum lookup. Nothing is cached,
 * so every call re-reads and re-parses the stored JSON.
 */
package com.solrotix.configuration.advertising

import android.content.SharedPreferences
import com.solrotix.configuration.internal.ConfigResponse
import com.solrotix.logging.Loggable
import com.solrotix.moshi.fromJson
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class PersistedAdvertisingConfigRepository(private val sharedPreferences: SharedPreferences) :
    AdvertisingConfigRepository, Loggable {

    /**
     * Reflection-based Kotlin adapters let Moshi build the options class without generated
     * adapters; built once per repository instance.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    override fun getAdvertisingEnvironment(advertisingPlaybackType: AdvertisingPlaybackType?) =
        when (advertisingPlaybackType) {
            AdvertisingPlaybackType.AD_ENGINE -> getAdvertisingEnvironment("key_advertising_ad_engine")
            AdvertisingPlaybackType.BRIGHTCOVE -> getAdvertisingEnvironment("key_advertising_brightcove")
            AdvertisingPlaybackType.START_SESSION -> getAdvertisingEnvironment("key_advertising_start_session")
            else -> AdvertisingEnvironment.DEFAULT
        }

    // Reads the stored advertising options JSON for the key and maps its ad environment.
    private fun getAdvertisingEnvironment(key: String): AdvertisingEnvironment {
        val json = sharedPreferences.getStringOrEmpty(key)
        // A missing or empty entry skips parsing entirely and yields DEFAULT.
        if (json.isEmpty()) return AdvertisingEnvironment.DEFAULT
        val options = moshi.fromJson<ConfigResponse.Advertising.AdvertisingOptions>(json, ConfigResponse.Advertising.AdvertisingOptions::class.java)
        // A null parse result falls back to DEFAULT, and an unrecognised adEnv string also ends as
        // DEFAULT through the enum lookup.
        return if (options == null) {
            AdvertisingEnvironment.DEFAULT
        } else {
            AdvertisingEnvironment.getAdvertisingEnvironment(options.adEnv)
        }
    }
}
