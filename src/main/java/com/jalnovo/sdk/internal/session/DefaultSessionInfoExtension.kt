package com.jalnovo.sdk.internal.session

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.orchestration.common.Session
import com.jalnovo.sdk.session.OfflineFallbackData
import com.jalnovo.sdk.session.SessionInfoExtension
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

internal class DefaultSessionInfoExtension(
    private val tokenProvider: AccessTokenProvider,
    private val sessionInfoUpdater: SessionInfoUpdater
) : SessionInfoExtension {

    /**
     * Returns the session either from the local cache or from a remote request. Throws an error if an error occurs in the session request.
     * @param preferLocal Whether or not to use the session from the local cache (if one has been previously fetched).
     * @return The session that was fetched or an error.
     */
    override fun getSession(transaction: ServiceTransaction, preferLocal: Boolean): Single<Session> {
        return if (preferLocal) {
            // The remote Single is built here but subscribed only when the cache holds no session.
            sessionInfoUpdater.getLocalSession().switchIfEmpty(getRemoteSession(transaction))
        } else {
            getRemoteSession(transaction)
        }
    }

    override fun getFeatureFlags(): Maybe<Map<String, Any>> {
        return sessionInfoUpdater.getFeatureFlags()
    }

    /**
     * Returns a class with fields that have values that can be used for offline fallback.
     * @return The data.
     */
    override fun getOfflineFallbackData(): OfflineFallbackData {
        return sessionInfoUpdater.getOfflineFallbackData()
    }

    private fun getRemoteSession(transaction: ServiceTransaction): Single<Session> {
        // Only the token fetch is placed on the io scheduler. The session query then runs on
        // whichever thread emits the token. updateLocalSession saves the result and fires change
        // events.
        return tokenProvider.getAccessToken(transaction).subscribeOn(Schedulers.io()).flatMap { sessionInfoUpdater.updateLocalSession(transaction, it) }
    }

    override fun getServerTime(): DateTime? {
        return sessionInfoUpdater.getServerTime()
    }
}
