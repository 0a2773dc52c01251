/*
 * Provides app-level values for the Fire TV build: the user-agent string, store helpers, the
 * streaming SDK configuration, an empty analytics tracker list and version values from
 * BuildConfig. Several of these are Singleton-scoped, while the user agent and version values are
 * worked out again on each request.
 */
package com.solrotix.androidtv

import android.app.Application
import android.content.Context
import com.solrotix.analytics.core.AnalyticsTrackerProvider
import com.solrotix.androidtv.utils.AppStoreUtils
import com.solrotix.androidtv.utils.EnvironmentManager
import com.solrotix.gtv.BuildConfig
import com.solrotix.watchespn.sdk.Configure
import com.solrotix.watchespn.sdk.WatchespnFiretvConfigure
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FireTvModule {
    /**
     * Starts from a fixed app prefix; when the JVM http.agent property is set, the system string
     * goes after it, separated by one space.
     */
    @Provides
    fun providerUserAgent(): String {
        var appUA = "ESPN Fire TV/5.4.0"
        // A null or blank property leaves the app prefix alone, so no trailing space is added.
        val systemUa = System.getProperty("http.agent")
        if (!systemUa.isNullOrBlank()) {
            // Append system user-agent to app user-agent
            appUA = "$appUA $systemUa"
        }
        return appUA
    }

    @Provides
    @Singleton
    fun provideAppStoreUtils(
        @ApplicationContext context: Context
    ): AppStoreUtils = AppStoreUtils(BuildConfig.APPLICATION_ID, context)

    /**
     * SDK debug mode comes from the Named("debug") flag, and QA mode comes from
     * EnvironmentManager.isQA; it is built once against the Application.
     */
    @Provides
    @Singleton
    @JvmName("provideConfigure\$firetv_v5_4_0_b1106174_release")
    internal fun provideConfigure(
        application: Application,
        @Named("debug") debug: Boolean,
        environmentManager: EnvironmentManager
    ): Configure = WatchespnFiretvConfigure.Builder()
        .debug(debug)
        .qa(environmentManager.isQA)
        .build(application)

    /**
     * No analytics tracker providers are supplied, so anything that injects this list gets an
     * empty one.
     */
    @Provides
    fun provideAnalyticsTrackerProviders(): List<@JvmSuppressWildcards AnalyticsTrackerProvider> = emptyList()

    /**
     * The version code and name are exposed under names so that other modules can inject them as
     * plain values.
     */
    @Provides
    @Named("versionCode")
    fun provideVersionCode() = BuildConfig.VERSION_CODE

    @Provides
    @Named("versionName")
    fun provideVersionName() = BuildConfig.VERSION_NAME
}
