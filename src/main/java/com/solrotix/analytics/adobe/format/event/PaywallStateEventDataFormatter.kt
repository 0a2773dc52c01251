/*
 * Turns each kind of paywall state event into an AdobeTrackingData.State whose name and context
 * map are sent to Adobe analytics. The internal dispatcher matches on the event's subtype and
 * forwards to a private overload for that case. Each overload builds its own string map, either
 * with a default for a missing value or by leaving the key out. Only the screen-viewed overload
 * calls the program-data check at the bottom of the file.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.adobe.format.yesOrNo
import com.solrotix.analytics.commerce.PaywallStateEventData
import com.solrotix.analytics.event.content.TileClickContentType

private const val DATA_KEY_TOGGLE_PLAN_DEFAULT = "toggleplandefault"
private const val PAGE_PAYWALL_CONFIRM_PURCHASE = "confirm purchase"
private const val PAGE_PAYWALL_PURCHASE_SUCCESS_PURCHASE_ID = "purchaseid"
private const val STATE_PURCHASE_SUCCESS = "purchase - success"

/**
 * The when has no else branch, so every subtype must have its own branch here; adding a subtype
 * without one fails to compile.
 */
internal fun PaywallStateEventData.formatAnalyticsData(): AdobeTrackingData {
    return when (this) {
        is PaywallStateEventData.PaywallPlanDetailsEventData -> formatAnalyticsData()
        is PaywallStateEventData.PurchaseConfirmEventData -> formatAnalyticsData()
        is PaywallStateEventData.PurchaseSuccessEventData -> formatAnalyticsData()
        is PaywallStateEventData.PaywallScreenViewedEventData -> formatAnalyticsData()
    }
}

private fun PaywallStateEventData.PaywallScreenViewedEventData.formatAnalyticsData(): AdobeTrackingData {
    // A null name gives a state with an empty name rather than failing.
    val state = name ?: ""
    val contextData: MutableMap<String, String> = mutableMapOf()

    // Both null and empty become "Unknown"; otherwise the smart cast lets the non-null value go
    // into the String map.
    val navmethod = if (navMethod.isNullOrEmpty()) "Unknown" else navMethod
    contextData["NavMethod"] = navmethod

    val toggleplandefault =
        if (togglePlanDefault.isNullOrEmpty()) "Not Applicable" else togglePlanDefault
    contextData[DATA_KEY_TOGGLE_PLAN_DEFAULT] = toggleplandefault

    contextData["ContentType"] = TileClickContentType.VIDEO.value
    contextData["PaywallType"] = type ?: ""
    // The products key is left out when there is nothing to send, so an empty product string is
    // never reported.
    if (!products.isNullOrEmpty()) {
        contextData["&&products"] = products
    }
    if (!detail.isNullOrEmpty()) {
        contextData["PaywallDetail"] = detail
    }
    contextData["paywallshown"] = paywallShown.yesOrNo()
    contextData["SponsorShown"] = sponsorShown.yesOrNo()
    // The same section value is written under both section and previouspage.
    contextData["section"] = section
    contextData["previouspage"] = section
    // ProgramData is sent only when all three parts are present, for example id "42", name "Show"
    // and detail "Live" give "42:Show:Live".
    if (hasValidProgramData(this)) {
        contextData["ProgramData"] = "$programId:$programName:$programDetail"
    }

    return AdobeTrackingData.State(
        state,
        contextData
    )
}

private fun PaywallStateEventData.PaywallPlanDetailsEventData.formatAnalyticsData(): AdobeTrackingData {
    val state = name ?: ""
    // Every key is always present, with null values sent as empty strings; previousPage fills both
    // section and previouspage.
    val contextData = mapOf(
        "PaywallDetail" to (paywallDetail ?: ""),
        "section" to (previousPage ?: ""),
        "previouspage" to (previousPage ?: ""),
        "paywallshown" to paywallShown.yesOrNo(),
        "NavMethod" to (navMethod ?: "")
    )

    return AdobeTrackingData.State(
        state,
        contextData
    )
}

private fun PaywallStateEventData.PurchaseConfirmEventData.formatAnalyticsData(): AdobeTrackingData {
    val contextData = mapOf(
        "PaywallDetail" to (paywallDetail ?: ""),
        "NavMethod" to (navMethod ?: "")
    )

    // The state name is fixed here and does not come from the event.
    return AdobeTrackingData.State(
        PAGE_PAYWALL_CONFIRM_PURCHASE,
        contextData
    )
}

private fun PaywallStateEventData.PurchaseSuccessEventData.formatAnalyticsData(): AdobeTrackingData {
    val contextData: MutableMap<String, String?> = mutableMapOf()
    contextData["PaywallDetail"] = paywallDetail ?: ""
    contextData["NavMethod"] = navMethod ?: ""

    // Purchase id and products are added only for non-empty values, so an empty order id or sku
    // leaves its key out.
    if (orderId.isNotEmpty()) {
        contextData[PAGE_PAYWALL_PURCHASE_SUCCESS_PURCHASE_ID] = orderId
    }

    if (sku.isNotEmpty()) {
        // The escaped dollar makes %1$s a positional format argument, so sku "ABC" gives
        // "D2C;ABC".
        contextData["&&products"] = "D2C;%1\$s".format(sku)
    }

    return AdobeTrackingData.State(
        name = STATE_PURCHASE_SUCCESS,
        data = contextData.filterValues { it != null }.mapValues { it.value.toString() }
    )
}

/**
 * Needs all three program fields to be neither null nor empty; one missing part suppresses
 * ProgramData.
 */
private fun hasValidProgramData(screenViewedEvent: PaywallStateEventData.PaywallScreenViewedEventData): Boolean {
    return !screenViewedEvent.programId.isNullOrEmpty() &&
            !screenViewedEvent.programName.isNullOrEmpty() &&
            !screenViewedEvent.programDetail.isNullOrEmpty()
}
