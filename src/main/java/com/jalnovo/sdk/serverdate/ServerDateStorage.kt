package com.jalnovo.sdk.serverdate

import com.jalnovo.sdk.orchestration.common.ServerDate

/**
 * Keeps the latest date the service reported, so the SDK can tell the service's time offline.
 */
interface ServerDateStorage {
    /** The stored date, or null when none was saved yet. */
    fun load(): ServerDate?

    fun save(serverDate: ServerDate)
}
