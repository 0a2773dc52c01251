/*
 * Interceptor that stamps every paywall request with fixed identity headers, records the request
 * URL and a breadcrumb, then forwards the rebuilt request.
 */
package com.solrotix.android.paywall.api

import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class PaywallHeadersInterceptor(
    private val userAgent: String,
    private val dssSessionToken: String,
    private val signpostManager: SignpostManager,
    private val iapPricingPayload: String?,
    private val bamsdkPlatform: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // header() replaces any existing value with the same name, so these values win over any
        // the caller set.
        val requestBuilder: Request.Builder = originalRequest.newBuilder()
            .header(USER_AGENT, userAgent)
            .header(DSS_SESSION_TOKEN, dssSessionToken)
            .header(BAMSDK_PLATFORM, bamsdkPlatform)

        // The pricing header is added only when a payload was supplied.
        if (iapPricingPayload != null) {
            requestBuilder.header(IAP_PRICING_PAYLOAD, iapPricingPayload)
        }

        val request = OkHttp3Instrumentation.build(requestBuilder)

        // records the path of the original request
        signpostManager.putAttribute(flow = PaywallWorkflow.CUENTO_PAYWALL, key = PaywallApi.REQUEST_PATH, value = originalRequest.url.toString())

        //adding breadcrumb when a request is made
        signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_REQUEST)

        // The attribute and breadcrumb are written before proceeding, so they are recorded even
        // when the network call fails. The attribute value is the full URL of the original
        // request, including its query.
        return chain.proceed(request)
    }
}
