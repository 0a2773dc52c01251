/*
 * Exposes one lazily built PageLiveData to observers and forwards page requests to it.
 * pageLiveData, updatePage, clearPageData and preloadLandingPage all act on that same instance, so
 * whichever is used first creates it through providePageLiveData. Every constructor dependency is
 * passed through unchanged to that instance. A Header extension picks a background image URL by
 * aspect ratio.
 */
package com.solrotix.data.model.page

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Header
import com.solrotix.data.page.model.ImageFormat
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.translations.TranslationsRepository

open class PageViewModel(
    private val resources: Resources,
    private val progressClient: ProgressClient,
    private val pageProvider: PageProvider,
    private val translationsRepository: TranslationsRepository,
    private val featureConfigRepository: FeatureConfigRepository,
    private val accountRepository: AccountRepository,
    private val pageConfigRepository: PageConfigRepository,
    private val headerButtonsBuilder: HeaderButtonsBuilder,
    private val schedulerProvider: SchedulerProvider,
    private val pageBackgroundDataProvider: PageBackgroundDataProvider,
    private val oneIdRepository: OneIdRepository
) : ViewModel(), Loggable {

    /**
     * Lazy creation means providePageLiveData runs on first use rather than during construction,
     * and later reads reuse the same object.
     */
    private val livePageData: PageLiveData by lazy {
        providePageLiveData()
    }

    /**
     * Exposed read-only, so only this class's methods change the page data; each read logs in
     * loggable builds.
     */
    val pageLiveData: LiveData<PageData?>
        get() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Get Page Live Data")
        }

        return livePageData
    }

    fun updatePage(
        basePageUrl: String,
        contentIdentifier: String,
        entityId: String?,
        pageId: String?,
        cacheData: Boolean = false
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Update Page")
        }

        // All arguments go straight to the live data, with cacheData defaulting to false when
        // callers omit it.
        livePageData.updateBasePageUrl(
            basePageUrl,
            contentIdentifier,
            entityId,
            pageId,
            cacheData
        )
    }

    fun clearPageData() {
        livePageData.clearPageData()
    }

    /**
     * Takes the first side-nav item flagged as default landing page; when none is flagged, nothing
     * is loaded.
     */
    fun preloadLandingPage() {
        val landingPage = featureConfigRepository
            .getSideNavItems(translationsRepository)
            .firstOrNull { it.defaultLandingPage }
        landingPage?.apply {
            // The URL's hashCode string is the content identifier, so the same URL always yields
            // the same identifier; entityId is passed as null.
            updatePage(
                pageUrl,
                pageUrl.hashCode().toString(),
                null,
                id
            )
        }
    }

    /**
     * Open so subclasses can return their own PageLiveData; the lazy delegate calls it once.
     */
    open fun providePageLiveData(): PageLiveData = PageLiveData(
        resources = resources,
        progressClient = progressClient,
        pageProvider = pageProvider,
        translationsRepository = translationsRepository,
        featureConfigRepository = featureConfigRepository,
        accountRepository = accountRepository,
        pageConfigRepository = pageConfigRepository,
        headerButtonsBuilder = headerButtonsBuilder,
        schedulerProvider = schedulerProvider,
        pageBackgroundDataProvider = pageBackgroundDataProvider,
        oneIdRepository = oneIdRepository
    )
}

private const val MUTE_UNMUTE = "ott.header.mute.button"

/**
 * A header with a null or empty video id counts as linear and uses FIVE_BY_TWO, otherwise
 * SIXTEEN_BY_NINE. A matching backgroundImages href wins over the trimmed single backgroundImage
 * href; null when neither exists.
 */
internal fun Header.backgroundImageUrl(): String? {
    val isLinear = video?.id.isNullOrEmpty()
    val imageFormat = if (isLinear) ImageFormat.FIVE_BY_TWO else ImageFormat.SIXTEEN_BY_NINE
    val backgroundImages = backgroundImages
        ?.find { it.imageFormat == imageFormat }?.href
    val backgroundImage = backgroundImage?.href?.trim()
    return backgroundImages ?: backgroundImage
}
