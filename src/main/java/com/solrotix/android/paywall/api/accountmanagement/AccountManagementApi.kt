package com.solrotix.android.paywall.api.accountmanagement

import com.solrotix.android.paywall.api.PaywallRequestBody
import com.solrotix.android.paywall.api.accountmanagement.model.mobile.GetAccountManagementResponse
import com.solrotix.android.paywall.api.accountmanagement.model.ott.AccountManagementResponse
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.observability.constant.SignpostBreadcrumb
import com.solrotix.observability.constant.Workflow
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * An API class to interact with Paywall account management related information
 *
 * @param accountManagementUrl Paywall endpoint to fetch account management related information (ex. current plan)
 * @param platform Tells the backend what platform we are using (playstation,comcast,roku,android_mobile,android_tv etc)
 * @param region country code (ex. US,KR,CO)
 */
class AccountManagementApi(
    private val accountManagementUrl: String,
    private val platform: String,
    private val lang: String,
    private val region: String,
    private val signpostManager: SignpostManager,
    private val globalOkHttpClient: OkHttpClient,
    private val globalMoshi: Moshi,
    private val userAgent: String,
) {

    /**
     * Base url from accountManagementUrl.
     * Retrofit2 requires a base url when making api calls.
     */
    private val baseUrl = accountManagementUrl.substringBeforeLast("/") + "/"
    /**
     * Property initializers run top to bottom, so baseUrl must stay declared above this line or
     * Retrofit would be built with a null base URL.
     */
    private val repository: AccountManagementRepository = createRepository()
    private val adapter = globalMoshi.adapter(PaywallRequestBody::class.java)

    private fun createConverterFactory(): MoshiConverterFactory = MoshiConverterFactory.create(globalMoshi)

    private fun createRepository(): AccountManagementRepository = Retrofit.Builder()
        .client(globalOkHttpClient)
        .addConverterFactory(createConverterFactory())
        .baseUrl(baseUrl)
        .build()
        .create(AccountManagementRepository::class.java)

    /**
     * Makes account management api call.
     *
     * @param dssSessionToken DSS session token of the user
     * @param bamSdkPlatform The bamsdk platform that is obtained from bamSdkConfig request.
     * @param iapPricingPayload The IAP payload for current pricing
     */
    suspend fun getAccountManagement(
        dssSessionToken: String,
        bamSdkPlatform: String,
        iapPricingPayload: PaywallRequestBody,
        displayMode: String
    ): GetAccountManagementResponse {
        try {
            // The pricing payload is sent as header text, not as a request body.
            val iapPricingPayloadJson = adapter.toJson(iapPricingPayload)

            val response = repository.getAccountManagement(
                accountManagementUrl,
                platform,
                lang,
                region,
                displayMode,
                userAgent,
                dssSessionToken,
                bamSdkPlatform,
                iapPricingPayloadJson
            )
            // Only reached after the response has been fetched and decoded, so the event marks a
            // successful load.
            signpostManager.appEvent("accountManagementApiGetData")
            return response
        } catch (e: JsonDataException) {
            // Only JSON shape errors are recorded. Network and HTTP failures propagate without an
            // event. The rethrow leaves handling to the caller.
            signpostManager.appEvent("accountManagementApiParseException")
            throw e
        }
    }

    /**
     * Makes account management api call.
     *
     * @param dssSessionToken DSS session token of the user
     * @param bamSdkPlatform The bamsdk platform that is obtained from bamSdkConfig request.
     * @param iapPricingPayload The IAP payload for current pricing
     */
    suspend fun getOTTAccountManagement(
        dssSessionToken: String,
        bamSdkPlatform: String,
        iapPricingPayload: PaywallRequestBody
    ): AccountManagementResponse {
        try {
            // With no product info, a literal "{}" is sent instead of the serialized payload. The
            // mobile call always serializes.
            val iapPricingPayloadJson = if (iapPricingPayload.productInfo.isEmpty()) {
                "{}"
            } else {
                adapter.toJson(iapPricingPayload)
            }
            val response = repository.getOTTAccountManagement(
                accountManagementUrl,
                platform,
                lang,
                region,
                userAgent,
                dssSessionToken,
                bamSdkPlatform,
                iapPricingPayloadJson
            )
            // Recorded only on success. A parse failure records the exception breadcrumb instead.
            signpostManager.breadcrumb(Workflow.ACCOUNT_MANAGEMENT, SignpostBreadcrumb.ACCOUNT_MANAGEMENT_LOAD_JSON)

            return response
        } catch (e: JsonDataException) {
            signpostManager.breadcrumb(
                Workflow.ACCOUNT_MANAGEMENT,
                SignpostBreadcrumb.ACCOUNT_MANAGEMENT_JSON_PARSE_EXCEPTION
            )
            throw e
        }
    }
}
