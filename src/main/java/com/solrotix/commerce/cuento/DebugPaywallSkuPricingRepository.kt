/*
 * Serves fake SKU pricing for debugging. Each call to getSkuPricing replaces the BehaviorSubject
 * of service events, seeds it with MarketConnected and collects it as a Flow. MarketConnected
 * waits 1000–1500 ms and then emits an empty ProductsRetrieved. ProductsRetrieved builds a "$1.00"
 * subscription product for every requested SKU and hands the map to onProductsRetrieved. Nothing
 * completes the subject, so the call keeps collecting until its coroutine is cancelled.
 */
package com.solrotix.commerce.cuento

import android.app.Activity
import android.content.Context

import com.fentatia.paywall.service.ServiceEvent
import com.jalvivik.iap.IapProduct
import com.jalnovo.iap.IapProductType
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.commerce.core.PaywallSkuPricingRepository
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.testing.annotations.ExcludeFromJacocoGeneratedReport

import io.reactivex.subjects.BehaviorSubject

import kotlin.random.Random

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.asFlow

@ExcludeFromJacocoGeneratedReport
class DebugPaywallSkuPricingRepository(
    private val context: Context,
    private val paywallInteractor: PaywallInteractor
) : PaywallSkuPricingRepository, Loggable {


    /**
     * Construction throws unless context is an Activity; the cast result is only used in log
     * messages.
     */
    private val activity = (context as? Activity) ?: throw Exception("must use DebugPaywallSkuPricingRepository from Activity")

    /**
     * Note: This is a MOCK class only used for debugging
     */

    private var serviceEvents: BehaviorSubject<ServiceEvent> = BehaviorSubject.create()
    /**
     * Every SKU in skus gets a product, so an empty set produces an empty map after the simulated
     * delay.
     */
    override suspend fun getSkuPricing(
        skus: Set<String>,
        onProductsRetrieved: (Map<String, IapProduct>) -> Unit,
        onError: (String) -> Unit
    ) = coroutineScope {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "fetching sku pricing: ${this@DebugPaywallSkuPricingRepository} paywallInteractor:$paywallInteractor activity: $activity")
        }
        // Each call gets a fresh subject, so this collector never sees events from an earlier
        // call's subject.
        serviceEvents = BehaviorSubject.create()
        // This works even though it runs before collect, because a BehaviorSubject replays its
        // latest value to a new subscriber.
        serviceEvents.onNext(ServiceEvent.MarketConnected())

        // The collect only returns if the subject completes, which nothing here does.
        serviceEvents.asFlow().collect { event ->
            when (event) {
                is ServiceEvent.MarketConnected -> {

                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "marketConnected: ${this@DebugPaywallSkuPricingRepository} paywallInteractor:$paywallInteractor activity: $activity")
                    }

                    // Simulate store latency before reporting products
                    val delayTime = (1000..1500).random(Random).toLong()
                    // The bounds are inclusive, so the wait is anywhere from 1000 to 1500 ms, for
                    // example 1234 ms.
                    delay(delayTime)
                    // The empty map is only logged below; the result is built from skus, not from
                    // this event.
                    serviceEvents.onNext(ServiceEvent.ProductsRetrieved(mapOf()))
                }
                is ServiceEvent.ProductsRetrieved -> {
                    if (isLoggableBuildType()) {
                        // The null-safe calls make availableProducts null when the event carries
                        // no map.
                        val availableProducts = event.availableProducts?.values?.map {
                            it.log()
                        }
                        println(LogLevel.DEBUG, loggingTag, "productsRetrieved: $availableProducts ${this@DebugPaywallSkuPricingRepository} paywallInteractor:$paywallInteractor +activity: $activity")
                    }

                    // For example, skus {"a", "b"} gives "a" mapped to IapProduct(SUBSCRIPTION,
                    // "$1.00", "a", "a", "a"), and likewise for "b".
                    val map = skus.associateWith {
                        IapProduct(
                            IapProductType.SUBSCRIPTION,
                            "$1.00",
                            it,
                            it,
                            it
                        )
                    }

                    // The callback runs once for each ProductsRetrieved event this collector
                    // receives.
                    onProductsRetrieved(map)
                }
                else -> {}
            }
        }
    }
}
