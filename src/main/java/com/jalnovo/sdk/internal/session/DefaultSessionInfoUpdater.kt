/*
 * Keeps the active session and its feature flags in SessionInfoStorage and refreshes them by
 * running a blocking GraphQL query with an access token. The server date from each response is
 * stored next to a monotonic timestamp, so getServerTime can later work out the current server
 * time from the time that has passed since. A refresh goes through updateLocalSession, then
 * setSession, then the change events, and any error along the way falls back to clear. Listeners
 * on DefaultSessionApi are called synchronously, and each emission is bounded by a one-second
 * timeout.
 */
package com.jalnovo.sdk.internal.session

import com.jalnovo.sdk.internal.graphql.GraphQlManagerBlocking
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.logging.MonotonicTimestampProvider
import com.jalnovo.sdk.orchestration.common.ActiveSessionResultWrapper
import com.jalnovo.sdk.orchestration.common.ServerDate
import com.jalnovo.sdk.orchestration.common.Session
import com.jalnovo.sdk.orchestration.common.SessionRequest
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.serverdate.ServerDateStorage
import com.jalnovo.sdk.session.CachedSessionData
import com.jalnovo.sdk.session.DefaultSessionApi
import com.jalnovo.sdk.session.FeatureFlagsChangedEvent
import com.jalnovo.sdk.session.OfflineFallbackData
import com.jalnovo.sdk.session.SessionApi
import com.jalnovo.sdk.session.SessionChangedEvent
import com.jalnovo.sdk.session.SessionInfoStorage
import com.jalnovo.sdk.session.parseServerDateToISO
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class DefaultSessionInfoUpdater(
    private val graphManager: GraphQlManagerBlocking,
    private val sessionStorage: SessionInfoStorage,
    private val serverDateStorage: ServerDateStorage,
    private val extensionProvider: ExtensionInstanceProvider,
    private val monotonicTimestampProvider: MonotonicTimestampProvider
) : SessionInfoUpdater {

    override fun getLocalSession(): Maybe<Session> {
        // Empty when nothing is stored or when the stored data holds no session.
        return sessionStorage.load()?.session?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    override fun getFeatureFlags(): Maybe<Map<String, Any>> {
        return sessionStorage.load()?.featureFlags?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    override fun updateLocalSession(transaction: ServiceTransaction, accessToken: String): Single<Session> {
        // fromCallable defers the blocking query until subscription, so the network call runs on
        // whatever thread subscribes.
        return Single.fromCallable {
            val sessionRequest = SessionRequest.init()
            // Sets the operation name on the log transaction before the query runs, so the
            // recorded interaction carries this request's name.
            transaction.edgeLogTransaction.serviceInteractionBuilder.configurationOperationName(sessionRequest.operationName)
            // The "{accessToken}" key is passed with the token as its value, and the last argument
            // maps a result to its orchestration.activeSession.
            graphManager.queryBlocking<_, ActiveSessionResultWrapper>(
                transaction,
                sessionRequest,
                mapOf("{accessToken}" to accessToken),
                Dust.Events.ACTIVE_SESSION,
                ActiveSessionResultWrapper::class.java,
                null,
                null,
                { it.orchestration.activeSession }
            )
        }.map { sessionInfo ->
            val session = sessionInfo.response.data!!.activeSession
            // The session and flags are stored, and their events emitted, before the server date
            // is saved, so an error from the events skips saving the date.
            setSession(transaction, session, sessionInfo.response.extensions.sdk?.featureFlags)
            saveServerDate(sessionInfo.date)

            session
        }.doOnError {
            transaction.logException(it)
            // Any error in the query, mapping or event emission wipes the cached session, so
            // getLocalSession returns empty until a later refresh succeeds.
            clear()
        }
    }

    override fun saveServerDate(serverDate: String?) {
        // A null date, or one that parseServerDateToISO returns null for, leaves the previously
        // stored server date in place.
        parseServerDateToISO(serverDate)?.let { date ->
            val serverDate = ServerDate(date, monotonicTimestampProvider.getTimestamp())
            serverDateStorage.save(serverDate)
        }
    }

    override fun setSession(
        transaction: ServiceTransaction,
        session: Session?,
        featureFlags: Map<String, Any>?
    ) {
        // The old data is read before it is overwritten, so the events can report both the
        // previous and the new values.
        val oldData = sessionStorage.load()

        if (session != null) {
            // The flags are saved together with the session, so a null flags map replaces any
            // flags stored earlier.
            sessionStorage.save(CachedSessionData(session, featureFlags))
        }

        if (session == null) {
            sessionStorage.clearSession()
        }

        // blockingAwait wraps checked errors such as TimeoutException in a RuntimeException, so
        // the cause is thrown instead; a RuntimeException with no cause goes no further.
        try {
            // Emit the change events before this function completes.
            emitSessionInfoChangeEvent(oldData?.session, session).ignoreElement().blockingAwait()
            // No flags event is emitted when the response carried no flags.
            if (featureFlags != null) {
                emitFeatureFlagsChangeEvent(oldData?.featureFlags, featureFlags).blockingAwait()
            }
        } catch (ex: RuntimeException) {
            // Rethrow the underlying cause, if there is one.
            ex.cause?.let { throw it }
        }
    }

    override fun getOfflineFallbackData(): OfflineFallbackData {
        return sessionStorage.getOfflineFallbackData()
    }

    override fun clear() {
        // Emits only when something was stored; the event's errors, timeouts included, are
        // discarded so that clearing cannot fail.
        sessionStorage.load()?.let { oldData ->
            sessionStorage.clearSession()
            emitSessionInfoChangeEvent(oldData.session, null)
                .ignoreElement()
                .onErrorComplete()
                .blockingAwait()
        }
    }

    override fun getServerTime(): DateTime? {
        val serverDate = serverDateStorage.load()
        val monotonicNow = monotonicTimestampProvider.getTimestamp()
        // If the provider counts milliseconds, a date of 12:00:00 stored at timestamp 5000 and
        // read at 8000 gives 12:00:03. Returns null when no date has been stored.
        return serverDate?.date?.plus((monotonicNow - serverDate.dateFetchedMonotonicTimestamp).toLong())
    }

    private fun emitSessionInfoChangeEvent(oldInfo: Session?, newInfo: Session?): Maybe<Session> {
        // Yields the new session, or empty if it is null. Any error, not only an elapsed timeout,
        // is replaced by the TimeoutException below.
        return Completable
            .fromAction { emitSessionInfoChangeEventBlocking(oldInfo, newInfo) }
            .andThen(newInfo.toMaybe())
            .timeout(1, TimeUnit.SECONDS, Schedulers.computation())
            .onErrorResumeNext(
                Maybe.error(
                    TimeoutException(
                        "Session info change event emission did not complete within one second. " +
                            "Please verify your SessionInfoChangedEvent listener is working correctly. "
                    )
                )
            )
    }

    private fun emitFeatureFlagsChangeEvent(
        oldFlags: Map<String, Any>?,
        newFlags: Map<String, Any>
    ): Completable {
        return Completable
            .fromAction { emitFeatureFlagChangeEventBlocking(oldFlags, newFlags) }
            .timeout(1, TimeUnit.SECONDS, Schedulers.computation())
            .onErrorResumeNext {
                Completable.error(
                    TimeoutException(
                        "Feature flags change event emission did not complete within one second. " +
                            "Please verify your FeatureFlagsChangedEvent listener is working correctly. "
                    )
                )
            }
    }

    private fun emitSessionInfoChangeEventBlocking(oldInfo: Session?, newInfo: Session?) {
        // Uses equals, so an unchanged session produces no event.
        if (newInfo != oldInfo) {
            val sessionApi = extensionProvider.get(SessionApi::class.java)
            // Events are emitted only when the registered SessionApi is a DefaultSessionApi;
            // otherwise nothing happens.
            if (sessionApi is DefaultSessionApi) {
                sessionApi.onSessionChanged.emit(SessionChangedEvent(oldInfo, newInfo))
            }
        }
    }

    private fun emitFeatureFlagChangeEventBlocking(
        oldFlags: Map<String, Any>?,
        newFlags: Map<String, Any>
    ) {
        // Unlike the session event, this one is emitted even when the old and new flags are equal.
        val sessionApi = extensionProvider.get(SessionApi::class.java)
        if (sessionApi is DefaultSessionApi) {
            sessionApi.onFeatureFlagsChanged.emit(FeatureFlagsChangedEvent(oldFlags, newFlags))
        }
    }

    private fun Session?.toMaybe(): Maybe<Session> {
        return this?.let { Maybe.just(it) } ?: Maybe.empty()
    }
}

/**
 * The Dust event name passed to the active-session query.
 */
val Dust.Events.ACTIVE_SESSION: String get() = "urn:fentatia:dust:bamsdk:api:orchestration:activeSession"
