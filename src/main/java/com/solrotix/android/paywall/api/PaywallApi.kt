/*
 * Holds the device, user and locale values for paywall requests. It sends them, together with
 * per-call arguments, through a Retrofit repository built once at construction. Successful loads
 * and JSON parse failures are each recorded as breadcrumbs on the paywall workflow.
 */
package com.solrotix.android.paywall.api

import com.evtetec.wizard.model.WizardApiFlow
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import com.squareup.moshi.JsonDataException
import okhttp3.CookieJar

class PaywallApi(
    val paywallServiceUrl: String,
    val device: String,
    val espnVersion: String?,
    val isLoggedIn: Boolean,
    val lang: String,
    val locale: String,
    val platform: String,
    val region: String,
    val swid: String,
    val signpostManager: SignpostManager,
    val cookieJar: CookieJar,
    userAgent: String,
    dssSessionToken: String,
    val version: String,
    val userab: String?,
    val iapPricingPayload: String?,
    bamsdkPlatform: String,
) {

    /**
     * userAgent, dssSessionToken and bamsdkPlatform are used only here, so they stay fixed for the
     * life of this instance.
     */
    private var paywallRepository: PaywallRepository = createPaywallRepository(paywallServiceUrl, cookieJar, userAgent, dssSessionToken, signpostManager, iapPricingPayload, bamsdkPlatform)

    suspend fun getPaywallData(
        action: String? = "",
        airingId: String? = null,
        entitledSkus: String? = null,
        requestedEntitlement: String? = null,
        requestedEntitlements: String? = null,
        useWatchQA: String? = null,
        commerceQueryParams: String? = null,
    ): WizardApiFlow {
        return try {
            // The full service URL is passed as the request URL, replacing the repository's base.
            // Null arguments are left out of the query, while the default empty action is sent as
            // an empty value.
            val wizardApiFlow = paywallRepository.getPaywallData(paywallServiceUrl, action, airingId,
                commerceQueryParams, device, entitledSkus, espnVersion, isLoggedIn, lang, locale, platform, region,
                requestedEntitlement, requestedEntitlements, swid, version, useWatchQA, userab)
            signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_LOAD_JSON)
            wizardApiFlow
        } catch (e: JsonDataException) {
            signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_JSON_PARSE_EXCEPTION)
            throw e
        }
    }

    companion object {
        const val REQUEST_PATH = "Request Path"
    }
}
