/*
 * A LiveData that loads a page from basePageUrl, turns it into UI rows, loads its background data
 * and keeps polling it. updateBasePageUrl sets the URL, identifiers and error flag that later
 * fetches read, and starts a fetch if observers are active; onActive starts one later. Each fetch
 * waits on a timer, builds PageData.Success on the computation scheduler, then loads background
 * data on io. It then posts the result or prefetches it into a cache shared by all instances.
 * Every posted result or error schedules the next fetch after pageRefreshInterval, until
 * onInactive or a new URL disposes the chain.
 */
package com.solrotix.data.model.page

import android.content.res.Resources
import android.util.LruCache
import androidx.lifecycle.LiveData
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Page
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.model.HeaderType
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.model.buildPageData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

open class PageLiveData(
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
) : LiveData<PageData?>(), Loggable {

    private lateinit var basePageUrl: String
    /**
     * Starts empty so onInactive and updateBasePageUrl can dispose before any fetch has run.
     */
    private var pageDisposable: Disposable = Disposables.empty()
    private var imageDisposable: Disposable = Disposables.empty()
    /**
     * Set back to true only by updateBasePageUrl, and cleared by any success or cache hit, so each
     * URL shows at most one Error and never after content.
     */
    private var emitErrorMessage = true
    private var entityId: String? = ""
    private var contentIdentifier = ""

    private fun buildPageHolderSingle(entityId: String?, pageId: String?): Single<PageData.Success> {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Build Page Holder Single")
        }
        // Deferred so the URL, including oneIdSwid, is built again on every subscription rather
        // than once when the Single is created.
        return Single.defer {
            // The progress request needs a non-empty entityId; the initial "" or null falls back
            // to the plain request.
            if (!entityId.isNullOrEmpty() && featureConfigRepository.continueWatchingProgressUIEnabled) {
                pageProvider.requestPageWithProgress(
                    pageConfigRepository.appendPageApiParams(basePageUrl, oneIdRepository.oneIdSwid, true), entityId, progressClient)
            } else {
                pageProvider.requestPage(
                    pageConfigRepository.appendPageApiParams(basePageUrl, oneIdRepository.oneIdSwid, true)
                )
            }
        }
            .map { page ->
                val responseTag = loggingTag
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, responseTag, "Received Page Response")
                }
                // build model
                val backgroundUrl = page.header?.backgroundImageUrl() ?: ""
                val headerButtonDetails = headerButtonsBuilder.buildButtonDetails(page.header)
                // Video wins over squeezed: a header with video id "x" and the flag on gives VIDEO
                // even when headerSqueezedBack is true.
                val headerType = when {
                    page.header?.video?.id?.isNotEmpty() == true && featureConfigRepository.areVideHeadersEnabled -> HeaderType.VIDEO
                    page.headerSqueezedBack == true -> HeaderType.SQUEEZED
                    else -> HeaderType.DEFAULT
                }

                val rows = page.buildPageData(
                    resources,
                    headerButtonDetails,
                    headerType,
                    translationsRepository.getStringSynchronous("ott.header.mute.button"),
                    !accountRepository.isLiveDataEnabled
                )
                    .toMutableList()
                    .also { addHeaderRow(it, page) }

                // contentIdentifier is read when the response is mapped; updateBasePageUrl
                // disposes old chains before changing it, so it matches the URL that was
                // requested.
                PageData.Success(
                    contentIdentifier,
                    rows,
                    backgroundUrl,
                    page.name,
                    pageId,
                    page.header?.video,
                    page.header?.name ?: "",
                    headerType
                )
            }
            .subscribeOn(schedulerProvider.computation())
    }

    /**
     * delay is in milliseconds; cacheData marks a prefetch whose result goes to pageDataCache
     * instead of being posted.
     */
    private fun fetchPageData(delay: Long, entityId: String?, pageId: String?, cacheData: Boolean = false) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Fetch Page Data")
        }
        // Without a URL nothing is fetched, so onActive before updateBasePageUrl does nothing
        // until the URL is set.
        if (!::basePageUrl.isInitialized) {
            return
        } else {
            val initializedTag = loggingTag
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, initializedTag, "Base Page URL is Initialized")
            }
        }

        // Replaced on every cycle, so disposing it cancels whichever timer or request is pending.
        pageDisposable =
            Completable.timer(delay, TimeUnit.MILLISECONDS)
                .andThen(Single.defer { buildPageHolderSingle(entityId, pageId) })
                .subscribeBy(
                    onError = {
                        error("Error Getting Page Response", it)
                        if (!cacheData) {
                            // After a page or cached page was shown, later failures keep that
                            // content on screen while retries continue.
                            if (emitErrorMessage){
                                val errorTag = loggingTag
                                if (isLoggableBuildType()) {
                                    println(LogLevel.DEBUG, errorTag, "Need to Emit Error Message")
                                }
                                emitErrorMessage = false
                                postValue(PageData.Error)
                            } // Only emits the first error result
                            // Failures are retried every refresh interval for as long as the chain
                            // is not disposed; a failed prefetch is not retried.
                            fetchPageData(pageConfigRepository.pageRefreshInterval, entityId, pageId, false)
                        }
                    },
                    onSuccess = { pageDataHolder ->
                        val successTag = loggingTag
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, successTag, "Received Page Data Holder")
                        }
                        emitErrorMessage = false
                        fetchBackgroundData(pageDataHolder, pageId, cacheData)
                    }
                )
    }

    override fun onActive() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "On Active")
        }
        // Starts without a pageId and as a normal fetch, even if the last update was a prefetch.
        fetchPageData(350L, entityId, null)
    }

    override fun onInactive() {
        //when our page goes away, we stop collecting page data
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "On Inactive")
        }
        // The next fetch is scheduled from inside these chains, so disposing both ends polling.
        pageDisposable.dispose()
        imageDisposable.dispose()
    }

    fun updateBasePageUrl(updatedBasePageUrl: String, contentIdentifier: String, entityId: String?, pageId: String?, cacheData: Boolean = false) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Update BasePage URL")
        }
        // Disposing first keeps a response for the old URL from posting or caching under the new
        // identifier.
        pageDisposable.dispose()
        imageDisposable.dispose()
        this.basePageUrl = updatedBasePageUrl
        this.entityId = entityId
        emitErrorMessage = true
        this.contentIdentifier = contentIdentifier

        //remove cached data for this id if it exists
        pageDataCache.remove(contentIdentifier)?.let { cachedPageData ->
            // found it replace the current LiveData with this cached data
            postValue(cachedPageData)
            // A cached page counts as shown content, so later errors for this URL are not emitted.
            emitErrorMessage = false
            // A cached hit is consumed: it is removed and posted, and the refresh loop continues
            // for the new URL.
            if (hasActiveObservers()) {
                // The cached page is already current, so the next fetch waits the full refresh
                // interval instead of 100 ms.
                fetchPageData(pageConfigRepository.pageRefreshInterval, entityId, pageId)
            }
            return
        }

        if (hasActiveObservers()) {
            val observersTag = loggingTag
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, observersTag, "Has Active Observers")
            }
            // With no active observers nothing is fetched here; a prefetch request is then
            // dropped, and onActive later does a normal fetch.
            fetchPageData(100, entityId, pageId, cacheData)
        }
    }

    fun clearPageData() {
        contentIdentifier = ""
        // Running fetches are not disposed here, so a later refresh can post a page again.
        postValue(null)
    }

    private fun fetchBackgroundData(pageData: PageData.Success, pageId: String?, cacheData: Boolean) {
        imageDisposable = pageBackgroundDataProvider.buildBackgroundData(
            pageData.backgroundImageUrl,
            pageData.headerType
        )
            .doOnSuccess { pageData.backgroundData = it }
            .doOnEvent { _, _ ->
                // doOnEvent runs whether or not the background loads, so the page is still
                // delivered without backgroundData. A prefetch (cacheData) only stores the page
                // and starts no refresh loop.
                if (cacheData) {
                    // The cache holds one entry, so a new prefetch evicts the previous one.
                    pageDataCache.put(pageData.contentIdentifier, pageData)
                } else {
                    postValue(pageData)
                    // Uses the entityId field, which updateBasePageUrl keeps in step with the
                    // current URL.
                    fetchPageData(pageConfigRepository.pageRefreshInterval, entityId, pageId)
                }
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe()
    }

    /**
     * Called on the computation thread while building rows, so subclasses can add header rows
     * before the page is posted.
     */
    open fun addHeaderRow(rows: MutableList<RowDefinition>, page: Page) {
        // Empty on purpose
    }

    companion object {
        /**
         * Held in the companion, so a page prefetched by one instance can be consumed by another.
         */
        private val pageDataCache = LruCache<String, PageData.Success>(1)
    }
}
