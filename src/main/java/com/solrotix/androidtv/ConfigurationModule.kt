/*
 * Builds the configuration repositories that Hilt hands to the rest of the app, each one backed by
 * the shared SharedPreferences store. None of these providers is scoped, so Hilt calls the method
 * again and builds a fresh repository for every injection site. As a result, only the preferences
 * file carries state between those instances. The page repository takes the LocationRepository
 * made further down this module, and several repositories take the same platform string from app
 * resources.
 */
package com.solrotix.androidtv

import android.content.Context
import android.content.SharedPreferences
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository
import com.solrotix.configuration.accountmanagement.persisted.PersistedAccountManagementConfigRepository
import com.solrotix.configuration.advertising.AdvertisingConfigRepository
import com.solrotix.configuration.advertising.PersistedAdvertisingConfigRepository
import com.solrotix.configuration.analytics.AnalyticsConfigRepository
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.configuration.analytics.PersistedAnalyticsConfigRepository
import com.solrotix.configuration.analytics.PersistedLocationRepository
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.authorization.PersistedAuthorizationConfigRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.feature.PersistedFeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.configuration.page.PersistedPageConfigRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.configuration.paywall.PersistedPaywallConfigRepository
import com.solrotix.configuration.startup.PersistedStartupRepository
import com.solrotix.configuration.startup.StartupRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.fan.FavoritesRepository
import com.solrotix.insights.startup.StartupInsights
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.time.Clock
import javax.inject.Named
import okhttp3.OkHttpClient

/**
 * Installed in SingletonComponent, so every provider can draw on application-wide bindings such as
 * the application Context.
 */
@Module
@InstallIn(SingletonComponent::class)
object ConfigurationModule {
    /**
     * deviceLang and versionName come from named String bindings; versionName is supplied by
     * FireTvModule.
     */
    @Provides
    fun providePageConfigRepository(
        @ApplicationContext context: Context,
        accountRepository: AccountRepository,
        favoritesRepository: FavoritesRepository,
        locationRepository: LocationRepository,
        @Named("deviceLang") deviceLang: String,
        @Named("versionName") versionName: String,
        sharedPreferences: SharedPreferences,
    ): PageConfigRepository {
        // The platform string is read from resources each time this runs, so the string resource
        // must exist in every build variant.
        return PersistedPageConfigRepository(
            context,
            accountRepository,
            favoritesRepository,
            locationRepository,
            versionName,
            deviceLang,
            context.getString(R.string.package_service_platform),
            sharedPreferences
        )
    }

    /**
     * Clock is injected rather than read from the system, so time-based checks in the feature
     * repository follow whatever Clock is bound.
     */
    @Provides
    fun provideFeatureConfigRepository(
        @ApplicationContext context: Context,
        sharedPreferences: SharedPreferences,
        clock: Clock
    ): FeatureConfigRepository {
        // Gets the same platform resource string as the page and paywall repositories, so all
        // three stay in agreement.
        return PersistedFeatureConfigRepository(
            sharedPreferences, clock, context.getString(R.string.package_service_platform)
        )
    }

    /**
     * Needs the context only to read the platform string.
     */
    @Provides
    fun providePaywallConfigRepository(
        @ApplicationContext context: Context,
        sharedPreferences: SharedPreferences,
    ): PaywallConfigRepository {
        return PersistedPaywallConfigRepository(
            sharedPreferences, context.getString(R.string.package_service_platform)
        )
    }

    /**
     * Needs only the preferences store, so it has no app resource inputs.
     */
    @Provides
    fun provideAccountManagementConfigRepository(
        sharedPreferences: SharedPreferences,
    ): AccountManagementConfigRepository {
        return PersistedAccountManagementConfigRepository(sharedPreferences)
    }

    @Provides
    fun provideAnalyticsConfigRepository(
        sharedPreferences: SharedPreferences,
    ): AnalyticsConfigRepository {
        return PersistedAnalyticsConfigRepository(sharedPreferences)
    }

    /**
     * Unscoped like the others: the page repository and any direct injector each get their own
     * PersistedLocationRepository over the same preferences.
     */
    @Provides
    fun provideLocationRepository(
        dssSession: DssSession,
        startupInsights: StartupInsights,
        sharedPreferences: SharedPreferences,
    ): LocationRepository {
        // Argument order here differs from the provider's parameter order.
        return PersistedLocationRepository(dssSession, startupInsights, sharedPreferences)
    }

    @Provides
    fun provideAdvertisingConfigRepository(
        sharedPreferences: SharedPreferences
    ): AdvertisingConfigRepository {
        return PersistedAdvertisingConfigRepository(sharedPreferences)
    }

    /**
     * Logo sizes come from dimension resources, so they follow the device's screen density.
     */
    @Provides
    fun provideAuthorizationConfigRepository(
        @ApplicationContext context: Context,
        sharedPreferences: SharedPreferences
    ): AuthorizationConfigRepository {
        // getDimensionPixelSize turns each dimension into whole pixels before toString; for
        // example, 40dp at density 2.0 gives the string "80".
        return PersistedAuthorizationConfigRepository(
            sharedPreferences,
            context.resources.getDimensionPixelSize(R.dimen.player_affiliate_logo_width).toString(),
            context.resources.getDimensionPixelSize(R.dimen.top_nav_affiliate_logo_height).toString()
        )
    }

    /**
     * Binds the StartupRepository type even though the method name says API config; the
     * Named("config") qualifier picks a separately configured OkHttpClient.
     */
    @Provides
    fun provideApiConfigRepository(
        clock: Clock,
        @Named("config") okHttpClient: OkHttpClient,
        sharedPreferences: SharedPreferences
    ): StartupRepository {
        return PersistedStartupRepository(clock, sharedPreferences, okHttpClient)
    }
}
