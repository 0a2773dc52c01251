/*
 * Exposes the Nielsen settings to the legal screen straight from the analytics config. Each read
 * goes back to the repository, so nothing is cached.
 */
package com.solrotix.androidtv.settings

import com.solrotix.configuration.analytics.AnalyticsConfigRepository
import com.solrotix.settings.LegalSettingsProvider

class AppLegalSettingsProvider(
    private val analyticsConfigRepository: AnalyticsConfigRepository
) : LegalSettingsProvider {

    override val isNielsenEnabled get() = analyticsConfigRepository.isNielsenEnabled

    override val nielsenDisclosureText get() = analyticsConfigRepository.nielsenDisclosureText
}
