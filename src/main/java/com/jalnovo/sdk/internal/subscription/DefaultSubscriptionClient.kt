/*
 * Both calls first resolve the endpoint's link from the configuration, then fill its templates,
 * run the request on the transaction's client and log the matching Dust event. An error while
 * resolving the link ends the stream before any request is sent. Getting subscriptions parses the
 * body as a list; linking ignores the body.
 */
package com.jalnovo.sdk.internal.subscription

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.Response
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.subscription.GET_SUBSCRIPTIONS
import com.jalnovo.sdk.subscription.LINK_SUBSCRIPTIONS_FROM_DEVICE
import com.jalnovo.sdk.subscription.Subscription
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.toSingle

/**
 * Calls the subscription service's endpoints "getSubscriptions" and "linkSubscriptionsFromDevice".
 * The header map fills the link's templates (e.g. {accessToken}); a region, when known, fills
 * the {region} template. Answers other than 2xx become the service's error.
 */
internal class DefaultSubscriptionClient(
    private val configurationProvider: ConfigurationProvider,
    private val converter: Converter
) : SubscriptionClient {

    /**
     * The body reader `{ }` returns Unit, so the answer's body is never read; ignoreElement turns
     * the single into a Completable that completes on a 2xx answer.
     */
    override fun linkSubscriptionsFromDevice(
        transaction: ServiceTransaction,
        headers: Map<String, String>
    ): Completable = link(transaction, LINK_ENDPOINT)
        .flatMap { link ->
            link.updateTemplates(headers)
                .asRequest(transaction.client, transformer(transaction) { }, null as String?)
                .toSingle(transaction, Dust.Events.LINK_SUBSCRIPTIONS_FROM_DEVICE)
        }
        .ignoreElement()

    /**
     * For example, headers {"{accessToken}" to "abc"} with region "eu" fill both templates.
     * Because `+` keeps the right-hand value, a "{region}" entry already in the headers is
     * overridden by the region argument.
     */
    override fun getSubscriptions(
        transaction: ServiceTransaction,
        headers: Map<String, String>,
        region: String?
    ): Single<List<Subscription>> = link(transaction, GET_ENDPOINT)
        .flatMap { link ->
            val templates = if (region != null) headers + (REGION_TEMPLATE to region) else headers
            // When the converter returns null, the result is an empty list rather than an error.
            link.updateTemplates(templates)
                .asRequest(transaction.client, transformer(transaction) { response ->
                    converter.deserialize<List<Subscription>>(response.body?.source(), SUBSCRIPTION_LIST)
                        ?: emptyList()
                }, null as String?)
                .toSingle(transaction, Dust.Events.GET_SUBSCRIPTIONS)
        }

    /**
     * The link is looked up in the configuration's subscription client section by endpoint name
     * under the "subscription" service.
     */
    private fun link(transaction: ServiceTransaction, endpoint: String): Single<Link> =
        configurationProvider.getServiceLink(transaction) { it.subscription.client.getLink(endpoint, SERVICE_NAME) }

    /**
     * 2xx answers are read by [body]; any other answer is thrown as the service's error, and a
     * failed connection as a [NetworkConnectionException].
     */
    private fun <T> transformer(
        transaction: ServiceTransaction,
        body: (okhttp3.Response) -> T
    ) = DefaultResponseTransformer<T>(
        { response ->
            if (!response.isSuccessful) throw exceptionHandler(transaction).handle(response)
            // The body reader runs only for successful answers, because any other status is thrown
            // on the line above.
            Response(response, body(response))
        },
        { throwable, _ -> throw NetworkConnectionException(transaction.id, cause = throwable) }
    )

    private companion object {
        const val SERVICE_NAME = "subscription"
        const val GET_ENDPOINT = "getSubscriptions"
        const val LINK_ENDPOINT = "linkSubscriptionsFromDevice"
        // The key includes the braces, matching the form of the other template keys in the header
        // map.
        const val REGION_TEMPLATE = "{region}"
        // A reflective List<Subscription> type is needed because the element type is erased at
        // runtime and the converter could not know it otherwise.
        val SUBSCRIPTION_LIST = Types.newParameterizedType(List::class.java, Subscription::class.java)
    }
}
