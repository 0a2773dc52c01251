/*
 * Sends purchase redeem and restore requests to service links resolved from configuration and
 * turns the HTTP replies into activation results. Both public operations funnel into one private
 * pipeline. That pipeline fills the link's templates from a token map, serializes the receipt body
 * and runs the call on the IO scheduler. It logs the request, any error and the success under a
 * telemetry event name. Replies pass through a status-based handler, and any status it rejects
 * becomes the transaction's error. The retry policy is read separately, from the purchase
 * configuration extras.
 */
package com.jalnovo.sdk.internal.purchase

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalvivik.core.networking.prepareCall
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.PURCHASE_REDEEM
import com.jalnovo.sdk.internal.configuration.PURCHASE_RESTORE
import com.jalnovo.sdk.internal.configuration.RetryPolicy
import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.purchase.PurchaseActivationResult
import com.jalnovo.sdk.purchase.ReceiptClaimBody
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.service.NetworkConnectionException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.Response
import unnamed.DustServerPlayloadException
import unnamed.dustServerPayload
import unnamed.executeCall
import unnamed.logError
import unnamed.logRequest
import unnamed.logSuccess

internal class DefaultPurchaseClient(
    private val configurationProvider: ConfigurationProvider,
    private val converters: ConverterProvider
) : PurchaseClient {

    /**
     * Differs from restore only in the telemetry event and in which link is picked from the
     * service configuration.
     */
    override fun redeem(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        payload: ReceiptClaimBody
    ): Single<out PurchaseActivationResult> = execute(
        transaction,
        Dust.Events.PURCHASE_REDEEM,
        tokenMap,
        payload
    ) { it.purchase.redeemPurchaseLink }

    override fun restore(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        payload: ReceiptClaimBody
    ): Single<out PurchaseActivationResult> = execute(
        transaction,
        Dust.Events.PURCHASE_RESTORE,
        tokenMap,
        payload
    ) { it.purchase.restorePurchaseLink }

    /**
     * The policy comes from the purchase section's configuration extras, not from any server
     * reply.
     */
    override fun getRetryPolicy(transaction: ServiceTransaction): Single<RetryPolicy> = configurationProvider
        .getServiceConfigurationExtras(transaction) { it.purchase.extras }
        .map { it.retryPolicy }

    private fun execute(
        transaction: ServiceTransaction,
        dustUrn: String,
        tokenMap: Map<String, String>,
        payload: ReceiptClaimBody,
        linkBlock: (Services) -> Link
    ): Single<out PurchaseActivationResult> {
        // The link is resolved first, so if getServiceLink fails, none of the logging, reason
        // recording or edge-log appending inside the flatMap runs.
        return configurationProvider.getServiceLink(transaction, linkBlock)
            .flatMap { link ->
                val handlers = arrayOf<ResponseHandler<PurchaseActivationResult>>(responseHandler(transaction))
                // Placeholders in the link are filled from tokenMap, and the body is the receipt
                // serialized by the identity converter.
                val request = link.updateTemplates(tokenMap).asRequest(
                    transaction.client,
                    DefaultResponseTransformer(
                        { response: Response ->
                            // Unhandled responses are turned into the transaction's error, with the server payload attached
                            val handler = handlers.firstOrNull { it.canHandle(response) }
                            // Only 200 and 202 have a handler, so a status such as 404 or 500 ends
                            // up here.
                            if (handler == null) {
                                val exception = exceptionHandler(transaction).handle(response) as Throwable
                                // Attaching the payload as a suppressed exception keeps the
                                // server's reply details while the thrown error keeps its own
                                // type.
                                exception.addSuppressed(DustServerPlayloadException(response.dustServerPayload))
                                throw exception
                            }
                            // Pairs the raw reply with the parsed result so the map step below can
                            // log one and return the other.
                            com.jalvivik.core.networking.Response(response, handler.handle(response))
                        },
                        { throwable: Throwable, _: Request ->
                            throw NetworkConnectionException(transaction.id, cause = throwable)
                        }
                    ),
                    converters.moshiIdentityConverter.serialize(payload)
                )
                // The call is prepared here so that disposing the Single cancels this exact call.
                val call = request.prepareCall()
                // doOnEvent fires on success and on error alike, so every finished call appends a
                // request to the edge log, while success logging happens only in map.
                return@flatMap executeCall(
                    transaction, request, call
                ).doOnDispose(call::cancel)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        logRequest(transaction, dustUrn, null)
                    }
                    .doOnError {
                        // Error reasons are stored on the transaction before the error is logged
                        // and passed on.
                        transaction.addReasonsFromError(it)
                        logError(transaction, dustUrn, it, null)
                    }
                    .doOnEvent { _, _ ->
                        transaction.edgeLogTransaction.appendRequest()
                    }
                    .map {
                        // Success is logged with the raw reply, and only the parsed activation
                        // result reaches subscribers.
                        logSuccess(transaction, dustUrn, it.rawResponse, null)
                        it.body
                    }
            }
    }

    /**
     * Accepts exactly 200 and 202; the execute pipeline turns every other status into an error.
     */
    internal fun responseHandler(transaction: ServiceTransaction) =
        object : ResponseHandler<PurchaseActivationResult> {
            override fun canHandle(response: Response) = response.code in arrayOf(
                HttpURLConnection.HTTP_OK,
                HttpURLConnection.HTTP_ACCEPTED
            )

            override fun handle(response: Response): PurchaseActivationResult {
                // A missing header or any value other than "true", ignoring case, gives false.
                val refreshAccessToken =
                    response.header("x-fentatia-refresh-access-token")?.toBoolean() ?: false
                // use closes the reply once the body has been parsed, whichever branch runs.
                return response.use {
                    val body = response.body
                    when (response.code) {
                        // A 200 gives a success result, and a null deserialization fails the !!
                        // assertion with a NullPointerException.
                        HttpURLConnection.HTTP_OK -> PurchaseActivationResult.PurchaseSuccessActivationResult(
                            converters.moshiIdentityConverter.deserialize<PurchaseActivationResult.PurchaseSuccessActivationResultWrapper>(
                                body?.source(),
                                PurchaseActivationResult.PurchaseSuccessActivationResultWrapper::class.java
                            )!!,
                            refreshAccessToken = refreshAccessToken
                        )
                        // A 202 still means the server answered, but it is parsed as a failure
                        // wrapper rather than thrown as an error.
                        HttpURLConnection.HTTP_ACCEPTED -> PurchaseActivationResult.PurchaseFailureActivationResult(
                            converters.moshiIdentityConverter.deserialize<PurchaseActivationResult.PurchaseFailureActivationResultWrapper>(
                                body?.source(),
                                PurchaseActivationResult.PurchaseFailureActivationResultWrapper::class.java
                            )!!,
                            refreshAccessToken = refreshAccessToken
                        )
                        else -> throw InvalidStateException(transaction.id)
                    }
                }
            }
        }
}
