/*
 * Lets an implementer publish app and device context. The implementer must supply version,
 * referring app, section and platform, while name, language, user agent and OS version have
 * defaults it may override. buildAnalyticsData reads every property when called and copies the
 * values into AppAnalyticsPublisherData.
 */
package com.solrotix.analytics.app.publisher

import android.os.Build
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import java.util.Locale

interface AppAnalyticsDataPublisher : AnalyticsDataPublisher {
    val appVersion: String
    val appName: String
        get() = "espn"
    val referringApp: String
    val section: String
    val platform: String
    /**
     * This is read again on each build, so a change to the default locale shows up in the next
     * payload.
     */
    val language: String
        get() = Locale.getDefault().displayLanguage
    /**
     * Falls back to an empty string when the JVM property is unset, keeping the field non-null.
     */
    val userAgent: String
        get() = System.getProperty("http.agent") ?: ""
    val osVersion: String
        get() = Build.VERSION.RELEASE

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        return AppAnalyticsPublisherData(
            appVersion = appVersion,
            appName = appName,
            referringApp = referringApp,
            section = section,
            platform = platform,
            language = language,
            userAgent = userAgent,
            osVersion = osVersion,
        )
    }
}
