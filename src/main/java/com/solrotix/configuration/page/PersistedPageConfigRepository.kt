/*
 * Builds page-service URLs and reads page and package configuration that was stored earlier in two
 * preference files. Packages are written as Moshi JSON into a separate encrypted "packages" file
 * by setPackages, then read back by packages, arePackagesAvailable and getPackage. The URL
 * builders combine a stored base URL, optional stored paths and call arguments, and most then pass
 * the result through appendPageApiParams. That method adds only the query parameters named in a
 * stored allow-list, and takes personal values from the account, favorites and location
 * repositories. Missing keys give null, empty or default results, but base URLs that are read and
 * parsed directly must already be stored and valid.
 */
package com.solrotix.configuration.page

import android.content.Context
import android.content.SharedPreferences
import android.util.SparseArray
import androidx.core.content.edit
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.configuration.internal.ConfigResponse.PageApi.Header
import com.solrotix.configuration.internal.ConfigResponse.PageApi.Page
import com.solrotix.data.packages.Package
import com.solrotix.data.packages.PackagesResponse
import com.solrotix.data.page.model.PageHeader
import com.solrotix.fan.FavoritesRepository
import com.solrotix.logging.Loggable
import com.solrotix.moshi.fromJson
import com.solrotix.moshi.toJson
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.solrotix.sharedpreferences.getStringSetOrEmpty
import com.solrotix.translations.TranslationsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import java.util.TimeZone
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The context is used only to open the encrypted package store. All other stored configuration is
 * read from sharedPreferences.
 */
