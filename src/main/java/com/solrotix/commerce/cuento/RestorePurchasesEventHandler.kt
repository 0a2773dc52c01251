/*
 * Routes events from a restore-purchases request to adapter callbacks. Unlike the purchase
 * handler, it holds no completion, so every outcome is reported only through the adapter. Service
 * errors and unknown events each get their own restore-specific error label.
 */
package com.solrotix.commerce.cuento

import com.fentatia.paywall.service.ServiceEvent
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.observability.constant.PaywallWorkflow

/**
 *  handles restore purchase events from BAM
 */
internal class RestorePurchasesEventHandler(
    private val adapter: FentatiaWizardAdapter
) : (ServiceEvent) -> Unit {
    override fun invoke(event: ServiceEvent) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, adapter.loggingTag, "restore: $event")
        }
        when (event) {
            is ServiceEvent.MarketConnected -> {
                adapter.onRestoreMarketConnected()
            }

            is ServiceEvent.PurchaseRestored -> {
                adapter.onPurchaseRestored(event)
            }

            is ServiceEvent.PurchaseAcknowledgedFailed -> {
                adapter.onPurchaseError("purchaseAcknowledgedFailed")
            }

            is ServiceEvent.Error -> {
                // Records the throwable and tags the purchase signpost with the error type and
                // message. These are the same attributes the purchase handler writes, but the
                // label reported here is restore-specific.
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
                adapter.onPurchaseError("restoreServiceError")
            }

            is ServiceEvent.PurchaseRestoredFailed -> {
                // A failed restore goes to onRestoreError, not to the generic purchase-error path.
                adapter.onRestoreError()
            }

            is ServiceEvent.PurchaseAcknowledged -> {
                adapter.onRestoreAcknowledged(event)
            }

            is ServiceEvent.Cancelled -> {
                adapter.onCancelled()
            }

            else -> {
                // Logs the event's class name at error level in every build type, then falls back
                // to the generic restore error.
                println(LogLevel.ERROR, adapter.loggingTag, "unhandled service event: ${event.javaClass.name}")
                adapter.onPurchaseError("genericRestorePurchaseError")
            }
        }
    }
}
