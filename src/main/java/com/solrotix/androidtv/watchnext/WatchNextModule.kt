package com.solrotix.androidtv.watchnext

import android.content.Context
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.androidtv.watchnext.util.WatchNextUtil
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.page.PageProvider
import com.solrotix.oneid.OneIdRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent

/**
 * Hilt module which provides objects for [com.solrotix.androidtv.watchnext.WatchNextService].
 */
@Module
@InstallIn(ServiceComponent::class)
class WatchNextModule {

    /**
     * Provides a [WatchNextUtil] for [WatchNextService] to use for the
     * creation and insertion of Watch Next Rows.
     */
    @Provides
    fun provideWatchNextUtil(
        context: Context,
        pageConfigRepository: PageConfigRepository,
        pageProvider: PageProvider,
        deepLinkingUtils: DeepLinkingUtils,
        oneIdRepository: OneIdRepository
    ): WatchNextUtil = WatchNextUtil(
        context,
        pageConfigRepository,
        pageProvider,
        deepLinkingUtils,
        oneIdRepository
    )
}
