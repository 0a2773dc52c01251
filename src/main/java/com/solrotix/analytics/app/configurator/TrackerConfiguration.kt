/*
 * Holds which analytics trackers the user consented to, plus privacy-regime flags and a Comscore
 * string. It returns updated copies built from incoming configuration data.
 */
package com.solrotix.analytics.app.configurator

import com.solrotix.analytics.app.configurator.data.AppConfigData
import com.solrotix.analytics.app.configurator.data.UserConsentData

data class TrackerConfiguration(
    val hasAdobeConsent: Boolean = false,
    val hasComscoreConsent: Boolean = false,
    val hasConvivaConsent: Boolean = false,
    val hasNielsenConsent: Boolean = false,
    val isUnderGDPR: Boolean = false,
    val isUnderCCPA: Boolean = false,
    val comscoreUCFR: String? = null
) {

    fun updateFrom(updateConfiguration: AppConfigData): TrackerConfiguration {
        // Any update that is not UserConsentData returns this same instance unchanged.
        if (updateConfiguration !is UserConsentData) return this
        // Only the four consent flags come from the update; GDPR, CCPA and comscoreUCFR keep this
        // instance's values.
        return copy(
            hasAdobeConsent = updateConfiguration.hasAdobeConsent,
            hasComscoreConsent = updateConfiguration.hasComscoreConsent,
            hasConvivaConsent = updateConfiguration.hasConvivaConsent,
            hasNielsenConsent = updateConfiguration.hasNielsenConsent,
            isUnderGDPR = isUnderGDPR,
            isUnderCCPA = isUnderCCPA,
            comscoreUCFR = comscoreUCFR
        )
    }
}
