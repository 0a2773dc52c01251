/*
 * Supplies device-level access contexts and lets concurrent callers share one in-flight retrieval.
 * getDeviceContext builds a single device-grant request under a lock and stores it in
 * contextRetrievalInProgress. deviceTransformer then records session state, wraps failures in
 * UnauthorizedException, caches the outcome and clears that field once the request ends.
 * getOrCreateDeviceContext retries once through a device-grant reset when the failure is
 * recognised as expired authentication.
 */
package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.error.ErrorManager
import com.jalnovo.sdk.internal.device.DeviceManager
import com.jalnovo.sdk.internal.device.GrantTokenPair
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.TransactionResult
import com.jalnovo.sdk.internal.session.InternalSessionState
import com.jalnovo.sdk.internal.session.InternalSessionStateProvider
import com.jalnovo.sdk.service.ServiceException
import com.jalnovo.sdk.service.UnauthorizedException
import com.jalnovo.sdk.token.AccessContext
import io.reactivex.Single
import io.reactivex.SingleTransformer
import org.joda.time.DateTime
import java.net.HttpURLConnection

internal class DefaultDeviceAccessContextHelper(
    private val deviceManager: DeviceManager,
    internal val internalSessionStateProvider: InternalSessionStateProvider,
    private val errorManager: ErrorManager
) : DeviceAccessContextHelper {

    /**
     * Volatile because the reset in doFinally may run on another thread; the lock in
     * getDeviceContext only guards the check-and-set.
     */
    @Volatile
    override var contextRetrievalInProgress: Single<TransactionResult<AccessContext>>? = null

    fun getDeviceContext(transaction: ServiceTransaction): Single<TransactionResult<AccessContext>> {
        // Deferring moves the check to subscription time, so a Single obtained earlier joins
        // whichever request is running when it is actually subscribed.
        return Single.defer {
            synchronized(this) {
            if (contextRetrievalInProgress == null) {

                transaction.log(this, "DeviceContextRequested", "TransactionId: ${transaction.id}")

                // Nothing runs here; because the transformer ends in cache(), the first subscriber
                // starts the grant call and every later subscriber gets that same result until
                // doFinally clears the field.
                contextRetrievalInProgress = Single.fromCallable { deviceManager.getDeviceGrant(transaction, internalSessionStateProvider::updateAccessTokenBlocking) }
                    .compose(deviceTransformer(transaction))
                    .doOnError { e ->
                        transaction.log(this, "DeviceContextRetrievalFailed", "$e\nTransactionId: ${transaction.id}")
                    }
            }

            contextRetrievalInProgress!!
            }
        }
    }

    override fun getOrCreateDeviceContext(transaction: ServiceTransaction): Single<TransactionResult<AccessContext>> {
        // Only an invalid-grant failure triggers the reset; every other error is passed through
        // unchanged.
        return getDeviceContext(transaction).onErrorResumeNext {
            if (isInvalidGrantException(it)) {
                // The reset result goes through the same transformer, so a second failure is
                // wrapped and returned to the caller with no further retry.
                return@onErrorResumeNext Single.fromCallable { deviceManager.resetDeviceGrant(transaction, internalSessionStateProvider::updateAccessTokenBlocking) }
                    .compose(deviceTransformer(transaction))
                    .doOnError { e ->
                        transaction.log(this, "DeviceContextResetFailed", "$e\nTransactionId: ${transaction.id}")
                    }
            } else {
                return@onErrorResumeNext Single.error(it)
            }
        }
    }

    /**
     * This transformer will enrich the values of the rest of the [Single] chain. It:
     * - catches any errors and creates a [InternalSessionState.Failed]. This will be a "show stopper", since this
     * error will be returned to registered listeners and the application has to do SOMETHING about it.
     * - stores a [InternalSessionState.LoggedOut] state and converts the [ServiceTransaction] and the token of the
     * [GrantTokenPair] to a [TransactionResult]
     * - wraps any error in an [UnauthorizedException]
     * - caches the value so that on-future [subscribe] calls will receive the cached response
     */
    internal fun deviceTransformer(transaction: ServiceTransaction): SingleTransformer<GrantTokenPair, TransactionResult<AccessContext>> {
        // doOnError sits above flatMap, so a failure inside flatMap, such as a missing token, is
        // still wrapped as unauthorized but records no Failed state.
        return SingleTransformer { source: Single<GrantTokenPair> ->
            source
                .doOnError { e: Throwable ->
                    transaction.d(this@DefaultDeviceAccessContextHelper, "DeviceRegistrationFailure", e.message)
                    // Any non-ServiceException becomes a 500 ServiceException tagged with the
                    // transaction id.
                    val serviceException: ServiceException =
                        if (e is ServiceException) e else ServiceException.create(HttpURLConnection.HTTP_INTERNAL_ERROR, transaction.id, cause = e)
                    // Consecutive failures count up: a current Failed state with attempts 2 yields
                    // attempts 3 with a fresh timestamp, while any other state starts a new Failed
                    // with default attempts.
                    val newState: InternalSessionState.Failed =
                        when (val currentState = internalSessionStateProvider.currentInternalSessionState) {
                            is InternalSessionState.Failed -> {
                                InternalSessionState.Failed(serviceException, currentState.attempts + 1, DateTime.now())
                            }
                            else -> InternalSessionState.Failed(serviceException)
                        }

                    internalSessionStateProvider.setInternalSessionState(newState)
                }
                .flatMap { grantTokenPair: GrantTokenPair ->
                    val idToken = grantTokenPair.token!!
                    // A successful grant stores a LoggedOut state holding the token before the
                    // result is emitted.
                    this@DefaultDeviceAccessContextHelper.internalSessionStateProvider.safeSetInternalSessionState(InternalSessionState.LoggedOut(idToken))
                    Single.just(TransactionResult(transaction, grantTokenPair.token))
                }
                .onErrorResumeNext { e: Throwable ->
                    Single.error(UnauthorizedException(transaction.id, cause = e))
                }
                .doFinally {
                    // always reset to null when done, otherwise this damned thing will always yield the same response.
                    contextRetrievalInProgress = null
                }
                .cache()
        }
    }

    /**
     * Matches only the wrapped form deviceTransformer produces: an UnauthorizedException whose
     * direct cause is a ServiceException that ErrorManager maps to "authenticationExpired"; any
     * other error returns false.
     */
    private fun isInvalidGrantException(throwable: Throwable): Boolean {
        if (throwable is UnauthorizedException) {
            val cause = throwable.cause
            if (cause is ServiceException) {
                return errorManager.getCachedMatchingCases(cause).contains("authenticationExpired")
            }
        }
        return false
    }
}
