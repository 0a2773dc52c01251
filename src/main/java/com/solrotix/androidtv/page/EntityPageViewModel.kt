/*
 * Supplies entity pages with their page data. The view model passes every dependency unchanged to
 * PageViewModel. Through providePageLiveData it returns a PageLiveData subclass built from those
 * same dependencies. That subclass overrides only addHeaderRow and leaves all other behaviour to
 * PageLiveData.
 */
package com.solrotix.androidtv.page

import android.content.res.Resources
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.model.page.HeaderButtonsBuilder
import com.solrotix.data.model.page.PageBackgroundDataProvider
import com.solrotix.data.model.page.PageLiveData
import com.solrotix.data.model.page.PageViewModel
import com.solrotix.data.model.page.ProgressClient
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Page
import com.solrotix.data.page.model.header.PageHeader
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.model.HeaderRowDefinition
import com.solrotix.ui.model.HeaderType
import com.solrotix.ui.model.RowDefinition

/**
 * View model for entity pages; adds a header row built from the page when the page has none.
 */
class EntityPageViewModel(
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
) : PageViewModel(
    resources,
    progressClient,
    pageProvider,
    translationsRepository,
    featureConfigRepository,
    accountRepository,
    pageConfigRepository,
    headerButtonsBuilder,
    schedulerProvider,
    pageBackgroundDataProvider,
    oneIdRepository
) {
    /**
     * Each call builds a new anonymous PageLiveData, and nothing is cached here.
     */
    override fun providePageLiveData(): PageLiveData {
        return object : PageLiveData(
            resources,
            progressClient,
            pageProvider,
            translationsRepository,
            featureConfigRepository,
            accountRepository,
            pageConfigRepository,
            headerButtonsBuilder,
            schedulerProvider,
            pageBackgroundDataProvider,
            oneIdRepository
        ) {
            /**
             * Replaces the base addHeaderRow without calling it, so a page that already has a
             * header gets no row from this method.
             */
            override fun addHeaderRow(rows: MutableList<RowDefinition>, page: Page) {
                if (page.header == null) {
                    // Inserting at index 0 puts the header above every existing row and shifts
                    // each of them down by one. With an empty list it becomes the only row. The
                    // page name fills two text slots, and the other slots are blank, empty, false
                    // or zero. For example, a null header with headerSqueezedBack true yields
                    // HeaderType.SQUEEZED, and false yields HeaderType.DEFAULT.
                    rows.add(
                        0,
                        HeaderRowDefinition(
                            page.name,
                            "",
                            listOf(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            page.name,
                            "",
                            "",
                            emptyList(),
                            PageHeader(page),
                            "",
                            if (page.headerSqueezedBack) HeaderType.SQUEEZED else HeaderType.DEFAULT,
                            false,
                            0.0f,
                            ""
                        )
                    )
                }
            }
        }
    }
}
