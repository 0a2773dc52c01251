package com.solrotix.androidtv.analytics

import android.content.Context
import com.solrotix.analytics.app.publisher.AppAnalyticsDataPublisher
import com.solrotix.androidtv.R

/**
 * Implementation of [AppAnalyticsDataPublisher] intended to serve as the data for analytics page tracking.
 *
 * @property context Used for retrieving the platform value of this app.
 * @property versionName The version of this app, reported as the app version.
 * @property analyticsSectionProvider Provides the current section reported for page tracking.
 */
class AppPageAnalyticsDataPublisher(
    private val context: Context,
    private val versionName: String,
    private val analyticsSectionProvider: AnalyticsSectionProvider
) :
    AppAnalyticsDataPublisher {

    /** Referring app reported for page tracking; empty until set. */
    private var internalReferringApp: String = ""

    /**
     * Sets value of submitted [referringApp] as the internal value of [internalReferringApp].
     *
     * @param referringApp String value which represents this app's immediate referring app.
     */
    fun setReferringApp(referringApp: String) {
        // Overwrites any earlier value, so the last call wins. Passing an empty string brings back
        // the unset state.
        this.internalReferringApp = referringApp
    }

    /**
     * Fixed at construction, unlike section and platform, which are read again on every access.
     */
    override val appVersion: String
        get() = versionName

    /**
     * Read on each access, so the next read reports a value set later.
     */
    override val referringApp: String
        get() = internalReferringApp

    /** Retrieves the current section from [analyticsSectionProvider]. */
    override val section: String
        get() = analyticsSectionProvider.currentSection

    /** Retrieves the platform value of this app from string resources. */
    override val platform: String
        get() = context.getString(R.string.page_tracking_platform)
}