class PersistedPageConfigRepository(
    context: Context,
    private val accountRepository: AccountRepository,
    private val favoritesRepository: FavoritesRepository,
    private val locationRepository: LocationRepository,
    private val versionName: String,
    private val deviceLang: String,
    private val packageServicePlatform: String,
    private val sharedPreferences: SharedPreferences
) : PageConfigRepository, Loggable {

    /**
     * Every JSON read and write in this class uses this Moshi instance, which has reflection-based
     * adapters for Kotlin classes.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Kept in its own file, so the clear() in setPackages removes only package data and never page
     * configuration.
     */
    private val packageSharedPreferences: SharedPreferences =
        context.getEncryptedSharedPreferences("packages")

    override fun setPackages(packagesResponse: PackagesResponse) {
        packageSharedPreferences.edit {
            // A null or empty list removes the key instead of storing "[]", so
            // arePackagesAvailable returns false afterwards.
            if (packagesResponse.packages.isNullOrEmpty()) {
                clear()
            } else {
                // The generic type List<Package> is passed as a raw class plus an element type,
                // because a Kotlin class literal cannot carry type arguments.
                putString(
                    "key_packages",
                    moshi.toJson(
                        packagesResponse.packages,
                        List::class.java,
                        Package::class.java
                    )
                )
            }
        }
    }

    override val packages: List<Package>
        get() {
            // An empty string means nothing has been stored. A decode that returns null is also
            // turned into an empty list.
            val packagesString = packageSharedPreferences.getStringOrEmpty("key_packages")
            return if (packagesString.isNotEmpty()) {
                moshi.fromJson<List<Package>>(
                    packagesString,
                    List::class.java,
                    Package::class.java
                ).orEmpty()
            } else {
                listOf()
            }
        }

    /**
     * Checks only that the key exists. Because setPackages removes the key for an empty list, the
     * key exists only after a non-empty list was written.
     */
    override val arePackagesAvailable: Boolean
        get() = packageSharedPreferences.getString("key_packages", null) != null

    override val packageServiceUrl: String
        get() {
            // A URL must already be stored here, because toHttpUrl throws IllegalArgumentException
            // on an empty or malformed string.
            val urlBuilder =
                sharedPreferences.getStringOrEmpty("key_package_service_url").toHttpUrl().newBuilder()
            // The stored set is an allow-list: each parameter is added only if its name is in the
            // set. For example, {"lang","version"} with deviceLang "en" adds lang=en&version=30.
            // setQueryParameter replaces any value of the same name that is already in the stored
            // URL.
            val queryParams = sharedPreferences.getStringSetOrEmpty("key_package_query_params")
            if ("lang" in queryParams) {
                urlBuilder.setQueryParameter("lang", deviceLang)
            }
            if ("platform" in queryParams) {
                urlBuilder.setQueryParameter("platform", packageServicePlatform)
            }
            if ("region" in queryParams) {
                urlBuilder.setQueryParameter("region", "us")
            }
            if ("version" in queryParams) {
                urlBuilder.setQueryParameter("version", "30")
            }
            return urlBuilder.build().toString()
        }

    override fun buildSearchServiceUrl(searchQuery: String?, oneIdSwid: String, fallbackSwid: String?): String {
        val url = sharedPreferences.getStringOrEmpty("key_page_search_service_url")
        // An empty swid is passed on purpose so that appendPageApiParams skips its own swid. The
        // swid is then added below under this search-specific allow-list and fallback rule.
        val httpUrl = appendPageApiParams(url, "", true).toHttpUrl()
        val queryParams = sharedPreferences.getStringSetOrEmpty("key_page_search_query_params")
        val urlBuilder = httpUrl.newBuilder()
        // oneIdSwid wins when it is non-empty. For example, oneIdSwid "" and fallbackSwid "abc"
        // give swid=abc. If both are empty or null, no swid is added.
        if ("swid" in queryParams && (oneIdSwid.isNotEmpty() || fallbackSwid != null && fallbackSwid.isNotEmpty())) {
            urlBuilder.setQueryParameter("swid", oneIdSwid.ifEmpty { fallbackSwid })
        }
        // The q parameter is always set. A null searchQuery adds the name q with no value.
        urlBuilder.setQueryParameter("q", searchQuery)
        return urlBuilder.build().toString()
    }

    override fun getPageApiPickerUrlByEventId(oneIdSwid: String, eventId: String): String? {
        return getPageApiPickerUrl("eventId", eventId, oneIdSwid)
    }

    override fun getPageApiPickerUrlByAiringId(oneIdSwid: String, airingId: String): String? {
        return getPageApiPickerUrl("airingIds", airingId, oneIdSwid)
    }

    /**
     * Shared by the event and airing lookups, which differ only in the query key. The result is
     * the base URL, then the picker path, then the key and value, then the page API parameters. It
     * returns null when either stored value is missing.
     */
    private fun getPageApiPickerUrl(
        queryParamKey: String,
        queryParamValue: String,
        oneIdSwid: String
    ): String? {
        val baseUrl =
            sharedPreferences.getStringOrEmpty("key_page_service_url")
        val pickerPath =
            sharedPreferences.getStringOrEmpty("key_page_picker_path")

        return if (baseUrl.isNotEmpty() && pickerPath.isNotEmpty()) {
            // addPathSegments splits the stored path on '/', so a path such as "a/b" becomes two
            // segments after the base path.
            baseUrl.toHttpUrl().newBuilder().addPathSegments(pickerPath)
                .setQueryParameter(queryParamKey, queryParamValue).build().toString()
                .let { urlString ->
                    appendPageApiParams(urlString, oneIdSwid, true)
                }
        } else {
            null
        }
    }

    override fun getPageApiUpNextUrl(contentId: String?, oneIdSwid: String): String? {
        val baseUrl =
            sharedPreferences.getStringOrEmpty("key_page_service_url")
        val upNextPath =
            sharedPreferences.getStringOrEmpty("key_page_up_next_path")

        return if (baseUrl.isNotEmpty() && upNextPath.isNotEmpty()) {
            // previousContentId is always set. A null contentId leaves the name in the query with
            // no value.
            baseUrl.toHttpUrl().newBuilder().addPathSegments(upNextPath)
                .setQueryParameter("previousContentId", contentId).build().toString()
                .let { urlString ->
                    appendPageApiParams(urlString, oneIdSwid, true)
                }
        } else {
            null
        }
    }

    override fun getPageApiUpNextPlaylistUrl(mediaId: String, bucketId: String?, oneIdSwid: String, contentLimit: Int?, episodeLimit: Int?, aggregationSourceTypeId: Int?): String? {
        val baseUrl =
            sharedPreferences.getStringOrEmpty("key_page_service_url")
        val upNextPlaylistPath =
            sharedPreferences.getStringOrEmpty("key_page_up_next_playlist_path")

        return if (baseUrl.isNotEmpty() && upNextPlaylistPath.isNotEmpty()) {
            // mediaId is added with addPathSegment, so it is always one segment; a '/' inside it
            // is percent-encoded rather than splitting it. Each optional argument is added only
            // when it is non-null.
            baseUrl.toHttpUrl().newBuilder().addPathSegments(upNextPlaylistPath).addPathSegment(mediaId).apply {
                bucketId?.let { setQueryParameter("bucketId", it) }
                contentLimit?.let { setQueryParameter("contentLimit", it.toString()) }
                episodeLimit?.let { setQueryParameter("episodeLimit", it.toString()) }
                aggregationSourceTypeId?.let { setQueryParameter("aggregationSourceTypeId", it.toString()) }
            }.build().toString().let { appendPageApiParams(it, oneIdSwid, true) }
        } else {
            null
        }
    }

    /**
     * The stored URL must be present and valid, because appendPageApiParams parses it with
     * toHttpUrl.
     */
    override fun getPageApiChannelChangeServiceUrl(oneIdSwid: String): String {
        val url = sharedPreferences.getStringOrEmpty("key_page_channel_change_service_url")
        return appendPageApiParams(url, oneIdSwid, true)
    }

    /**
     * Only the base URL and the path are used; no page API parameters are added. A null path adds
     * no segments.
     */
    override fun buildPageApiUrl(path: String?): String? {
        val baseUrl = sharedPreferences.getStringOrEmpty("key_page_service_url")

        return if (baseUrl.isNotEmpty()) {
            val urlBuilder = baseUrl.toHttpUrl().newBuilder().addPathSegments(path.orEmpty())
            urlBuilder.build().toString()
        } else {
            null
        }
    }

    override fun getHeaderConfiguration(headerName: String): PageHeader {
        // Headers are stored as a JSON set. The first entry whose name matches is used.
        val headerString = sharedPreferences.getString("key_page_headers", null)
        val header = if (headerString.isNullOrEmpty()) {
            null
        } else {
            val headers = moshi
                .fromJson<Set<Header>>(headerString, Set::class.java, Header::class.java)
            headers?.find { it.name == headerName }
        }
        // When no header matches or none is stored, the result is an empty key with enabled set to
        // false.
        return PageHeader(
            header?.key ?: "",
            header?.enabled ?: false
        )
    }

    override fun getPackage(entitlement: String): Package? {
        val packagesString = packageSharedPreferences.getStringOrEmpty("key_packages")
        // The whole stored list is decoded on every call, and the first package with an equal
        // entitlement is returned.
        if (packagesString.isEmpty()) return null
        return moshi.fromJson<List<Package>>(
            packagesString,
            List::class.java,
            Package::class.java
        )?.find { it.entitlement == entitlement }
    }

    override fun getPageConfigurations(translationsRepository: TranslationsRepository): SparseArray<PageConfiguration> {
        val configJson =
            sharedPreferences.getStringOrEmpty("key_page_configurations")
        val baseUrl =
            sharedPreferences.getStringOrEmpty("key_page_service_url")

        // Both the page list and the base URL are required. If either is missing, the result is an
        // empty SparseArray.
        return if (configJson.isNotEmpty() && baseUrl.isNotEmpty()) {
            val savedPageConfigurations = moshi
                .fromJson<List<Page>>(
                configJson,
                List::class.java,
                Page::class.java
            ) ?: emptyList()
            // The capacity is set to the number of pages. Keys follow list order, so three stored
            // pages are keyed 1, 2 and 3.
            SparseArray<PageConfiguration>(savedPageConfigurations.size).apply {
                savedPageConfigurations.forEachIndexed { index: Int, page: Page ->
                    val title = translationsRepository.getStringSynchronous(page.translationId.orEmpty())
                    // Page URLs are only the base URL plus the page path, without
                    // appendPageApiParams.
                    val url = baseUrl
                        .toHttpUrl()
                        .newBuilder()
                        .addPathSegments(page.path.orEmpty())
                        .build()
                        .toString()

                    // Pages are keyed by their 1-based position.
                    put(index + 1, PageConfiguration(page.id, title, url))
                }
            }
        } else {
            SparseArray()
        }
    }

    override fun appendPageApiParams(baseUrl: String?, oneIdSwid: String, includePersonalizedParameters: Boolean): String {
        val url = if (baseUrl == null) {
            HttpUrl.Builder()
        } else {
            baseUrl.toHttpUrl().newBuilder()
        }
        // The stored set decides which parameters are added. When includePersonalizedParameters is
        // false, authNetworks, favoriteTeam, favoriteSport, zipcode, authStates and swid are
        // skipped. The other parameters depend only on the set.
        val queryParams = sharedPreferences.getStringSetOrEmpty("key_page_query_params")
        if ("tz" in queryParams) {
            url.setQueryParameter("tz", TimeZone.getDefault().id)
        }
        if ("lang" in queryParams) {
            // This uses the current default locale's language, not the deviceLang that
            // packageServiceUrl uses.
            url.setQueryParameter("lang", Locale.getDefault().language)
        }
        if ("deviceType" in queryParams) {
            url.setQueryParameter("deviceType", "settop")
        }
        if ("authNetworks" in queryParams && includePersonalizedParameters) {
            val preauthorizedResources =
                sharedPreferences.getStringSetOrEmpty(
                    "key_adobe_pass_preauthorize_networks"
                )
            // The stored preauthorized networks are passed to the account repository. Its result
            // is sent as one comma-joined value, and only when it is non-empty.
            val authNetworks = accountRepository.getPreFlightAuthNetworks(preauthorizedResources)
            if (authNetworks.isNotEmpty()) {
                url.setQueryParameter("authNetworks", authNetworks.joinToString(","))
            }
        }
        if ("favoriteTeam" in queryParams && includePersonalizedParameters) {
            val favTeamIds = favoritesRepository.favoriteTeamUids
            // Favorites are sent only when the account allows favorites and at least one id
            // exists. The same rule holds for sports below.
            if (accountRepository.isFavoritesEnabled && favTeamIds.isNotEmpty()) {
                url.setQueryParameter("favoriteTeam", favTeamIds.joinToString(","))
            }
        }
        if ("favoriteSport" in queryParams && includePersonalizedParameters) {
            val favSportIds = favoritesRepository.favoriteSportUids
            if (accountRepository.isFavoritesEnabled && favSportIds.isNotEmpty()) {
                url.setQueryParameter("favoriteSport", favSportIds.joinToString(","))
            }
        }
        if ("zipcode" in queryParams && includePersonalizedParameters) {
            // The primary zip key is used first, and the backup key only when the primary is
            // empty. If both are empty, no zipcode is added.
            val userZipCode = sharedPreferences
                .getStringOrEmpty("key_location_zip").ifEmpty {
                    sharedPreferences
                        .getStringOrEmpty("key_location_zip_backup")
                }
            if (userZipCode.isNotEmpty()) {
                url.setQueryParameter("zipcode", userZipCode)
            }
        }
        if ("countryCode" in queryParams) {
            // The country code is uppercased with the default locale. If the repository returns an
            // empty string, the parameter is left out.
            val countryCode = locationRepository.countryCode.uppercase(Locale.getDefault())
            if (countryCode.isNotEmpty()) {
                url.setQueryParameter("countryCode", countryCode)
            }
        }
        if ("authStates" in queryParams && includePersonalizedParameters) {
            // The set holds "isp" and at most one of "mvpd_login" or "mvpd_previous". A current
            // login is checked before a previous one. For example, IP authentication plus a login
            // gives both isp and mvpd_login. HashSet order is unspecified, so the comma-joined
            // order may vary.
            val authStates: MutableSet<String> = HashSet(3)
            if (accountRepository.isIpAuthenticated) {
                authStates.add("isp")
            }
            if (accountRepository.isMvpdAccountLoggedIn) {
                authStates.add("mvpd_login")
            } else if (accountRepository.isAccountPreviousLoggedIn) {
                authStates.add("mvpd_previous")
            }
            if (authStates.isNotEmpty()) {
                url.setQueryParameter("authStates", authStates.joinToString(","))
            }
        }
        if ("entitlements" in queryParams) {
            val dtcEntitlements = accountRepository.dtcEntitlements
            if (dtcEntitlements.isNotEmpty()) {
                url.setQueryParameter("entitlements", dtcEntitlements.joinToString(","))
            }
        }
        // swid is added only when it is allowed, personal parameters are on and the value is
        // non-empty.
        if ("swid" in queryParams && includePersonalizedParameters && oneIdSwid.isNotEmpty()) {
            url.setQueryParameter("swid", oneIdSwid)
        }
        if ("appVersion" in queryParams) {
            url.setQueryParameter("appVersion", versionName)
        }
        if ("features" in queryParams) {
            // Each stored feature name is sent in one comma-joined value. An empty set adds
            // nothing.
            val features = sharedPreferences.getStringSetOrEmpty("key_page_features")
            if (features.isNotEmpty()) {
                url.setQueryParameter("features", features.joinToString(","))
            }
        }
        return url.build().toString()
    }

    override val pageApiRecommendedServiceUrl: String
        get() {
            return sharedPreferences.getStringOrEmpty("key_page_recommended_service_url")
        }

    override val pageApiWatchNextServiceUrl: String
        get() {
            return sharedPreferences.getStringOrEmpty("key_page_watch_next_service_url")
        }

    // The license plate flow is always enabled when the on-device flow is off.
    override val licensePlateFlowEnabled: Boolean
        get() {
            // The stored flag is read only while the on-device flow is on. It also defaults to
            // true when the key was never written.
            if (onDeviceFlowEnabled) {
                return sharedPreferences.getBoolean("key_dual_auth_license_flow_enabled", true)
            } else {
                return true
            }
        }

    override val onDeviceFlowEnabled: Boolean
        get() {
            // The flag defaults to true when the key has never been written.
            return sharedPreferences.getBoolean("key_dual_auth_on_device_flow_enabled", true)
        }

    override val activationPageUrl: String
        get() {
            // The built-in address is returned only when the key was never written. orEmpty turns
            // a null result into an empty string.
            return sharedPreferences.getString(
                "key_activation_page_url",
                "https://www.sportsapp.example/watch/activate?regCode="
            ).orEmpty()
        }

    override val pageApiPersonalizationServiceUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_page_personalization_service_url")

    /**
     * The interval defaults to 60000 when no value is stored.
     */
    override val pageRefreshInterval: Long
        get() = sharedPreferences.getLong("key_page_refresh_interval", 60000L)
}
