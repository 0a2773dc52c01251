/*
 * Declares the account contract that callers use without seeing any storage or network code. It
 * offers read-only values and vars for account and preference state, and paired set and clear
 * methods for pre-flight auth, SKU purchase times and IP authentication. Its suspend fetch methods
 * take a URL and so must be called from a coroutine. Nothing here defines behaviour, so how state
 * persists or is shared is left to each implementation.
 */
package com.solrotix.account

interface AccountRepository {

    val authStatus: Int

    fun addOneIdAuthStatus()

    fun removeOneIdAuthStatus()

    /**
     * Only this fetch and fetchIpInformation return their result; the other fetch methods return
     * Unit, so whatever they gather must be read back through other members.
     */
    suspend fun fetchProviders(url: String): List<Provider>

    suspend fun fetchProviderInformation(url: String)
    fun hasEntitlement(neededEntitlements: List<String?>): Boolean
    fun canBundleDialogBeShown(entitlement: String): Boolean
    fun bundledDialogShown(entitlement: String?)
    fun getPreFlightAuthNetworks(allNetworks: Set<String>): Set<String>
    fun clearPreFlightAuth()
    fun setPreFlightAuth(preAuthNetworks: List<String?>)
    var dtcEntitlements: Set<String>

    var upstreamUserId: String
    fun isSkuPurchaseWithinGracePeriod(sku: String, gracePeriodMillis: Long): Boolean
    val adsFcapGuid: String

    fun setSkuPurchaseTime(sku: String?)
    fun clearSkuPurchaseTime(sku: String?)
    fun hasUserPurchasedSkuPreviously(sku: String): Boolean
    val purchasedSkus: List<String>
    val mvpdAbbreviation: String?

    val mvpdName: String?

    fun setLoggedInProvider(provider: String?)

    fun setLoggedInProviderName(providerName: String?)

    fun setLoggedInProviderAbbreviation(affiliateAbbreviation: String?)

    fun setLoggedInProviderAnalyticsId(affiliateAnalyticsId: String?)
    val mvpdAnalyticsId: String?
    val isMvpdAccountLoggedIn: Boolean
    val isAccountPreviousLoggedIn: Boolean
    var isLiveDataEnabled: Boolean
    var isFavoritesEnabled: Boolean
    var isAutoPlayVideoEnabled: Boolean

    val paywallVisitCount: Int

    fun incrementPaywallVisitCount()

    suspend fun fetchIpProviderInformation(url: String)

    suspend fun fetchIpInformation(url: String): IpInfo
    val hashedIpAddress: String?
    val isIpAuthenticated: Boolean

    fun setTempAccessGranted()
    fun getAndClearPreviousTempAccess(): Boolean

    fun clearIpAuthentication()

    fun clearAuthenticationTokenResponse()
    val abTestCookieString: String?
    fun saveAbTestCookieString(cookieString: String)

}
