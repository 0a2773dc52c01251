/*
 * Declares compile-time string constants that serve as attribute keys for startup timings: one for
 * the total and one for each measured startup step. Each value is the camelCase key text itself.
 */
package com.solrotix.insights

/**
 * The overall startup figure; the keys below each name a single step within startup.
 */
const val KEY_STARTUP_TOTAL_DURATION: String = "startupTotalDuration"
const val KEY_STARTUP_CONFIG_DURATION: String = "startupConfigInitDuration"
const val KEY_STARTUP_PACKAGES_DURATION: String = "startupPackagesDuration"
const val KEY_STARTUP_FORCE_UPDATE_DURATION: String = "startupForceUpdateDuration"
const val KEY_STARTUP_REAUTH_BAM_DURATION: String = "startupReauthBamDuration"
const val KEY_STARTUP_ADOBE_AUTH_DURATION: String = "startupAdobeAuthDuration"
const val KEY_STARTUP_ONEID_AUTH_DURATION: String = "startupOneidAuthDuration"
const val KEY_STARTUP_LOCATION_DURATION: String = "startupLocationDuration"
const val KEY_STARTUP_IP_DURATION: String = "startupIpDuration"
const val KEY_STARTUP_WATCH_SDK_DURATION: String = "startupWatchSdkDuration"
const val KEY_STARTUP_TRANSLATIONS_DURATION: String = "startupTranslationsDuration"
/**
 * Unlike its neighbours, this constant name has no DURATION suffix, but its value still ends in
 * Duration, so search by value rather than by name pattern.
 */
const val KEY_STARTUP_FETCH_PAYWALL_SKU: String = "startupFetchPaywallSkuDuration"
