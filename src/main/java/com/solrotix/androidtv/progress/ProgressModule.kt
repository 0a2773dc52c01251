/*
 * Builds a ProgressClient from the context, the HTTP client and the OneID, page-config and
 * feature-config repositories it is handed, passing them through unchanged.
 */
package com.solrotix.androidtv.progress

import android.content.Context
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.model.page.ProgressClient
import com.solrotix.oneid.OneIdRepository
import okhttp3.OkHttpClient

object ProgressModule {
    fun provideProgressClient(
        context: Context,
        okHttpClient: OkHttpClient,
        oneIdRepository: OneIdRepository,
        pageConfigRepository: PageConfigRepository,
        featureConfigRepository: FeatureConfigRepository
    ): ProgressClient {
        // The arguments are positional, so their order must match the ProgressClient constructor.
        // Each call creates a new client, and nothing is cached here.
        return ProgressClient(
            context,
            okHttpClient,
            oneIdRepository,
            pageConfigRepository,
            featureConfigRepository
        )
    }
}
