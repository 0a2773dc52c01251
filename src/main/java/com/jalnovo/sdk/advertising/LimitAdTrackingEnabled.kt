package com.jalnovo.sdk.advertising

/**
 * Whether the user limited ad tracking on the device; NOT_SUPPORTED where the device can't say.
 */
enum class LimitAdTrackingEnabled {
    YES,
    NO,
    NOT_SUPPORTED
}
