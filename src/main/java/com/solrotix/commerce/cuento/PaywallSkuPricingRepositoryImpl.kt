/*
 * Fetches store pricing for a set of SKUs by connecting a purchase provider through the paywall
 * interactor and reacting to the events it emits. getSkuPricing suspends while it collects the
 * provider's Rx event stream as a flow. A MarketConnected event sends the product query, and the
 * next ProductsRetrieved, QueryProductsFailed or Error event hands a result to one of the two
 * callbacks and ends collection. Failures are also recorded through trackRequestError, which stops
 * the paywall signpost as failed.
 */
package com.solrotix.commerce.cuento

import android.app.Activity
import android.content.Context

import com.fentatia.paywall.service.ServiceEvent
import com.jalvivik.iap.IapProduct
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.commerce.core.PaywallSkuPricingRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.rx2.asFlow

/**
 * Built per Activity, because the provider connection in getSkuPricing needs an Activity and not
 * just a Context.
 */
class PaywallSkuPricingRepositoryImpl(
    context: Context,
    private val paywallInteractor: PaywallInteractor,
    private val streamingSession: JalviVikSession,
    private val paywallConfigRepository: PaywallConfigRepository,
    private val signpostManager: SignpostManager,
) : PaywallSkuPricingRepository, Loggable {
    /**
     * Construction throws at once when given a non-Activity context, so any failure shows up when
     * the object is created rather than on the first fetch.
     */
    private val activity: Activity =
        (context as? Activity) ?: throw Exception("must use PaywallSkuPricingRepository from Activity")

    /**
     * Results arrive only through the callbacks, and at most one of them is called per run; the
     * function returns once the event flow stops being collected.
     */
    override suspend fun getSkuPricing(
        skus: Set<String>,
        onProductsRetrieved: (Map<String, IapProduct>) -> Unit,
        onError: (String) -> Unit,
    ) {
        // Returns without calling either callback, so a caller waiting on a callback gets nothing
        // when there are no SKUs or the flag is off.
        if (skus.isEmpty() || !paywallConfigRepository.flagshipEnabled) return
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "fetching sku pricing $skus: this: $this paywallInteractor:$paywallInteractor, activity: $activity")
        }
        // Each call opens a new provider connection; the query is sent only after this provider
        // reports that the market is connected.
        val provider = paywallInteractor.connectWith(
            activity,
            streamingSession,
            paywallConfigRepository.allowedCurrencies,
        )
        // Keep collecting only until the market connects; any other event ends the flow.
        provider.purchaseEvents
            .asFlow()
            .takeWhile { event ->
                when (event) {
                    is ServiceEvent.MarketConnected ->
                        run {
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "marketConnected: $this activity: $activity")
                            }
                            // Returning true keeps the flow alive so that the ProductsRetrieved or
                            // failure event that answers this query is still received.
                            provider.queryProducts(skus.toList())
                            true
                        }

                    is ServiceEvent.ProductsRetrieved ->
                        run {
                            if (isLoggableBuildType()) {
                                println(
                                    LogLevel.DEBUG,
                                    loggingTag,
                                    "productsRetrieved: ${event.availableProducts?.values?.map { it.log() }} $this activity: $activity",
                                )
                            }
                            // A null product map becomes an empty one, so the callback never
                            // receives null.
                            onProductsRetrieved(event.availableProducts.orEmpty())
                            false
                        }

                    is ServiceEvent.QueryProductsFailed ->
                        run {
                            val errorMessage = "queryProductsFailed: response: ${event.result.response} isSuccess: ${event.result.isSuccess} message: ${event.result.message}"
                            println(LogLevel.ERROR, loggingTag, errorMessage)
                            trackRequestError(errorMessage)
                            // A failure event whose result still reports success counts as "no
                            // products": onProductsRetrieved gets an empty map and onError is not
                            // called, although the signpost was already marked failed.
                            if (event.result.isSuccess) {
                                onProductsRetrieved(emptyMap())
                            } else {
                                onError(errorMessage)
                            }
                            false
                        }

                    is ServiceEvent.Error ->
                        run {
                            println(LogLevel.ERROR, loggingTag, "error: ${event.message}")
                            trackRequestError("sku pricing ServiceEvent.Error: ${event.errorType}: ${event.message}")
                            // A null message is passed on as an empty string.
                            onError(event.message ?: "")
                            false
                        }

                    else -> {
                        // Unknown events stop collection without calling either callback, so the
                        // caller gets no result.
                        println(LogLevel.ERROR, loggingTag, "unexpected event: ${event.javaClass.name}")
                        false
                    }
                }
            }
            .collect()
    }

    /**
     * Marks the paywall workflow as failed. The attribute, then the breadcrumb, are recorded
     * before the signpost is stopped with the error text.
     */
    private fun trackRequestError(error: String) {
        signpostManager.putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Http Exception", "sku pricing error")
        signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_HTTP_EXCEPTION)
        signpostManager.stopSignpost(PaywallWorkflow.CUENTO_PAYWALL, Signpost.Result.Failed(error))
    }
}
