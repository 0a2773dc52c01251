package com.solrotix.androidtv

/**
 * Holds string constants used as keys for dependency lookup and configuration, plus the
 * header-configuration name that AppPageApiMediatorProvider reads the page header under.
 */
object C {
    // Dependency Injection
    const val DEFAULT_SHARED_PREFERENCES_DEPENDENCY = "default_shared_preferences_dependency"
    const val DEVICE_LANG_STRING_DEPENDENCY = "device_lang_string_dependency"

    const val INSIGHTS_SUPPORT_TOKEN = "insights_support_token"

    const val USER_AGENT = "user-agent"

    const val VERSION_CODE = "version_code"
    const val VERSION_NAME = "version_name"

    /**
     * These hold key names only; the flag values themselves are produced elsewhere.
     */
    const val DEBUG_ENABLED = "debug_enabled"
    const val DESECURED_ENABLED = "desecured_enabled"

    const val DEVICE_ID_STRING_DEPENDENCY = "device_id_string_dependency"
    const val DEVICE_TYPE_STRING_DEPENDENCY = "device_type_string_dependency"

    const val ANALYTICS_TRACKER_PROVIDERS = "analytics_tracker_providers"

    // PageApi
    const val PAGE_API_HEADER_CONFIG_NAME_DSS_SESSION_TOKEN = "dssSessionToken"
}
