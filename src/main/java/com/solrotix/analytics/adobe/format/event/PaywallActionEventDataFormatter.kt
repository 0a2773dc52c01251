/*
 * Maps each paywall action event to an Adobe tracking action made of an action name and a
 * string-to-string context map. The internal dispatcher switches on the event's concrete subtype
 * and hands off to a private extension of the same name for that subtype. Each private formatter
 * picks its action name in one of three ways: a fixed constant, a boolean flag on the event, or a
 * name carried by the event itself. It then fills the map, turning null fields into empty strings
 * so those keys are always sent. No state is kept between calls.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.commerce.PaywallActionEventData

/**
 * Positional format pattern whose dollar sign is escaped for Kotlin; formatting product "X" gives
 * "D2C;X". If the product name is null, String.format writes the text "null" after the semicolon.
 */
private const val DATA_FORMAT_DTC_PRODUCTS = "D2C;%1\$s"

private const val DATA_KEY_BUY_LOCATION = "BuyLocation"
/**
 * Context key that carries the event's section name in the multi-plan purchase attempt action.
 */
private const val DATA_KEY_TOGGLE_PLAN_DEFAULT = "toggleplandefault"

private const val ACTION_NAME_DTC_PURCHASE_ERROR = "purchase error"
private const val ACTION_NAME_DTC_PURCHASE_ATTEMPT = "purchase attempt"
private const val ACTION_NAME_MULTI_PLAN_BUTTON_MONTHLY = "multiplan - buy espnplus monthly plan"
private const val ACTION_NAME_PAYMENT_SUCCESS = "Update Account Payment Success"
private const val ACTION_NAME_PAYMENT_FAILED = "Update Account Payment Fail"
private const val ACTION_NAME_MULTI_PLAN_BUTTON_ANNUAL =
    "multiplan - buy espnplus annual plan"
private const val ACTION_NAME_PRODUCT_PLAN_BUTTON = "buy espnplus"
private const val ACTION_NAME_BUY_PPV = "buy ppv"
private const val ACTION_NAME_BUY_PPV_BUNDLE = "buy ppv bundle"
private const val ACTION_NAME_CUENTO_PURCHASE_ATTEMPT_ANNUAL = "purchase - attempt - annual"
private const val ACTION_NAME_CUENTO_PURCHASE_ATTEMPT_MONTHLY = "purchase - attempt - monthly"
private const val ACTION_NAME_CUENTO_PURCHASE_ATTEMPT = "purchase - attempt"
private const val ACTION_NAME_PLAN_DETAILS = "view plan details"
private const val ACTION_NAME_PLAN_SWITCHED_ANNUAL = "switch to annual"
private const val ACTION_NAME_PLAN_SWITCHED_MONTHLY = "switch to monthly"
private const val ACTION_NAME_PAYWALL_LOGIN = "paywall login"
private const val ACTION_NAME_RESTORE_PURCHASE = "paywall - restore"
private const val ACTION_NAME_GET_STARTED_BROWSE = "browse plans"
private const val ACTION_NAME_GET_STARTED_PROVIDER_LOGIN = "sign in with provider"
private const val ACTION_NAME_GET_STARTED_ONE_ID_LOGIN = "get started - login"
private const val ACTION_NAME_GET_STARTED_FAQ = "view faq"

private const val ACTION_NAME_DTC_RESTORE_ATTEMPT = "account restore - attempt"
private const val ACTION_NAME_DTC_RESTORE_SUCCESS = "account restore - success"

private const val ACTION_NAME_REFRESH_ACCOUNT_HOLD_ATTEMPT = "payment refresh"

/**
 * Entry point for all paywall events. Inside each branch the smart cast makes overload resolution
 * pick the private extension with the more specific receiver, so every branch delegates rather
 * than calling itself. The when is an expression without an else, so the compiler requires one
 * branch per subtype; a new subtype will not compile until a formatter and branch are added here.
 */
