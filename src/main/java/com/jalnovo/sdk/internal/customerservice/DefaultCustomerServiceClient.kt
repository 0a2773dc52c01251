/*
 * Gets the support-code link from the configuration, fills its templates with the caller's tokens,
 * and sends it through the transaction's client. The reply is turned into a Single of the code. In
 * the response transformer, the first lambda handles replies that arrived and the second handles
 * transport failures, which are rethrown as NetworkConnectionException with the original as cause.
 */
package com.jalnovo.sdk.internal.customerservice

import com.jalvivik.core.networking.Response
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalnovo.sdk.internal.configuration.CUSTOMER_SERVICE_SUPPORT_CODE
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.ServiceRequestException
import com.squareup.moshi.Types
import io.reactivex.Single
import unnamed.toSingle

/**
 * Sends the customer service's "createSupportCode" request and reads the support code from the
 * JSON answer. Answers other than 2xx become the service's error; a 2xx answer without a code
 * fails with [ServiceRequestException].
 */
internal class DefaultCustomerServiceClient(
    private val configurationProvider: ConfigurationProvider,
    private val converters: ConverterProvider
) : CustomerServiceClient {

    /**
     * Nothing is sent until the configuration Single gives the link, and a failure there passes
     * through flatMap unchanged. The support-code Dust event is handed to toSingle together with
     * the transaction.
     */
    override fun createSupportCode(transaction: ServiceTransaction, tokenMap: Map<String, String>): Single<String> =
        configurationProvider.getServiceLink(transaction) { it.customerService.getSupportCodeLink }
            .flatMap { link ->
                link.updateTemplates(tokenMap)
                    .asRequest(
                        transaction.client,
                        DefaultResponseTransformer<String>(
                            { response ->
                                if (!response.isSuccessful) throw exceptionHandler(transaction).handle(response)
                                // The body is read as a generic JSON object keyed by strings. If
                                // the converter returns null, body stays null and the lookup below
                                // fails as a missing code.
                                val body = converters.moshiIdentityConverter
                                    .deserialize<Map<String, Any?>>(response.body?.source(), JSON_OBJECT)
                                // The safe cast turns an absent key, a JSON null or a non-string
                                // value such as a number into the ServiceRequestException below.
                                val code = body?.get(SUPPORT_CODE) as? String
                                    ?: throw ServiceRequestException(transaction.id)
                                // The raw response is wrapped together with the extracted code.
                                Response(response, code)
                            },
                            { throwable, _ -> throw NetworkConnectionException(transaction.id, cause = throwable) }
                        ),
                        null as String?
                    )
                    .toSingle(transaction, Dust.Events.CUSTOMER_SERVICE_SUPPORT_CODE)
            }

    private companion object {
        const val SUPPORT_CODE = "supportCode"
        /**
         * Runtime type of Map<String, Any>, which tells the converter to read the body as a
         * string-keyed JSON object.
         */
        val JSON_OBJECT = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    }
}
