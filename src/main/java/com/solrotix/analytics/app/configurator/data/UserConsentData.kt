/*
 * Carries per-tracker consent flags, each defaulting to false, as one configuration update.
 */
package com.solrotix.analytics.app.configurator.data

data class UserConsentData(
    val hasNielsenConsent: Boolean = false,
    val hasComscoreConsent: Boolean = false,
    val hasConvivaConsent: Boolean = false,
    val hasAdobeConsent: Boolean = false,
) : AppConfigData
