/*
 * Holds app settings behind setters that mostly ignore empty input, so a blank value never erases
 * one already set. The environment setters are the exception to the naming: setVisionEnvironment
 * writes the environment with no check, while setVisionAppEnvironment writes apiHost.
 */
package com.evtetec.data.analytics.objects

import android.text.TextUtils

class AppData {
    var appSuite: String? = null
    var appId: String? = null

    private var appRegion: String? = null
    var visionAppRegion: String?
        get() = appRegion
        set(region) {
            if (TextUtils.isEmpty(region)) return
            appRegion = region
        }

    private var appCountry: String? = null
    var visionAppCountry: String?
        get() = appCountry
        set(country) {
            // Unlike the other setters, only null is ignored here, so an empty string replaces a
            // stored country.
            if (country == null) return
            appCountry = country
        }

    private var appNetwork: String? = null
    var visionAppNetwork: String?
        get() = appNetwork
        set(network) {
            if (TextUtils.isEmpty(network)) return
            appNetwork = network
        }

    private var appEnvironment: String? = null

    fun setVisionEnvironment(s: String) {
        appEnvironment = s
    }

    fun getVisionEnvironment(): String? = appEnvironment

    // A non-empty environment is stored as the API host.
    fun setVisionAppEnvironment(visionEnvironment: String?) {
        if (TextUtils.isEmpty(visionEnvironment)) return
        apiHost = visionEnvironment
    }

    var apiHost : String? = null

    private var appZipCode: String? = null
    /**
     * Read-only; writes go through setVisionAppZipCode, which skips null or empty codes.
     */
    val visionZipCode: String?
        get() = appZipCode

    fun setVisionAppZipCode(zipCode: String?) {
        if (TextUtils.isEmpty(zipCode)) return
        appZipCode = zipCode
    }
}
