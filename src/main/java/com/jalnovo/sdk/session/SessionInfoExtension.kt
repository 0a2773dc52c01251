package com.jalnovo.sdk.session

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.orchestration.common.Session
import com.jalnovo.sdk.plugin.Extension
import io.reactivex.Maybe
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * The session information plugins share: the active session (cached or fetched), its feature
 * flags, what is kept for offline use, and the service's clock.
 */
interface SessionInfoExtension : Extension {
    /** The session, from the cache when [preferLocal] and one is cached, else from the service. */
    fun getSession(transaction: ServiceTransaction, preferLocal: Boolean = true): Single<Session>

    /** The feature flags stored with the session; empty when none are. */
    fun getFeatureFlags(): Maybe<Map<String, Any>>

    fun getOfflineFallbackData(): OfflineFallbackData

    /** The service's current time, or null when no server date was received yet. */
    fun getServerTime(): DateTime?
}
