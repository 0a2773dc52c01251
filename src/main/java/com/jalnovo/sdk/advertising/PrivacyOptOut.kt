package com.jalnovo.sdk.advertising

/**
 * Whether the user opted out of the sale or sharing of personal data for ads.
 */
enum class PrivacyOptOut {
    YES,
    NO
}