internal fun PaywallActionEventData.formatAnalyticsData(): AdobeTrackingData = when (this) {
    is PaywallActionEventData.PurchaseErrorEventData -> formatAnalyticsData()
    is PaywallActionEventData.PurchaseAttemptEventData -> formatAnalyticsData()
    is PaywallActionEventData.MultiPlanPurchaseAttemptEventData -> formatAnalyticsData()
    is PaywallActionEventData.PurchaseRestoreAttemptEventData -> formatAnalyticsData()
    is PaywallActionEventData.PurchaseRestoreSuccessEventData -> formatAnalyticsData()
    is PaywallActionEventData.MultiPlanPurchaseButtonEventData -> formatAnalyticsData()
    is PaywallActionEventData.ProductCardPurchaseButtonEventData -> formatAnalyticsData()
    is PaywallActionEventData.CuentoPurchaseAttemptEventData -> formatAnalyticsData()
    is PaywallActionEventData.ViewPlanDetailsEventData -> formatAnalyticsData()
    is PaywallActionEventData.SwitchPlanEventData -> formatAnalyticsData()
    is PaywallActionEventData.PaywallLoginEventData -> formatAnalyticsData()
    is PaywallActionEventData.CuentoRestorePurchaseEventData -> formatAnalyticsData()
    is PaywallActionEventData.GetStartedBrowseEventData -> formatAnalyticsData()
    is PaywallActionEventData.GetStartedProviderLoginEventData -> formatAnalyticsData()
    is PaywallActionEventData.GetStartedOneIdLoginEventData -> formatAnalyticsData()
    is PaywallActionEventData.GetStartedFaqEventData -> formatAnalyticsData()
    is PaywallActionEventData.PaymentStatusEventData -> formatAnalyticsData()
    is PaywallActionEventData.CardPurchaseButtonEventData -> formatAnalyticsData()
    is PaywallActionEventData.RefreshAccountHoldAttemptData -> formatAnalyticsData()
}

/**
 * Sends only the navigation method; a null method becomes an empty string.
 */
private fun PaywallActionEventData.PurchaseErrorEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_DTC_PURCHASE_ERROR,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * Sends the buy location from trackingString, the D2C-prefixed product string and the navigation
 * method under a fixed purchase attempt name. The "&&" prefix on the products key follows the
 * Adobe convention for setting the products variable directly from context data.
 */
private fun PaywallActionEventData.PurchaseAttemptEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_DTC_PURCHASE_ATTEMPT,
        mapOf(
            DATA_KEY_BUY_LOCATION to (trackingString ?: ""),
            "&&products" to
                    DATA_FORMAT_DTC_PRODUCTS.format(productName),
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * Unlike the other formatters, the action name comes from the event, so a null actionName yields
 * an empty action name rather than a default.
 */
private fun PaywallActionEventData.MultiPlanPurchaseAttemptEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        actionName ?: "",
        mapOf(
            "&&products" to
                    DATA_FORMAT_DTC_PRODUCTS.format(productName),
            DATA_KEY_TOGGLE_PLAN_DEFAULT to (sectionName ?: ""),
            "NavMethod" to ((navMethod ?: ""))
        )
    )

private fun PaywallActionEventData.PurchaseRestoreAttemptEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_DTC_RESTORE_ATTEMPT,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

private fun PaywallActionEventData.PurchaseRestoreSuccessEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_DTC_RESTORE_SUCCESS,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * isAnnualPlan picks the annual or monthly multi-plan button name; false, for example, sends
 * "multiplan - buy espnplus monthly plan".
 */
private fun PaywallActionEventData.MultiPlanPurchaseButtonEventData.formatAnalyticsData(): AdobeTrackingData {
    val actionName = if (isAnnualPlan) {
        ACTION_NAME_MULTI_PLAN_BUTTON_ANNUAL
    } else {
        ACTION_NAME_MULTI_PLAN_BUTTON_MONTHLY
    }

    // buildMap keeps insertion order, so the three detail keys come first. Products is added last
    // and only when it is non-null and non-empty. The !! follows the isNullOrEmpty check that has
    // just excluded null.
    val trackingData = buildMap<String, String> {
        put("PaywallDetail", paywallDetail ?: "")
        put("NavMethod", navMethod ?: "")
        put("PaywallType", paywallType ?: "")
        if (!products.isNullOrEmpty()) {
            put("&&products", products!!)
        }
    }

    return AdobeTrackingData.Action(actionName, trackingData)
}

/**
 * Same map shape as the multi-plan button formatter, but always uses the single "buy espnplus"
 * action name.
 */
private fun PaywallActionEventData.ProductCardPurchaseButtonEventData.formatAnalyticsData(): AdobeTrackingData {
    val actionName = ACTION_NAME_PRODUCT_PLAN_BUTTON

    val trackingData = buildMap<String, String> {
        put("PaywallDetail", paywallDetail ?: "")
        put("NavMethod", navMethod ?: "")
        put("PaywallType", paywallType ?: "")
        if (!products.isNullOrEmpty()) {
            put("&&products", products!!)
        }
    }

    return AdobeTrackingData.Action(actionName, trackingData)
}

/**
 * isBundle chooses between the pay-per-view bundle and single pay-per-view action names; the
 * context map has the same shape as the other purchase button formatters.
 */
