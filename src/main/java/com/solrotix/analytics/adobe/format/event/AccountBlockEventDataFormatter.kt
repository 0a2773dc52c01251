/*
 * Turns an account-hold roadblock event into a State record, and the later payment-update result
 * into an Action record named by success or failure. Both records carry the same product and
 * navigation keys. For the roadblock, the page name and the block type are chosen together from
 * isPPV.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.adobe.format.yesOrNo
import com.solrotix.analytics.event.account.AccountBlockEventData
import com.solrotix.analytics.event.account.AccountBlockUpdatePaymentEventData
import com.solrotix.analytics.event.account.hasValidProgramData

private const val DATA_KEY_ACCOUNT_BLOCK_TYPE: String = "AccountBlockType"

private const val ACTION_UPDATE_PAYMENT_FAIL: String = "Update Account Payment Fail"
private const val ACTION_UPDATE_PAYMENT_SUCCESS: String = "Update Account Payment Success"

private const val PAGE_ACCOUNT_HOLD_ROAD_BLOCK_BASE = "Base Account Hold Roadblock"
private const val PAGE_ACCOUNT_HOLD_ROAD_BLOCK_PPV = "PPV Account Hold Roadblock"

private const val ACCOUNT_BLOCK_TYPE_ESPN = "ESPN+"
private const val ACCOUNT_BLOCK_TYPE_PPV = "PPV"

internal fun AccountBlockEventData.formatAnalyticsData(): AdobeTrackingData {
    // Only an explicit true selects the PPV page and type. False and null both fall back to the
    // base page with the other block type, so the two values in the pair always change together.
    val pair = if (isPPV == true) PAGE_ACCOUNT_HOLD_ROAD_BLOCK_PPV to ACCOUNT_BLOCK_TYPE_PPV
    else PAGE_ACCOUNT_HOLD_ROAD_BLOCK_BASE to ACCOUNT_BLOCK_TYPE_ESPN

    val (pageName, accountBlockType) = pair
    val formattedData = buildMap<String, String> {
        put(DATA_KEY_ACCOUNT_BLOCK_TYPE, accountBlockType)
        put("NavMethod", navMethod ?: "")
        // The %1$s placeholder puts productName after the fixed prefix, so the value is always
        // that prefix followed by a semicolon and the name.
        put("&&products", String.format("D2C;%1\$s", productName))

        // ProgramData is always present. It holds id:name:detail when hasValidProgramData()
        // accepts the event, and a fixed placeholder otherwise.
        if (hasValidProgramData()) {
            put(
                "ProgramData",
                "$programId:$programName:$programDetail"
            )
        } else {
            put("ProgramData", "Not Applicable")
        }
        put("SponsorShown", isSponsorShown.yesOrNo())
    }
    return AdobeTrackingData.State(pageName, formattedData)
}

internal fun AccountBlockUpdatePaymentEventData.formatAnalyticsData(): AdobeTrackingData {
    val message = if (wasSuccessful) ACTION_UPDATE_PAYMENT_SUCCESS else ACTION_UPDATE_PAYMENT_FAIL

    val formattedData = buildMap<String, String> {
        put(
            "&&products",
            String.format("D2C;%1\$s", productName)
        )
        put("NavMethod", navMethod ?: "")
        // SponsorShown is always "No" here, unlike the roadblock State, which reports the event's
        // own flag through yesOrNo.
        put("SponsorShown", "No")
    }
    return AdobeTrackingData.Action(message, formattedData)
}
