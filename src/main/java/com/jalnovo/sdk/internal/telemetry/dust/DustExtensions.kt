package com.jalnovo.sdk.internal.telemetry.dust

import com.jalvivik.core.logging.LogLevel
import com.jalnovo.sdk.error.ErrorDispatcher
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.ServiceException
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Adds Dust logging extensions on [Completable]. This extension will log Dust
 * events and log an error upon an exception and report it to the [ErrorDispatcher].
 * The event is logged using [LogLevel.INFO].
 *
 * @param transaction: A request transaction that is used to dispatch Dust.
 * @param event: A unique identifier for the Dust event.
 * @param throwable: An optional throwable that was built in the context of the tracing operation.
 * @param data: This can be any additional information sent to the event property in Dust.
 */
public fun Completable.withDust(
    transaction: ServiceTransaction,
    event: String,
    throwable: Throwable? = null,
    data: Any? = null,
): Completable = doOnSubscribe {
    // Runs once per subscription, so each resubscribe starts a fresh edge log and a new INFO
    // event.
    transaction.edgeLogTransaction.init(event, throwable)
    transaction.logDust(event, "urn:fentatia:dust:bamsdk:event:sdk", data, LogLevel.INFO)
}.doOnError {
    // Errors that are not a ServiceException reach the edge transaction as null.
    transaction.edgeLogTransaction.error(it as? ServiceException)
    transaction.logDust(
        event = event,
        type = "urn:fentatia:dust:bamsdk:error:sdk",
        data = mapOf("eventData" to data, "error" to it),
        level = LogLevel.ERROR,
    )
    // Dispatched only after the error has been logged. The error still propagates downstream.
    ErrorDispatcher.dispatchError(it)
}.doFinally {
    // Runs after success, error or disposal, so the edge event is logged once per subscription.
    transaction.edgeLogTransaction.logEdgeEvent()
}

/**
 * Adds Dust logging extensions on [Single]. This extension will log Dust
 * events and log an error upon an exception and report it to the [ErrorDispatcher].
 * The event is logged using [LogLevel.INFO].
 *
 * @param transaction: A request transaction that is used to dispatch Dust.
 * @param event: A unique identifier for the Dust event.
 * @param throwable: An optional throwable that was built in the context of the tracing operation.
 * @param data: This can be any additional information sent to the event property in Dust.
 */
public fun <T : Any> Single<T>.withDust(
    transaction: ServiceTransaction,
    event: String,
    throwable: Throwable? = null,
    data: Any? = null,
): Single<T> = doOnSubscribe {
    // Same sequence as the Completable version: init and an INFO event on subscribe, ERROR and
    // dispatch on failure, and the edge event on finish.
    transaction.edgeLogTransaction.init(event, throwable)
    transaction.logDust(event, "urn:fentatia:dust:bamsdk:event:sdk", data, LogLevel.INFO)
}.doOnError {
    transaction.edgeLogTransaction.error(it as? ServiceException)
    transaction.logDust(
        event = event,
        type = "urn:fentatia:dust:bamsdk:error:sdk",
        data = mapOf("eventData" to data, "error" to it),
        level = LogLevel.ERROR,
    )
    ErrorDispatcher.dispatchError(it)
}.doFinally {
    transaction.edgeLogTransaction.logEdgeEvent()
}
