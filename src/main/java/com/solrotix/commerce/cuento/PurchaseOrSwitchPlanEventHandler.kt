/*
 * Routes each event of a purchase or switch-plan flow to the matching adapter callback, using the
 * SKUs, purchase type and wizard completion given at construction. Products from ProductsRetrieved
 * go into the shared tempProducts box, so later redemption events can price the new SKU from them.
 * Most failure events report an error label to the adapter and then call completion.failure(). On
 * the success path, PurchaseAcknowledged hands completion to the adapter instead. A
 * PurchaseRestored event becomes the switch-plan purchase from oldSku.
 */
package com.solrotix.commerce.cuento

import androidx.activity.ComponentActivity
import com.fentatia.paywall.service.ServiceEvent
import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.jalvivik.iap.IapProduct
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.observability.constant.PaywallWorkflow
import kotlin.jvm.internal.Ref

/**
 *
 *  handler for purchase or switch plan events
 *
 */
internal class PurchaseOrSwitchPlanEventHandler(
    private val adapter: FentatiaWizardAdapter,
    private val newSku: String,
    private val tempProducts: Ref.ObjectRef<Map<String, IapProduct>?>,
    private val activity: ComponentActivity,
    private val isSwitchPlan: Boolean,
    private val completion: WizardActionHandlerCompletion,
    private val purchaseType: String,
    private val oldSku: String,
    private val purchaseBehavior: String
) : (ServiceEvent) -> Unit {
    override fun invoke(event: ServiceEvent) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, adapter.loggingTag, "purchaseOrSwitchPlan: $event")
        }
        when (event) {
            is ServiceEvent.MarketConnected -> {
                adapter.onPurchaseMarketConnected(newSku)
            }

            is ServiceEvent.ProductsRetrieved -> {
                // Stored before the adapter call, so the box holds these products for the price
                // lookups in the redemption branches. Until this runs, element is null and those
                // lookups receive null.
                tempProducts.element = event.availableProducts
                adapter.onProductsRetrieved(activity, event.availableProducts, newSku, isSwitchPlan)
            }

            is ServiceEvent.RedemptionCompleted -> {
                adapter.onRedemptionCompleted(event, completion)
                // The report needs a purchase id; when the adapter has none, no report is sent.
                adapter.purchaseId?.let { purchaseId ->
                    adapter.wizardAnalytics.sendPurchaseSuccessReport(
                        newSku,
                        activity,
                        purchaseId,
                        adapter.getPriceBySku(newSku, tempProducts.element)
                    )
                }
            }

            is ServiceEvent.RedemptionFailed -> {
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        adapter.loggingTag,
                        "purchaseOrSwitchPlan: RedemptionFailed: ${event.result.message} ${event.exception}"
                    )
                }
                adapter.onPurchaseError("redemptionFailedError")
                adapter.purchaseId?.let { purchaseId ->
                    adapter.wizardAnalytics.sendPurchaseSuccessReport(
                        newSku,
                        activity,
                        purchaseId,
                        adapter.getPriceBySku(newSku, tempProducts.element)
                    )
                }
                completion.failure()
            }

            is ServiceEvent.PurchaseSuccess -> {
                // Only notifies the adapter; completion is not touched in this branch.
                adapter.onPurchaseSuccess(
                    purchaseDetails = FentatiaWizardAdapter.PurchaseDetails(newSku, purchaseType, adapter.originalPrice, event.purchase)
                )
            }

            is ServiceEvent.PurchaseAcknowledged -> {
                // Completion is passed on, so the adapter decides how this flow finishes.
                adapter.onPurchaseAcknowledged(
                    purchaseDetails = FentatiaWizardAdapter.PurchaseDetails(newSku, purchaseType, adapter.originalPrice, event.purchase),
                    isSwitchPlan,
                    completion
                )
            }

            is ServiceEvent.PurchaseAcknowledgedFailed -> {
                adapter.onPurchaseError("purchaseAcknowledgedFailed")
                completion.failure()
            }

            is ServiceEvent.Cancelled -> {
                adapter.onCancelled()
                completion.failure()
            }

            is ServiceEvent.Error -> {
                // The throwable goes to the exception recorder, and its type and message become
                // attributes on the purchase signpost. Only after that are the error label and
                // failure raised.
                adapter.newRelicUtils.recordHandledException(event.throwable)
                adapter.signpostManager.putAttribute(
                    flow = PaywallWorkflow.CUENTO_PURCHASE,
                    key = "errorType",
                    value = event.errorType.name
                )
                adapter.signpostManager.putAttribute(
                    flow = PaywallWorkflow.CUENTO_PURCHASE,
                    key = "errorMessage",
                    value = event.message
                )
                adapter.onPurchaseError("serviceError")
                completion.failure()
            }

            is ServiceEvent.QueryProductsFailed -> {
                // Only the result message is recorded, since this event carries no error type.
                adapter.signpostManager.putAttribute(
                    flow = PaywallWorkflow.CUENTO_PURCHASE,
                    key = "errorMessage",
                    value = event.result.message
                )
                adapter.onPurchaseError("queryProductsFailed")
                completion.failure()
            }

            is ServiceEvent.PurchaseRestored -> {
                // The restored purchases feed the switch-plan purchase built from oldSku and
                // purchaseBehavior.
                adapter.makeSwitchPlanPurchase(oldSku, purchaseBehavior, event.purchases)
            }

            is ServiceEvent.PurchaseRestoredFailed -> {
                // Reports the error only; neither this branch nor the fallback below calls
                // completion.
                adapter.onPurchaseError("purchaseRestoredFailedError")
            }

            else -> {
                adapter.onPurchaseError("genericPurchaseError")
            }
        }
    }
}
