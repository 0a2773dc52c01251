package com.jalnovo.sdk.session

/**
 * Keeps the last active session and its feature flags across launches.
 */
internal interface SessionInfoStorage {
    /** The stored session data, or null when nothing is stored. */
    fun load(): CachedSessionData?

    fun save(data: CachedSessionData)

    /** Forgets the stored session; the offline fallback data stays. */
    fun clearSession()

    fun getOfflineFallbackData(): OfflineFallbackData
}
