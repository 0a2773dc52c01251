package com.jalnovo.sdk.internal.session

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.orchestration.common.Session
import com.jalnovo.sdk.session.OfflineFallbackData
import io.reactivex.Maybe
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * Keeps the locally stored session information (the active session, feature flags and the
 * server's clock) and refreshes it from the service.
 */
interface SessionInfoUpdater {

    /** The stored session, if there is one. */
    fun getLocalSession(): Maybe<Session>

    /** The stored feature flags, if there are any. */
    fun getFeatureFlags(): Maybe<Map<String, Any>>

    /** Fetches the active session with [accessToken] and stores it. */
    fun updateLocalSession(transaction: ServiceTransaction, accessToken: String): Single<Session>

    /** Stores the server date a response carried, to derive the server's clock from. */
    fun saveServerDate(serverDate: String?)

    /** Stores [session] and [featureFlags], telling listeners what changed. */
    fun setSession(transaction: ServiceTransaction, session: Session?, featureFlags: Map<String, Any>?)

    /** What the session falls back to when the service cannot be reached. */
    fun getOfflineFallbackData(): OfflineFallbackData

    /** Forgets the stored session information. */
    fun clear()

    /** The server's current time, estimated from the last saved server date; null if none. */
    fun getServerTime(): DateTime?
}
