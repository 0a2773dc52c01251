/*
 * Turns a paywall-viewed event into an AdobeTrackingData.State named by the paywall type, which is
 * also reported as PaywallType. Values go into a map that allows any type and null. Optional keys
 * are added only when present. At the end, null entries are dropped and every other value is
 * turned into a string, so counts and other non-string values arrive as their toString form.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.adobe.format.yesOrNo
import com.solrotix.analytics.commerce.PaywallViewedEventData
import com.solrotix.analytics.event.content.TileClickContentType

private const val DATA_KEY_PAY_WALL_SHOWN = "PaywallShown"
private const val DATA_KEY_PAY_WALL_VISITS = "PaywallVisits"
private const val DATA_KEY_TOGGLE_PLAN_DEFAULT = "toggleplandefault"
private const val PAGE_PAYWALL_BUNDLE_STEP_ONE = "Bundle Paywall - Step 1"
private const val PAGE_PAYWALL_BUNDLE_STEP_TWO = "Bundle Paywall - Step 2"
private const val PAGE_PAYWALL_EVENT = "event paywall"
private const val PAGE_PAYWALL_MULTIPLAN_EVENT = "multiplan event paywall"
private const val PAGE_PAYWALL_MULTIPLAN_PRODUCT = "multiplan product paywall"
private const val PAGE_PAYWALL_PRODUCT = "product paywall"

internal fun PaywallViewedEventData.formatAnalyticsData(): AdobeTrackingData {
    val paywallType = getPaywallType()
    // Only null is checked, so empty parts still produce a value, for example id "7", name "" and
    // type "live" give "7::live".
    val programData = if (id != null && name != null && type != null) "$id:$name:$type" else null
    val contextData: MutableMap<String, Any?> = mutableMapOf()

    contextData[DATA_KEY_PAY_WALL_SHOWN] = isIAP.yesOrNo()
    // The raw count is stored and turned into a string at the end; a null count drops the key.
    contextData[DATA_KEY_PAY_WALL_VISITS] = paywallVisitCount

    val navmethod = if (navMethod.isNullOrEmpty()) "Unknown" else navMethod
    contextData["NavMethod"] = navmethod

    contextData["SponsorShown"] = isSponsored.yesOrNo()

    val toggleplandefault =
        if (togglePlanDefault.isNullOrEmpty()) "Not Applicable" else togglePlanDefault
    contextData[DATA_KEY_TOGGLE_PLAN_DEFAULT] = toggleplandefault

    contextData["ContentType"] = TileClickContentType.VIDEO.value
    contextData["PaywallType"] = paywallType

    // A non-null programData always contains two colons, so in effect this only checks for null.
    if (!programData.isNullOrEmpty()) {
        contextData["ProgramData"] = programData
    }

    if (!productName.isNullOrEmpty()) {
        // The product name gets the "D2C;" prefix, so "Gold" becomes "D2C;Gold".
        contextData["&&products"] = "D2C;$productName"
    }

    if (!paywallDetail.isNullOrEmpty()) {
        contextData["PaywallDetail"] = paywallDetail
    }

    return AdobeTrackingData.State(
        name = paywallType,
        data = contextData.filterValues { it != null }.mapValues { it.value.toString() }
    )
}

/**
 * Bundle takes priority over the toggle flag. A null togglePaywallEnabled counts as false, so
 * isBundle false, toggle null and isEvent true give "event paywall".
 */
private fun PaywallViewedEventData.getPaywallType() = when {
    isBundle -> if (isStepOne) PAGE_PAYWALL_BUNDLE_STEP_ONE else PAGE_PAYWALL_BUNDLE_STEP_TWO
    togglePaywallEnabled == true -> if (isEvent) PAGE_PAYWALL_MULTIPLAN_EVENT else PAGE_PAYWALL_MULTIPLAN_PRODUCT
    else -> if (isEvent) PAGE_PAYWALL_EVENT else PAGE_PAYWALL_PRODUCT
}
