/*
 * Shared constants: a request id, four result codes numbered 10 to 13, an entitlement query string
 * and, visible only inside this module, translation keys.
 */
package com.solrotix.commerce.core

object PaywallConstants {
    const val PAYWALL_ACTIVITY_REQUEST_ID = 4546

    /**
     * The four result codes must stay distinct so that a receiver can tell them apart.
     */
    const val RESULT_CONNECTED = 10
    const val RESULT_NOT_CONNECTED = 11
    const val RESULT_PRE_PURCHASE_CONNECTED = 12
    const val RESULT_ENTITLEMENT_REFRESHED = 13

    const val ESPN_PLUS_ENTITLEMENT_QUERY_STRING = "ESPN_PLUS"

    internal object Translations {
        const val PURCHASE_ERROR_TITLE = "iap.Purchase_Error"
        const val PURCHASE_ERROR_MESSAGE = "app.iap.Purchase_Error_Text"
        const val PURCHASE_ERROR_OK_BUTTON = "cuento.paywall.espn.defensive.dismiss_cta"

        const val PAYMENT_UPDATED_TITLE = "ott.paywall.accounthold.success.title"
        const val PAYMENT_UPDATED_MESSAGE = "ott.paywall.accounthold.success.message"
    }
}
