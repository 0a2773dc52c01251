/*
 * Fetches the paywall's third-party SKU ids from a Flex endpoint, decodes them with Moshi and
 * caches the set in SharedPreferences. fetchSkus runs the request on the injected dispatcher,
 * awaits the Rx result and maps each returned sku entry to its id. An empty result and any thrown
 * error are both reported through trackRequestError, and the caller gets an empty set instead of
 * an exception from the request.
 */
package com.solrotix.commerce.cuento

import android.content.SharedPreferences

import com.jalnovo.sdk.flex.FlexApi
import com.jalnovo.sdk.flex.FlexOptions
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class PaywallSkuRepositoryImpl(
    private val flexApi: FlexApi,
    private val dispatcher: CoroutineDispatcher,
    private val sharedPreferences: SharedPreferences,
    private val paywallConfigRepository: PaywallConfigRepository,
    moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build(),
    private val signpostManager: SignpostManager,
) : PaywallSkuRepository, Loggable {
    /**
     * Built once per repository and reused for every fetch.
     */
    private val adapter: JsonAdapter<FlexSkuResponse> = moshi.adapter(FlexSkuResponse::class.java)

    override suspend fun fetchSkus(): Set<String> {
        // When the flag is off, no request is made and the stored SKU set is left untouched.
        if (!paywallConfigRepository.flagshipEnabled) return emptySet()

        return withContext(dispatcher) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "fetching paywall skus")
            }
            try {
                val executionResponse = flexApi.execute(
                    FlexOptions("getThirdPartySkus", "v1", null, configOverride = null)
                ).await()

                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "fetching paywall skus response: $executionResponse")
                }

                // A null response body or missing skus list yields an empty set, and repeated
                // skuIds collapse into one entry.
                val skus = adapter.fromJsonValue(executionResponse.successData)
                    ?.skus
                    ?.map { it.skuId }
                    ?.toSet()
                    ?: emptySet()

                // The cache is written even when the set is empty, which replaces any previously
                // stored SKUs; apply saves in the background.
                val editor = sharedPreferences.edit()
                editor.putStringSet("key_paywall_skus", skus)
                editor.apply()

                // An empty list is still returned, but it counts as a failure for the signpost.
                if (skus.isEmpty()) {
                    trackRequestError("preflight skus are empty")
                }

                skus
            } catch (e: Throwable) {
                println(LogLevel.ERROR, loggingTag, "error fetching preflight skus: $e")
                trackRequestError(e.message ?: "error fetching preflight skus")
                emptySet()
            }
        }
    }

    /**
     * Same reporting order as the pricing repository, tagged as a preflight fetch error.
     */
    private fun trackRequestError(error: String) {
        signpostManager.putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Http Exception", "preflight sku fetch error")
        signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_HTTP_EXCEPTION)
        signpostManager.stopSignpost(PaywallWorkflow.CUENTO_PAYWALL, Signpost.Result.Failed(error))
    }
}
