package com.jalnovo.sdk.session

/**
 * What is kept from the last session for use when the service can't be reached: the profile that
 * was active (null when none was).
 */
data class OfflineFallbackData(val profileId: String?)
