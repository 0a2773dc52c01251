/*
 * Records the purchase workflow, from plan selection through acknowledgement, consumption,
 * redemption, restore and entitlement fetch. Each method writes its inputs as attributes before
 * logging a breadcrumb, verbose for progress and error for failures. Most failures only log an
 * error breadcrumb and leave the signpost open. Restore failure, missing entitlement and
 * entitlement sync failure end it through failedStop. Several methods write the same attribute
 * keys, such as Purchase and Purchases.
 */
package com.solrotix.insights.commerce

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostError
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class PurchaseInsights(insightsManager: InsightsManager) : SignpostWrapper(insightsManager) {
    override val workFlow: Workflow = Workflow.PURCHASE

    fun selectedAnnual() {
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_CLICKED_ANNUAL)
    }

    fun selectedMonthly() {
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_CLICKED_MONTHLY)
    }

    fun purchaseAcknowledged(purchaseJson: String?) {
        this.putAttribute("Purchase", purchaseJson)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_ACKNOWLEDGED)
    }

    fun purchaseAcknowledgedFailed(purchaseJson: String?) {
        this.putAttribute("Purchase", purchaseJson)
        breadcrumbError(Breadcrumb.PAYWALL_PURCHASE_ACKNOWLEDGED_FAILED)
    }

    fun purchaseConsumed(purchaseJson: String?) {
        this.putAttribute("Purchase", purchaseJson)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_CONSUMED)
    }

    fun purchaseConsumedFailed(purchaseJson: String?) {
        this.putAttribute("Purchase", purchaseJson)
        breadcrumbError(Breadcrumb.PAYWALL_PURCHASE_CONSUMED_FAILED)
    }

    fun purchaseRedeemed(purchases: String?) {
        this.putAttribute("Purchases", purchases)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_REDEMPTION_COMPLETED)
    }

    fun purchaseRedemptionFailed(errorReasons: String?, purchases: String?) {
        this.putAttribute("Error Reasons", errorReasons)
        this.putAttribute("Purchases", purchases)
        breadcrumbError(Breadcrumb.PAYWALL_PURCHASE_REDEMPTION_FAILED)
    }

    fun purchaseSuccess(purchaseJson: String?) {
        this.putAttribute("Purchase", purchaseJson)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_SUCCESS)
    }

    fun fetchPostPurchaseEntitlements(entitlements: String?) {
        this.putAttribute("Post Purchase Entitlements", entitlements)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_FETCH_ENTITLEMENTS)
    }

    fun purchasesRestored(purchases: String?) {
        this.putAttribute("Purchases", purchases)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_RESTORED)
    }

    /**
     * Logs the failure breadcrumb first, then ends the signpost. The error message goes both to
     * the Error Reasons attribute and to the stop call, where null becomes "".
     */
    fun purchaseRestoreFailed(purchases: String?, errorMessage: String?) {
        this.putAttribute("Purchases", purchases)
        this.putAttribute("Error Reasons", errorMessage)
        breadcrumbError(Breadcrumb.PAYWALL_PURCHASE_RESTORED_FAILED)
        failedStop(SignpostError.PURCHASE_RESTORE_ERROR, errorMessage?:"")
    }

    /**
     * Only logs a verbose breadcrumb; it does not call cancelledStop, so the signpost is not
     * stopped here.
     */
    fun purchaseCanceled() {
        breadcrumbVerbose(Breadcrumb.PAYWALL_PURCHASE_CANCELED)
    }

    fun purchaseError(errorType: String?, errorMessage: String?) {
        putAttribute("Error Type", errorType)
        putAttribute("Error Message", errorMessage)
        breadcrumbError(Breadcrumb.PAYWALL_PURCHASE_ERROR)
    }

    fun purchaseNotEntitled(errorMessage: String?) {
        failedStop(SignpostError.PURCHASE_NOT_ENTITLED, errorMessage?:"")
    }

    /**
     * Passes the Throwable? straight through, which selects the Throwable overload. A null error
     * still ends the signpost as failed.
     */
    fun purchaseEntitlementSyncFailure(error: Throwable?) {
        failedStop(SignpostError.PURCHASE_ENTITLEMENT_SYNC_ERROR, error)
    }
}