private fun PaywallActionEventData.CardPurchaseButtonEventData.formatAnalyticsData(): AdobeTrackingData {
    val actionName = if (isBundle) {
        ACTION_NAME_BUY_PPV_BUNDLE
    } else {
        ACTION_NAME_BUY_PPV
    }

    val trackingData = buildMap<String, String> {
        put("PaywallDetail", paywallDetail ?: "")
        put("NavMethod", navMethod ?: "")
        put("PaywallType", paywallType ?: "")
        if (!products.isNullOrEmpty()) {
            put("&&products", products!!)
        }
    }

    return AdobeTrackingData.Action(actionName, trackingData)
}

/**
 * The monthly flag is checked before the annual one, so an event with both flags true is reported
 * as monthly. With neither flag set, the generic "purchase - attempt" name is used.
 */
private fun PaywallActionEventData.CuentoPurchaseAttemptEventData.formatAnalyticsData(): AdobeTrackingData {
    val actionName = when {
        isMonthlyPlan -> ACTION_NAME_CUENTO_PURCHASE_ATTEMPT_MONTHLY
        isAnnualPlan -> ACTION_NAME_CUENTO_PURCHASE_ATTEMPT_ANNUAL
        else -> ACTION_NAME_CUENTO_PURCHASE_ATTEMPT
    }

    // Sends BuyLocation in place of PaywallType, with products again added only when present.
    val trackingData = buildMap<String, String> {
        put("PaywallDetail", paywallDetail ?: "")
        put("NavMethod", navMethod ?: "")
        put(DATA_KEY_BUY_LOCATION, buyLocation ?: "")
        if (!products.isNullOrEmpty()) {
            put("&&products", products!!)
        }
    }

    return AdobeTrackingData.Action(actionName, trackingData)
}

/**
 * The success flag picks between the success and failure payment action names; only the navigation
 * method travels with either one.
 */
private fun PaywallActionEventData.PaymentStatusEventData.formatAnalyticsData(): AdobeTrackingData {
    val actionName = if (success) ACTION_NAME_PAYMENT_SUCCESS else ACTION_NAME_PAYMENT_FAILED

    return AdobeTrackingData.Action(
        actionName,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )
}

/**
 * Reports the paywall type, detail and navigation method under the plan details action.
 */
private fun PaywallActionEventData.ViewPlanDetailsEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_PLAN_DETAILS,
        mapOf(
            "PaywallType" to (paywallType ?: ""),
            "PaywallDetail" to (paywallDetail ?: ""),
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * isAnnual picks the direction of the switch: true sends "switch to annual", false sends "switch
 * to monthly". The paywall type goes along with the navigation method.
 */
private fun PaywallActionEventData.SwitchPlanEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        if (isAnnual) {
            ACTION_NAME_PLAN_SWITCHED_ANNUAL
        } else {
            ACTION_NAME_PLAN_SWITCHED_MONTHLY
        },
        mapOf(
            "NavMethod" to (navMethod ?: ""),
            "PaywallType" to (paywallType ?: "")
        )
    )

/**
 * Login from the paywall carries the paywall detail but not the paywall type.
 */
private fun PaywallActionEventData.PaywallLoginEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_PAYWALL_LOGIN,
        mapOf(
            "PaywallDetail" to (paywallDetail ?: ""),
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * The restore action from the paywall sends the same three context keys as the plan details
 * action.
 */
private fun PaywallActionEventData.CuentoRestorePurchaseEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_RESTORE_PURCHASE,
        mapOf(
            "PaywallType" to (paywallType ?: ""),
            "PaywallDetail" to (paywallDetail ?: ""),
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * This and the following get-started formatters differ only in their constant action name; each
 * sends just the navigation method.
 */
private fun PaywallActionEventData.GetStartedBrowseEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_GET_STARTED_BROWSE,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

private fun PaywallActionEventData.GetStartedProviderLoginEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_GET_STARTED_PROVIDER_LOGIN,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

private fun PaywallActionEventData.GetStartedOneIdLoginEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_GET_STARTED_ONE_ID_LOGIN,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

private fun PaywallActionEventData.GetStartedFaqEventData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_GET_STARTED_FAQ,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )

/**
 * Account hold refresh attempt, reported with the navigation method as its only context value.
 */
private fun PaywallActionEventData.RefreshAccountHoldAttemptData.formatAnalyticsData(): AdobeTrackingData =
    AdobeTrackingData.Action(
        ACTION_NAME_REFRESH_ACCOUNT_HOLD_ATTEMPT,
        mapOf(
            "NavMethod" to (navMethod ?: "")
        )
    )
