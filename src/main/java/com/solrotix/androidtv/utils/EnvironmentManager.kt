/*
 * Fixes the app's environment settings at construction: a config URL formatted from the version
 * name's digits and dots, plus the production session API key, environment and configuration host
 * name. Every value is assigned once in init. The two Boolean flags keep their false default,
 * since this class never changes them.
 */
package com.solrotix.androidtv.utils

import android.annotation.SuppressLint
import android.content.Context

import com.jalnovo.sdk.configuration.Environment
import com.jalnovo.sdk.internal.configuration.ConfigurationHostName
import com.solrotix.androidtv.R
import com.solrotix.core.extensions.digitsAndDots

class EnvironmentManager(context: Context, versionName: String) {

    var isConvivaTouchstoneEnabled: Boolean = false
        private set

    val configUrl: String
    val sdkSessionApiKey: String
    val sdkSessionEnvironment: Environment
    val sdkConfigurationHostName: ConfigurationHostName
    var isQA: Boolean = false
        private set

    init {
        //ENVIRONMENT
        configUrl = getConfigUrl(context, versionName)
        sdkSessionApiKey = context.getString(R.string.bam_session_api_key_prod)
        sdkSessionEnvironment = Environment.PROD
        sdkConfigurationHostName = ConfigurationHostName.PROD
    }


    /**
     * The lint suppression covers the format argument passed to the config URL string resource.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getConfigUrl(context: Context, versionName: String): String {
        return context.getString(R.string.config_url_prod, versionName.digitsAndDots())
    }

}
