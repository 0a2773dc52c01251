@file:JvmName("ServiceTransactionCalls")

package unnamed

import com.jalvivik.core.logging.LogLevel
import com.jalvivik.core.networking.Request
import com.jalvivik.core.networking.Response
import com.jalvivik.core.networking.prepareCall
import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Call

/*
 * Service calls made on behalf of a ServiceTransaction, with their telemetry: a Dust event when
 * the request starts (DEBUG), when it succeeds (INFO, with the response statistics) and when it
 * fails (ERROR, with the error), and the call's entry in the transaction's edge service
 * interactions. Each function exists as an extension of the transaction and, for callers that
 * use it so, with the transaction as first argument.
 */

private const val DUST_EVENT_TYPE = "urn:fentatia:dust:bamsdk:event:sdk"
private const val DUST_ERROR_TYPE = "urn:fentatia:dust:bamsdk:error:sdk"

/** Logs the start of the request for [event], with [data]. */
fun ServiceTransaction.logRequest(event: String, data: Map<String, Any?>?) {
    logDust(event = event, type = DUST_EVENT_TYPE, data = data, level = LogLevel.DEBUG)
}

/** Logs a successful [response] for [event], with [data]; the response statistics go with it. */
fun ServiceTransaction.logSuccess(event: String, response: okhttp3.Response, data: Map<String, Any?>?) {
    logDust(event, DUST_EVENT_TYPE, data, response.dustServerPayload, LogLevel.INFO, false, emptyMap())
}

/** Logs the failure [throwable] of [event], with [data]. */
fun ServiceTransaction.logError(event: String, throwable: Throwable, data: Map<String, Any?>?) {
    logDust(
        event = event,
        type = DUST_ERROR_TYPE,
        data = mapOf("eventData" to data, "error" to throwable),
        level = LogLevel.ERROR
    )
}

@JvmName("logRequestFor")
fun logRequest(transaction: ServiceTransaction, event: String, data: Map<String, Any?>?) =
    transaction.logRequest(event, data)

@JvmName("logSuccessFor")
fun logSuccess(transaction: ServiceTransaction, event: String, response: okhttp3.Response, data: Map<String, Any?>?) =
    transaction.logSuccess(event, response, data)

@JvmName("logErrorFor")
fun logError(transaction: ServiceTransaction, event: String, throwable: Throwable, data: Map<String, Any?>?) =
    transaction.logError(event, throwable, data)

/**
 * Runs [call] (prepared from [request]) and emits the transformed response. A response that
 * arrives is recorded in the transaction's edge service interaction before it is emitted.
 */
fun <OUT> ServiceTransaction.executeCall(request: Request<out OUT, *>, call: Call): Single<Response<OUT>> {
    val edge = edgeLogTransaction
    return com.jalvivik.core.networking.call(request, call)
        .doOnSuccess { response ->
            edge.serviceInteractionBuilder.appendServiceInteractionData(call, response.rawResponse, edge.startTime)
        }
}

@JvmName("executeCallFor")
fun <OUT> executeCall(transaction: ServiceTransaction, request: Request<out OUT, *>, call: Call): Single<Response<OUT>> =
    transaction.executeCall(request, call)

/**
 * The request as a Single of its body, run on the IO scheduler, logged under [event] with [data];
 * disposing it cancels the call. Every attempt appends one request to the edge log.
 */
fun <OUT> Request<out OUT, *>.toSingle(
    transaction: ServiceTransaction,
    event: String,
    data: Map<String, Any?>? = null
): Single<OUT> {
    return Single.defer<Response<OUT>> {
        val call = prepareCall()
        transaction.executeCall(this, call)
            .doOnDispose { call.cancel() }
    }
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { transaction.logRequest(event, data) }
        .doOnError {
            transaction.addReasonsFromError(it)
            transaction.logError(event, it, data)
        }
        .doOnEvent { _, _ -> transaction.edgeLogTransaction.appendRequest() }
        .map { response ->
            transaction.logSuccess(event, response.rawResponse, data)
            @Suppress("UNCHECKED_CAST")
            response.body as OUT
        }
}

/**
 * Runs the request, waiting for it, and returns its body; a failure is thrown as is. Nothing is
 * logged to Dust when [dustEvent] is null; the edge log gets the request either way.
 */
fun <OUT> Request<out OUT, *>.executeRequestBlocking(transaction: ServiceTransaction, dustEvent: String?): OUT {
    val call = prepareCall()
    dustEvent?.let { transaction.logRequest(it, null) }
    val response = try {
        transaction.executeCall(this, call).blockingGet()
    } catch (e: Throwable) {
        // blockingGet wraps checked exceptions in a plain RuntimeException.
        val error = if (e.javaClass == RuntimeException::class.java && e.cause != null) e.cause!! else e
        transaction.addReasonsFromError(error)
        dustEvent?.let { transaction.logError(it, error, null) }
        throw error
    } finally {
        transaction.edgeLogTransaction.appendRequest()
    }
    dustEvent?.let { transaction.logSuccess(it, response.rawResponse, null) }
    @Suppress("UNCHECKED_CAST")
    return response.body as OUT
}
