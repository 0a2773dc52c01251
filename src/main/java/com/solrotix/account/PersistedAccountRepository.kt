/*
 * Stores account, provider, IP-auth, pre-flight, purchase, ads and video settings in separate
 * preference stores, and fetches provider and IP information through lazily built network clients.
 * Each network fetch passes its response to a private setter that either picks one provider or
 * reads the IP-auth flag, then writes the result for the read-side properties to serve later.
 * Provider name, abbreviation and analytics id fall back from the TVE store to the IP store only
 * when the TVE key is missing. Auth status is a bit field shared by the add and remove methods:
 * bit 1 means TVE and bit 2 means OneId.
 */
package com.solrotix.account

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.google.common.hash.Hashing
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.solrotix.sharedpreferences.getStringSetOrEmpty
import java.nio.charset.StandardCharsets
import java.time.Clock
import java.util.Collections
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Every timestamp here comes from the injected clock rather than the system time, including the
 * ads cap expiry, SKU purchase times and temp access.
 */
class PersistedAccountRepository(
    context: Context,
    okHttpClient: OkHttpClient,
    private val clock: Clock
) : AccountRepository, Loggable {

    /**
     * These key names are the stored identifiers, so renaming one orphans any value already
     * written under the old name.
     */
    companion object {
        const val KEY_AUTH_MVPD_ABBREVIATION = "key_auth_mvpd_abbreviation"
        const val KEY_AUTH_MVPD_NAME = "key_auth_mvpd_name"
        const val KEY_AUTH_MVPD_ANALYTICS_ID = "key_auth_mvpd_analytics_id"
        const val KEY_AUTH_LOGGED_IN = "key_auth_logged_in"
        const val KEY_AUTH_PREVIOUS_LOGGED_IN = "key_auth_previous_logged_in"
        const val KEY_AUTH_MVPD_UPSTREAM_USER_ID = "key_auth_mvpd_upstream_user_id"
        const val KEY_IP_AUTH = "key_ip_auth"
        const val KEY_IP_AUTH_HASHED_IP_ADDRESS = "key_ip_auth_hashed_ip_address"
        const val KEY_IP_AUTH_MVPD_ABBREVIATION = "key_ip_auth_mvpd_abbreviation"
        const val KEY_IP_AUTH_MVPD_NAME = "key_ip_auth_mvpd_name"
        const val KEY_IP_AUTH_MVPD_ANALYTICS_ID = "key_ip_auth_mvpd_analytics_id"
        const val KEY_DTC_ENTITLEMENTS = "key_dtc_entitlements"
        /**
         * The entitlement is appended to this prefix, giving one boolean per entitlement.
         */
        const val KEY_PREFIX_DTC_BUNDLED_MESSAGE_SHOWN = "key_dtc_bundled_message_shown_"
        const val KEY_DTC_PAYWALL_VISIT_COUNT = "key_dtc_paywall_visit_count"
        const val KEY_VIDEO_LIVE_DATA_ENABLED = "key_video_live_data_enabled"
        const val KEY_VIDEO_AUTOPLAY_VIDEO_ENABLED = "key_video_autoplay_video_enabled"
        const val KEY_FAVORITES_ENABLED = "key_favorites_enabled"
        const val KEY_ADS_FCAP_GUID = "key_ads_fcap_guid"
        const val KEY_ADS_FCAP_TIMESTAMP = "key_ads_fcap_timestamp"
        const val KEY_AUTH_STATUS = "key_auth_status"
        const val PREFS_NAME_TVE = "account_prefs_auth"
        const val PREFS_NAME_AUTH = "account_prefs_auth_global"
        const val PREFS_NAME_IP = "account_prefs_ip"
        const val PREFS_NAME_PRE_FLIGHT_AUTH = "account_prefs_pre_flight_auth"
        /**
         * The SKU is appended to this prefix, as in key_dtc_purchase_sku_time_monthly, and the key
         * holds the purchase time in milliseconds; purchasedSkus strips the prefix back off.
         */
        const val KEY_PREFIX_DTC_PURCHASE_SKU_TIME = "key_dtc_purchase_sku_time_"
        const val PREFS_NAME_BAM_DTC = "bam_dtc_prefs"
        const val KEY_BAM_TEMP_ACCESS = "key_bam_temp_access"
        const val PREFS_NAME_ADS = "account_prefs_ads"
        const val PREFS_NAME_VIDEO = "account_prefs_video"
        const val PREFS_NAME_FAVORITES = "account_prefs_favorites"
        const val KEY_VISION_ONE_ID_SUBSCRIPTIONS = "key_vision_one_id_subscriptions"
        const val KEY_USERAB_COOKIE_STRING = "key_userab_cookie_string"
        /**
         * 30 days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
         */
        val ADS_FCAP_LENGTH = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS)
        /**
         * Used as a key in the pre-flight store, so IP authentication marks this channel as
         * pre-authorized alongside the networks from setPreFlightAuth.
         */
        const val ESPN3_IP_AUTH_CHANNEL = "espn3"
    }

    /**
     * Each preference field is its own store opened by getEncryptedSharedPreferences under a
     * distinct name, so clear() on one store leaves the others intact.
     */
    private val tveSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(context, PREFS_NAME_TVE)
    /**
     * Holds only the KEY_AUTH_STATUS bit field, kept apart from the TVE store so that clearing TVE
     * data does not wipe it.
     */
    private val authSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(context, PREFS_NAME_AUTH)
    private val ipSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(
        context,
        PREFS_NAME_IP
    )
    private val preFlightAuthSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(
        context,
        PREFS_NAME_PRE_FLIGHT_AUTH
    )
    private val bamDtcSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(context, PREFS_NAME_BAM_DTC)
    private val adsDtcSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(context, PREFS_NAME_ADS)
    private val videoSharedPreferences: SharedPreferences = getEncryptedSharedPreferences(context, PREFS_NAME_VIDEO)
    private val favoritesSharedPreferences = getEncryptedSharedPreferences(context, PREFS_NAME_FAVORITES)
    /**
     * The network clients are built from the shared OkHttpClient only on first fetch, not at
     * construction.
     */
    private val providerInfoApi by lazy {
        createProviderInfoApi(okHttpClient)
    }
    private val providerInfoDataSource by lazy {
        ProviderInfoDataSource(providerInfoApi)
    }
    private val ipInfoApi by lazy {
        createIpInfoApi(okHttpClient)
    }
    private val ipInfoDataSource by lazy {
        IpInfoDataSource(ipInfoApi)
    }

    /**
     * Picks the last provider of the first client that has a non-empty name, abbreviation and
     * analytics id, and stores those three values in the TVE store. With providers [A complete, B
     * missing an analytics id] it stores A. When no provider is complete, or there are no clients,
     * it stores three empty strings, which still count as present for the mvpd getters.
     */
    private fun setProvidersResponse(providersResponse: ProviderInfoDto) {
        val providersList = providersResponse.clients?.firstOrNull()?.providers
        val availableMvpd = providersList?.findLast { !it.name.isNullOrEmpty() && !it.abbreviation.isNullOrEmpty() && !it.analytics?.id.isNullOrEmpty() }

        val name = availableMvpd?.name.orEmpty()
        val abbreviation = availableMvpd?.abbreviation.orEmpty()
        val analyticsId = availableMvpd?.analytics?.id.orEmpty()

        tveSharedPreferences.edit {
            putString(KEY_AUTH_MVPD_ABBREVIATION, abbreviation)
            putString(KEY_AUTH_MVPD_NAME, name)
            putString(KEY_AUTH_MVPD_ANALYTICS_ID, analyticsId)
        }
    }

    /**
     * Sets bit 2 and keeps the other bits, so status 1 becomes 3; the current value is read inside
     * the edit block, before the new value is applied.
     */
    override fun addOneIdAuthStatus() {
        authSharedPreferences.edit {
            val status = authStatus or 2
            putInt(KEY_AUTH_STATUS, status)
        }
    }

    /**
     * Sets bit 1, so status 2 becomes 3; setLoggedInProvider calls this.
     */
    fun addTveAuthStatus() {
        authSharedPreferences.edit {
            val status = authStatus or 1
            putInt(KEY_AUTH_STATUS, status)
        }
    }

    /**
     * canBundleDialogBeShown reads this flag back; a null entitlement is appended to the key as
     * the text null.
     */
    override fun bundledDialogShown(entitlement: String?) {
        bamDtcSharedPreferences.edit {
            putBoolean(KEY_PREFIX_DTC_BUNDLED_MESSAGE_SHOWN + entitlement, true)
        }
    }

    /**
     * Stores an empty string instead of removing the key, so abTestCookieString then returns an
     * empty string, not null.
     */
    fun clearAbTestCookieString() {
        bamDtcSharedPreferences.edit {
            putString(KEY_USERAB_COOKIE_STRING, "")
        }
    }

    /**
     * Drops the TVE bit and wipes the TVE store. The logged-in flag is read first, so
     * KEY_AUTH_PREVIOUS_LOGGED_IN records whether a login existed before the wipe. Afterwards the
     * mvpd getters fall back to the IP store, because the TVE keys are gone.
     */
    override fun clearAuthenticationTokenResponse() {
        removeTveAuthStatus()
        val isMvpdLoggedIn = isMvpdAccountLoggedIn

        tveSharedPreferences.edit {
            clear()
            putBoolean(KEY_AUTH_PREVIOUS_LOGGED_IN, isMvpdLoggedIn)
        }
    }

    /**
     * Removes the IP flag, the hashed address and the IP provider fields; the pre-flight entry for
     * the IP channel stays as it is.
     */
    override fun clearIpAuthentication() {
        ipSharedPreferences.edit {
            clear()
        }
    }

    /**
     * Wipes all pre-flight networks, then marks the IP channel again if the IP store still reports
     * authentication.
     */
    override fun clearPreFlightAuth() {
        preFlightAuthSharedPreferences.edit {
            clear()
            if (isIpAuthenticated) {
                putBoolean(ESPN3_IP_AUTH_CHANNEL, true)
            }
        }
    }

    /**
     * Null or empty SKUs are ignored. Otherwise the purchase time is removed, so
     * hasUserPurchasedSkuPreviously turns false and the grace check treats the SKU as unpurchased.
     */
    override fun clearSkuPurchaseTime(sku: String?) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "clearSkuPurchaseTime: $sku")
        if (!sku.isNullOrEmpty()) {
            bamDtcSharedPreferences.edit {
                remove(KEY_PREFIX_DTC_PURCHASE_SKU_TIME + sku)
            }
        }
    }

    /**
     * Returns a GUID that stays the same for ADS_FCAP_LENGTH and is then replaced.
     */
    override val adsFcapGuid: String get() {
        val now = clock.millis()
        // A missing timestamp defaults to now, so the first call always takes the regenerate
        // branch.
        val timestamp = adsDtcSharedPreferences.getLong(KEY_ADS_FCAP_TIMESTAMP, now)
        var adsFcapGuid = adsDtcSharedPreferences.getString(KEY_ADS_FCAP_GUID, null)

        // Example: with a stored expiry of 1,000, a now of 1,000 regenerates the GUID while a now
        // of 999 reuses it; a new GUID expires at now + 2,592,000,000.
        if (now >= timestamp || adsFcapGuid == null) {
            adsFcapGuid = UUID.randomUUID().toString()
            adsDtcSharedPreferences.edit {
                putLong(KEY_ADS_FCAP_TIMESTAMP, now + ADS_FCAP_LENGTH)
                putString(KEY_ADS_FCAP_GUID, adsFcapGuid)
            }
        }

        return adsFcapGuid
    }

    /**
     * Returns true once after setTempAccessGranted has stored a positive time, and resets that
     * time to zero so the next call returns false.
     */
    override fun getAndClearPreviousTempAccess(): Boolean {
        val bamTempAccess = bamDtcSharedPreferences.getLong(KEY_BAM_TEMP_ACCESS, 0L)

        if (bamTempAccess > 0L) {
            bamDtcSharedPreferences.edit {
                putLong(KEY_BAM_TEMP_ACCESS, 0L)
            }

            return true
        }
        return false
    }

    /**
     * Bit field in which 1 marks TVE auth and 2 marks OneId auth; it is 0 when nothing is stored.
     */
    override val authStatus: Int
        get() = authSharedPreferences.getInt(KEY_AUTH_STATUS, 0)

    /**
     * Reads the stored count and writes it back plus one, in two separate steps.
     */
    override fun incrementPaywallVisitCount() {
        val currentCount = bamDtcSharedPreferences.getInt(KEY_DTC_PAYWALL_VISIT_COUNT, 0)
        bamDtcSharedPreferences.edit {
            putInt(KEY_DTC_PAYWALL_VISIT_COUNT, currentCount + 1)
        }
    }

    /**
     * Clears only bit 2, so status 3 becomes 1.
     */
    override fun removeOneIdAuthStatus() {
        authSharedPreferences.edit {
            val status = authStatus and 2.inv()
            putInt(KEY_AUTH_STATUS, status)
        }
    }

    /**
     * Clears only bit 1, so status 3 becomes 2.
     */
    fun removeTveAuthStatus() {
        authSharedPreferences.edit {
            val status = authStatus and 1.inv()
            putInt(KEY_AUTH_STATUS, status)
        }
    }

    fun resetPaywallVisitCount() {
        bamDtcSharedPreferences.edit {
            putInt(KEY_DTC_PAYWALL_VISIT_COUNT, 0)
        }
    }

    override fun saveAbTestCookieString(cookieString: String) {
        bamDtcSharedPreferences.edit {
            putString(KEY_USERAB_COOKIE_STRING, cookieString)
        }
    }

    /**
     * Backs the isAutoPlayVideoEnabled setter.
     */
    private fun storeAutoPlayVideoEnabled(enabled: Boolean) {
        videoSharedPreferences.edit {
            putBoolean(KEY_VIDEO_AUTOPLAY_VIDEO_ENABLED, enabled)
        }
    }

    /**
     * Backs the dtcEntitlements setter; the set is stored as given and sorted only when read.
     */
    private fun storeDtcEntitlements(entitlements: Set<String>) {
        bamDtcSharedPreferences.edit {
            putStringSet(KEY_DTC_ENTITLEMENTS, entitlements)
        }
    }

    private fun storeFavoritesEnabled(isFavoritesEnabled: Boolean) {
        favoritesSharedPreferences.edit {
            putBoolean(KEY_FAVORITES_ENABLED, isFavoritesEnabled)
        }
    }

    /**
     * On an authenticated response, the IP flag and the hashed address are added without touching
     * the stored IP provider fields. Otherwise the whole IP store is wiped and only the new hash
     * is kept. The pre-flight IP channel is written as true or false to match, so
     * existingPreFlightAuth reports it as present either way.
     */
    @VisibleForTesting
    internal fun setIpInfoResponse(ipInfoResponse: IpInfoDto) {
        if (ipInfoResponse.isIpAuthenticated()) {
            ipSharedPreferences.edit {
                putBoolean(KEY_IP_AUTH, true)
                // Only the SHA-256 hex of the address is stored; a missing address is still
                // hashed, because ipAddress returns an empty string in that case.
                putString(KEY_IP_AUTH_HASHED_IP_ADDRESS, ipInfoResponse.ipAddress().sha256())
            }
            preFlightAuthSharedPreferences.edit {
                putBoolean(ESPN3_IP_AUTH_CHANNEL, true)
            }
        } else {
            ipSharedPreferences.edit {
                clear()
                putString(KEY_IP_AUTH_HASHED_IP_ADDRESS, ipInfoResponse.ipAddress().sha256())
            }
            preFlightAuthSharedPreferences.edit {
                putBoolean(ESPN3_IP_AUTH_CHANNEL, false)
            }
        }
    }

    /**
     * Makes the same provider choice as setProvidersResponse but writes to the IP store, which the
     * mvpd getters fall back to when a TVE key is missing.
     */
    @VisibleForTesting
    internal fun setIpProvidersResponse(providersResponse: ProviderInfoDto) {
        val providersList = providersResponse.clients?.firstOrNull()?.providers
        val availableMvpd = providersList?.findLast { !it.name.isNullOrEmpty() && !it.abbreviation.isNullOrEmpty() && !it.analytics?.id.isNullOrEmpty() }

        val name = availableMvpd?.name.orEmpty()
        val abbreviation = availableMvpd?.abbreviation.orEmpty()
        val analyticsId = availableMvpd?.analytics?.id.orEmpty()

        ipSharedPreferences.edit {
            putString(KEY_IP_AUTH_MVPD_ABBREVIATION, abbreviation)
            putString(KEY_IP_AUTH_MVPD_NAME, name)
            putString(KEY_IP_AUTH_MVPD_ANALYTICS_ID, analyticsId)
        }
    }

    /**
     * Backs the isLiveDataEnabled setter.
     */
    private fun storeLiveDataEnabled(isLiveDataEnabled: Boolean) {
        videoSharedPreferences.edit {
            putBoolean(KEY_VIDEO_LIVE_DATA_ENABLED, isLiveDataEnabled)
        }
    }

    /**
     * Records a TVE login by writing the abbreviation, the logged-in flag and the
     * previously-logged-in flag to the TVE store, then sets bit 1 of the auth status in a separate
     * edit.
     */
    override fun setLoggedInProvider(provider: String?) {
        tveSharedPreferences.edit {
            putString(KEY_AUTH_MVPD_ABBREVIATION, provider)
            putBoolean(KEY_AUTH_LOGGED_IN, true)
            putBoolean(KEY_AUTH_PREVIOUS_LOGGED_IN, true)
        }
        addTveAuthStatus()
    }

    override fun setLoggedInProviderAbbreviation(affiliateAbbreviation: String?) {
        tveSharedPreferences.edit {
            putString(KEY_AUTH_MVPD_ABBREVIATION, affiliateAbbreviation)
        }
    }

    override fun setLoggedInProviderAnalyticsId(affiliateAnalyticsId: String?) {
        tveSharedPreferences.edit {
            putString(KEY_AUTH_MVPD_ANALYTICS_ID, affiliateAnalyticsId)
        }
    }

    override fun setLoggedInProviderName(providerName: String?) {
        tveSharedPreferences.edit {
            putString(KEY_AUTH_MVPD_NAME, providerName)
        }
    }

    /**
     * Replaces the pre-flight set: the store is cleared, including the IP channel entry, and then
     * each listed network is set to true.
     */
    override fun setPreFlightAuth(preAuthNetworks: List<String?>) {
        preFlightAuthSharedPreferences.edit {
            clear()
            preAuthNetworks.forEach { network ->
                putBoolean(network, true)
            }
        }
    }

    /**
     * Records the purchase time in milliseconds under the prefixed SKU key; null or empty SKUs are
     * skipped.
     */
    override fun setSkuPurchaseTime(sku: String?) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "setSkuPurchaseTime: $sku")
        if (!sku.isNullOrEmpty()) {
            bamDtcSharedPreferences.edit {
                putLong(KEY_PREFIX_DTC_PURCHASE_SKU_TIME + sku, clock.millis())
            }
        }
    }

    /**
     * getAndClearPreviousTempAccess only checks whether this stored time is above zero.
     */
    override fun setTempAccessGranted() {
        bamDtcSharedPreferences.edit {
            putLong(KEY_BAM_TEMP_ACCESS, clock.millis())
        }
    }

    /**
     * Null and empty ids are both stored as an empty string, so the getter returns an empty string
     * for either.
     */
    private fun storeUpstreamUserId(upstreamUserId: String?) {
        if (upstreamUserId.isNullOrEmpty()) {
            tveSharedPreferences.edit {
                putString(KEY_AUTH_MVPD_UPSTREAM_USER_ID, "")
            }
        } else {
            tveSharedPreferences.edit {
                putString(KEY_AUTH_MVPD_UPSTREAM_USER_ID, upstreamUserId)
            }
        }
    }

    /**
     * Exceptions from the fetch propagate before anything is written.
     */
    override suspend fun fetchIpProviderInformation(url: String) {
        val providerInfoDto = providerInfoDataSource.fetchProviderInfo(url)
        setIpProvidersResponse(providerInfoDto)
    }

    override suspend fun fetchProviderInformation(url: String) {
        val providerInfoDto = providerInfoDataSource.fetchProviderInfo(url)
        setProvidersResponse(providerInfoDto)
    }

    /**
     * Unlike the other fetches, this one stores nothing. It maps every provider of the first
     * client, whether complete or not, and returns an empty list when there are no clients.
     */
    override suspend fun fetchProviders(url: String) = mutableListOf<Provider>().apply {
        val providerInfoDto = providerInfoDataSource.fetchProviderInfo(url)
        providerInfoDto.clients?.firstOrNull()?.providers?.forEach {
            add(it.buildProvider())
        }
    }

    /**
     * Stores the IP-auth outcome before building the returned IpInfo, so the stores are updated
     * even if the caller ignores the result.
     */
    override suspend fun fetchIpInformation(url: String): IpInfo {
        val ipInfoDto = ipInfoDataSource.fetchIpInfo(url)
        setIpInfoResponse(ipInfoDto)
        return ipInfoDto.buildIpInfo()
    }

    /**
     * Present means some value was written, true or false, whereas checkPreFlightAuth requires the
     * stored value to be true.
     */
    fun existingPreFlightAuth(channelName: String?): Boolean = preFlightAuthSharedPreferences.contains(channelName)
    fun checkPreFlightAuth(channelName: String?): Boolean = preFlightAuthSharedPreferences.getBoolean(channelName, false)

    /**
     * Keeps the given networks whose pre-flight flag is true; for example, {a, b} with only a
     * stored as true returns {a}.
     */
    override fun getPreFlightAuthNetworks(allNetworks: Set<String>): Set<String> {
        return HashSet<String>().apply {
            allNetworks?.forEach { channelName ->
                if (checkPreFlightAuth(channelName)) {
                    add(channelName)
                }
            }
        }
    }

    override val isMvpdAccountLoggedIn: Boolean
        get() = tveSharedPreferences.getBoolean(KEY_AUTH_LOGGED_IN, false)
    override val isAccountPreviousLoggedIn get() = tveSharedPreferences.getBoolean(KEY_AUTH_PREVIOUS_LOGGED_IN, false)
    override var upstreamUserId: String
        get() = tveSharedPreferences.getString(KEY_AUTH_MVPD_UPSTREAM_USER_ID, "").orEmpty()
        set(value) = storeUpstreamUserId(value)
    override val isIpAuthenticated: Boolean
        get() = ipSharedPreferences.getBoolean(KEY_IP_AUTH, false)

    /**
     * The TVE value wins whenever its key exists, even if that value is empty; the IP-auth value
     * is used only when the TVE store was cleared or never written.
     */
    override val mvpdAbbreviation: String? get() {
        return if (tveSharedPreferences.contains(KEY_AUTH_MVPD_ABBREVIATION)) {
            tveSharedPreferences.getStringOrEmpty(KEY_AUTH_MVPD_ABBREVIATION)
        } else {
            ipSharedPreferences.getStringOrEmpty(KEY_IP_AUTH_MVPD_ABBREVIATION)
        }
    }

    /**
     * Same TVE-then-IP precedence as mvpdAbbreviation.
     */
    override val mvpdName: String? get() {
        return if (tveSharedPreferences.contains(KEY_AUTH_MVPD_NAME)) {
            tveSharedPreferences.getStringOrEmpty(KEY_AUTH_MVPD_NAME)
        } else {
            ipSharedPreferences.getStringOrEmpty(KEY_IP_AUTH_MVPD_NAME)
        }
    }

    override val mvpdAnalyticsId: String? get() {
        return if (tveSharedPreferences.contains(KEY_AUTH_MVPD_ANALYTICS_ID)) {
            tveSharedPreferences.getStringOrEmpty(KEY_AUTH_MVPD_ANALYTICS_ID)
        } else {
            ipSharedPreferences.getStringOrEmpty(KEY_IP_AUTH_MVPD_ANALYTICS_ID)
        }
    }

    /**
     * Holds a SHA-256 hex string, not the raw address, so a candidate address must be hashed the
     * same way before comparing.
     */
    override val hashedIpAddress: String get() {
        return ipSharedPreferences.getStringOrEmpty(KEY_IP_AUTH_HASHED_IP_ADDRESS)
    }

    /**
     * Each read builds a new copy from the store, so later changes to the store do not show up in
     * a copy already returned.
     */
    override var dtcEntitlements: Set<String>
        set(value) = storeDtcEntitlements(value)
        get() {
            // Sort the stored entitlements and make the result unmodifiable
            val sortedSet = TreeSet(dtcEntitlementsComparator())
            sortedSet.addAll(bamDtcSharedPreferences.getStringSetOrEmpty(KEY_DTC_ENTITLEMENTS))
            return Collections.unmodifiableSet(sortedSet)
        }

    /**
     * True when any stored entitlement appears in neededEntitlements; an empty store or an empty
     * list gives false.
     */
    override fun hasEntitlement(neededEntitlements: List<String?>): Boolean {
        dtcEntitlements.forEach {
            if (neededEntitlements.contains(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Stays zero until incrementPaywallVisitCount runs.
     */
    override val paywallVisitCount get() = bamDtcSharedPreferences.getInt(KEY_DTC_PAYWALL_VISIT_COUNT, 0)
    /**
     * Live data, autoplay and favorites all default to true until a value is stored.
     */
    override var isLiveDataEnabled
        get() = videoSharedPreferences.getBoolean(KEY_VIDEO_LIVE_DATA_ENABLED, true)
        set(value) = storeLiveDataEnabled(value)
    override var isAutoPlayVideoEnabled
        get() = videoSharedPreferences.getBoolean(KEY_VIDEO_AUTOPLAY_VIDEO_ENABLED, true)
        set(value) = storeAutoPlayVideoEnabled(value)
    override var isFavoritesEnabled
        get() = favoritesSharedPreferences.getBoolean(KEY_FAVORITES_ENABLED, true)
        set(value) = storeFavoritesEnabled(value)

    /**
     * Recovers SKU names from the purchase-time keys: key_dtc_purchase_sku_time_monthly yields
     * monthly, and a bare prefix key with nothing after it is dropped.
     */
    override val purchasedSkus get() = bamDtcSharedPreferences.all.keys.filter {
        it.startsWith(KEY_PREFIX_DTC_PURCHASE_SKU_TIME)
    }.map {
        it.substringAfter(KEY_PREFIX_DTC_PURCHASE_SKU_TIME)
    }.filter {
        it.isNotEmpty()
    }

    /**
     * -1 marks absence, so any stored time, including zero, counts as a purchase.
     */
    override fun hasUserPurchasedSkuPreviously(sku: String) = bamDtcSharedPreferences.getLong(KEY_PREFIX_DTC_PURCHASE_SKU_TIME + sku, -1L) != -1L

    /**
     * True when no purchase time is stored or the purchase is at most gracePeriodMillis old.
     * Bought at 1,000 with now at 6,000 and a grace of 5,000 gives 5,000 ≤ 5,000, so true; at now
     * 6,001 the result is false.
     */
    override fun isSkuPurchaseWithinGracePeriod(sku: String, gracePeriodMillis: Long): Boolean {
        val now = clock.millis()
        val timeLong = bamDtcSharedPreferences.getLong(KEY_PREFIX_DTC_PURCHASE_SKU_TIME + sku, -1L)
        return timeLong == -1L || (now - timeLong) <= gracePeriodMillis
    }

    /**
     * Returns the inverse of the flag set by bundledDialogShown, so it stays true until that is
     * called for this entitlement.
     */
    override fun canBundleDialogBeShown(entitlement: String) = !bamDtcSharedPreferences.getBoolean(KEY_PREFIX_DTC_BUNDLED_MESSAGE_SHOWN + entitlement, false)
    /**
     * Null when never saved, and an empty string after clearAbTestCookieString.
     */
    override val abTestCookieString get() = bamDtcSharedPreferences.getString(KEY_USERAB_COOKIE_STRING, null)
}


/**
 * Lowercase hex SHA-256 of the string's UTF-8 bytes, computed with Guava's Hashing.
 */
private fun String.sha256(): String {
    return Hashing.sha256().hashString(this, StandardCharsets.UTF_8).toString()
}
