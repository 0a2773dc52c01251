package com.solrotix.commerce.cuento

import com.evtetec.wizard.model.WizardApiFlow
import com.solrotix.account.AccountRepository
import com.solrotix.android.paywall.api.PaywallRequestBody
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.println
import com.solrotix.network.networkresponse.NetworkResponse
import com.solrotix.network.networkresponse.NetworkResponseCallAdapterFactory
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.Watchespn
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import kotlinx.coroutines.rx2.await
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PaywallRepository(
    private val oneIdRepository: OneIdRepository,
    internal val paywallConfigRepository: PaywallConfigRepository,
    private val locationRepository: LocationRepository,
    private val accountRepository: AccountRepository,
    private val watchEspn: Watchespn,
    okHttpClient: OkHttpClient,
    private val dssSession: JalviVikSession,
    private val cookieJar: CookieJar,
    private val useWatchQA: Boolean,
    internal val moshi: Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()
) : Loggable {

    private val adapter = moshi.adapter(PaywallRequestBody::class.java)

    /**
     * Built on first use, so the base URL is read once; later changes to the configured base URL
     * do not reach this service.
     */
    private val paywallService by lazy {
        Retrofit.Builder().client(okHttpClient)
            .addCallAdapterFactory(NetworkResponseCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(paywallConfigRepository.baseUrl)
            .build()
            .create(PaywallService::class.java)
    }

    suspend fun getPaywallData(
        paywallAction: PaywallAction? = null,
        airingId: String? = null,
        requestedEntitlements: Set<String> = setOf(),
        commerceQueryParams: String? = null,
        skuPostBody: PaywallRequestBody
    ): NetworkResponse<WizardApiFlow> {
        // Runs before every request so the current A/B cookie string is in the cookie jar before
        // the call.
        setAbCookie()
        // Action falls back to Main when null. An empty entitlement set sends null; otherwise it
        // is comma-joined, e.g. {"a", "b"} becomes "a, b". The OneID swid is used unless empty,
        // then the WatchESPN swid.
        return paywallService.getPaywallData(
            headers = mapOf(
                HEADER_DISNEY_STREAMING_SESSION_TOKEN to getDssSessionToken(),
                HEADER_BAMSDK_PLATFORM to dssSession.platformHeaderValue(),
                HEADER_IAP_PRICING_PAYLOAD to if (skuPostBody.productInfo.isEmpty()) "{}" else adapter.toJson(
                    skuPostBody
                )
            ),
            action = paywallAction?.action ?: PaywallAction.Main.action,
            event_id = airingId,
            client_id = SETTOP_PLATFORM,
            devices = null,
            language = Locale.getDefault().language.takeIf { it == "en" } ?: "en",
            location = locationRepository.countryCode,
            country = locationRepository.countryCode,
            package_id = paywallConfigRepository.packageServicePlatform,
            entitlements = requestedEntitlements.takeIf { it.isNotEmpty() }
                ?.joinToString(),
            commerce_config = commerceQueryParams,
            swid = oneIdRepository.oneIdSwid.ifEmpty { watchEspn.getSwid() },
            commerce_config_version = paywallConfigRepository.configurationVersion.toString(),
            useWatchQA = useWatchQA
        )
    }

    suspend fun getPaywallData(
        paywallAction: PaywallAction,
        airingId: String? = null,
        entitledSkus: String? = null,
        requestedEntitlement: String? = null,
        paymentProvider: String? = null
    ): NetworkResponse<WizardApiFlow> {
        // Always resolves to "en": any other default language falls back to it.
        val langVal = Locale.getDefault().language.takeIf { it == "en" } ?: "en"
        val action = paywallAction.action
        // Entitled SKUs are sent as devices only for Upgrade and Downgrade; every other action
        // sends null.
        val entitledSkuString =
            if (action == PaywallAction.Upgrade.action || action == PaywallAction.Downgrade.action) {
                entitledSkus
            } else {
                null
            }
        setAbCookie()

        // The airing id goes out only for the Event action. The swid falls back to WatchESPN when
        // the OneID swid is empty.
        return paywallService.getPaywallData(
            headers = mapOf(HEADER_DISNEY_STREAMING_SESSION_TOKEN to getDssSessionToken()),
            action = action,
            event_id = if (action == PaywallAction.Event.action) airingId else null,
            client_id = SETTOP_PLATFORM,
            devices = entitledSkuString,
            checkDevicesV5 = "30",
            checkOnboarding = oneIdRepository.isOneIdLoggedIn,
            language = langVal,
            location = locationRepository.countryCode,
            payment_provider = paymentProvider,
            package_id = paywallConfigRepository.packageServicePlatform,
            country = locationRepository.countryCode,
            requested_entitlements = if (action == PaywallAction.AccountHold.action || action == PaywallAction.Entitlement.action) {
                // Sent only for AccountHold and Entitlement; other actions pass null.
                requestedEntitlement
            } else {
                null
            },
            swid = oneIdRepository.oneIdSwid.ifEmpty { watchEspn.getSwid() },
            commerce_config_version = paywallConfigRepository.configurationVersion.toString(),
        )
    }

    /**
     * On failure the error is logged and then rethrown by await, so callers get an exception
     * instead of a NetworkResponse.
     */
    private suspend fun getDssSessionToken(): String {
        return dssSession.getSessionTokenRx()
            .doOnError {
                println(LogLevel.ERROR, loggingTag, "Error Getting Dss Session Token $it")
            }.await()
    }

    // Stores the A/B test cookie for the paywall host so it is sent with paywall requests.
    private fun setAbCookie() {
        // A null or empty cookie string saves nothing, and so does a cookie that fails to parse.
        accountRepository.abTestCookieString?.takeIf { it.isNotEmpty() }?.let { cookieString ->
            val url = paywallConfigRepository.baseUrl.toHttpUrl()
            Cookie.parse(url, String.format("userab_1=%s", cookieString))?.let {
                cookieJar.saveFromResponse(url, listOf(it))
            }
        }
    }
}

private const val SETTOP_PLATFORM = "settop"

private const val HEADER_DISNEY_STREAMING_SESSION_TOKEN = "dss-session-token"

private const val HEADER_BAMSDK_PLATFORM = "bamsdk-platform"

private const val HEADER_IAP_PRICING_PAYLOAD = "iap-pricing-payload"
