/*
 * Serves the analytics settings straight from shared preferences on every read. Each switch
 * defaults to false when its key is absent, so those features stay off until a value has been
 * stored, and the string values come through getStringOrEmpty.
 */
package com.solrotix.configuration.analytics

import android.content.SharedPreferences
import com.solrotix.sharedpreferences.getStringOrEmpty

class PersistedAnalyticsConfigRepository(
    private val sharedPreferences: SharedPreferences
) : AnalyticsConfigRepository {

    override val isKochavaTrackingEnabled: Boolean
        get() = sharedPreferences.getBoolean("kochava_enable", false)

    override val kochavaGuid: String
        get() = sharedPreferences.getStringOrEmpty("kochava_guid")

    override val isNielsenEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_nielsen_enabled", false)

    override val nielsenDisclosureText: String
        get() = sharedPreferences.getStringOrEmpty("key_nielsen_disclosure_text")

    override val isInsightsEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_is_insights_enabled", false)
}
