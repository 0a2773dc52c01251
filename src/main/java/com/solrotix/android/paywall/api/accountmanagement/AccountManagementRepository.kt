package com.solrotix.android.paywall.api.accountmanagement

import com.solrotix.android.paywall.api.accountmanagement.model.mobile.GetAccountManagementResponse
import com.solrotix.android.paywall.api.accountmanagement.model.ott.AccountManagementResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * An interface to interact with Paywall backend for account management related information
 *
 */
interface AccountManagementRepository {

    /**
     * Get account management data
     *
     * @param url Paywall endpoint to fetch account management related information (ex. current plan)
     * @param platform Tells the backend what platform we are using (playstation,comcast,roku,android_mobile,android_tv etc)
     * @param lang language (ex. en_us,en_au,ko_kr,es_co etc)
     * @param region country code (ex. US,KR,CO)
     * @param displayMode (ex. iapOnly)
     * @param userAgent User agent of the app
     * @param dssSessionToken DSS session token of the user
     * @param bamSdkPlatform The bamsdk platform that is obtained from bamSdkConfig request.
     * @param iapPricingPayload The IAP payload for current pricing
     */
    @GET
    suspend fun getAccountManagement(
        @Url url: String,
        @Query("platform") platform: String,
        @Query("lang") lang: String,
        @Query("region") region: String,
        @Query("displayMode") displayMode: String,
        @Header(USER_AGENT) userAgent: String,
        @Header(DSS_SESSION_TOKEN) dssSessionToken: String,
        @Header(BAMSDK_PLATFORM) bamSdkPlatform: String,
        @Header(IAP_PRICING_PAYLOAD) iapPricingPayload: String,
    ): GetAccountManagementResponse

    /**
     * Get account management data
     *
     * @param url Paywall endpoint to fetch account management related information (ex. current plan)
     * @param platform Tells the backend what platform we are using (playstation,comcast,roku,android_mobile,android_tv etc)
     * @param lang language (ex. en_us,en_au,ko_kr,es_co etc)
     * @param region country code (ex. US,KR,CO)
     * @param userAgent User agent of the app
     * @param dssSessionToken DSS session token of the user
     * @param bamSdkPlatform The bamsdk platform that is obtained from bamSdkConfig request.
     * @param iapPricingPayload The IAP payload for current pricing
     */
    @GET
    suspend fun getOTTAccountManagement(
        @Url url: String,
        @Query("platform") platform: String,
        @Query("lang") lang: String,
        @Query("region") region: String,
        @Header(USER_AGENT) userAgent: String,
        @Header(DSS_SESSION_TOKEN) dssSessionToken: String,
        @Header(BAMSDK_PLATFORM) bamSdkPlatform: String,
        @Header(IAP_PRICING_PAYLOAD) iapPricingPayload: String,
    ): AccountManagementResponse
}

/**
 * These header names are shared by both requests. Changing one changes what the backend receives
 * on mobile and OTT calls alike.
 */
private const val DSS_SESSION_TOKEN = "dss-session-token"
private const val BAMSDK_PLATFORM = "bamsdk-platform"
/**
 * The pricing JSON travels in this header. OkHttp rejects header values that contain control
 * characters or characters outside printable ASCII, so such a payload fails before the request is
 * sent.
 */
private const val IAP_PRICING_PAYLOAD = "iap-pricing-payload"
/**
 * Setting User-Agent per request keeps OkHttp from adding its default one, which it supplies only
 * when the header is absent.
 */
private const val USER_AGENT = "User-Agent"
