/*
 * Declares a contract for reading page, package and header configuration and for building
 * page-service and search URLs from user identifiers and content ids; every member is abstract, so
 * what each returns depends entirely on the implementation.
 */
package com.solrotix.configuration.page

import android.util.SparseArray
import com.solrotix.data.packages.Package
import com.solrotix.data.packages.PackagesResponse
import com.solrotix.data.page.model.PageHeader
import com.solrotix.translations.TranslationsRepository

interface PageConfigRepository {

    val arePackagesAvailable: Boolean

    val pageRefreshInterval: Long

    val licensePlateFlowEnabled: Boolean

    val onDeviceFlowEnabled: Boolean

    val activationPageUrl: String

    val packages: List<Package>

    val packageServiceUrl: String

    val pageApiRecommendedServiceUrl: String

    val pageApiWatchNextServiceUrl: String

    val pageApiPersonalizationServiceUrl: String

    /**
     * Takes a translations source as input and returns configurations in a SparseArray, so lookups
     * are by integer key.
     */
    fun getPageConfigurations(translationsRepository: TranslationsRepository) : SparseArray<PageConfiguration>

    /**
     * The nullable return means callers must handle the case where no package is found for the
     * entitlement.
     */
    fun getPackage(entitlement: String): Package?

    fun setPackages(packagesResponse: PackagesResponse)

    /**
     * Both the content id and the result may be null, so callers must check the URL before using
     * it.
     */
    fun getPageApiUpNextUrl(contentId: String?, oneIdSwid: String): String?

    fun getPageApiChannelChangeServiceUrl(oneIdSwid: String): String

    fun getPageApiPickerUrlByEventId(oneIdSwid: String, eventId: String): String?

    fun getPageApiPickerUrlByAiringId(oneIdSwid: String, airingId: String): String?

    fun getPageApiUpNextPlaylistUrl(contentId: String, bucketId: String?, oneIdSwid: String, limit: Int?, episodeLimit: Int?, sourceType: Int?): String?

    fun getHeaderConfiguration(headerName: String): PageHeader?

    fun appendPageApiParams(baseUrl: String?, oneIdSwid: String, includePersonalizedParameters: Boolean): String

    /**
     * Accepts a null path and may return null.
     */
    fun buildPageApiUrl(path: String?): String?

    fun buildSearchServiceUrl(searchQuery: String?, oneIdSwid: String = "", fallbackSwid: String?): String

}
