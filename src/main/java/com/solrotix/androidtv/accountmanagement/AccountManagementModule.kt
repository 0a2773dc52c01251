/*
 * Builds the single AccountManagementApi instance for the app's singleton component. It gathers
 * the base URL, platform string, device language, country code, a reflective Moshi instance and
 * the cookie-jar OkHttp client into one constructor call.
 */
package com.solrotix.androidtv.accountmanagement

import android.content.Context
import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi
import com.solrotix.androidtv.R
import com.solrotix.androidtv.data.DataModule
import com.solrotix.configuration.accountmanagement.AccountManagementConfigRepository
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object AccountManagementModule {

    @Provides
    @Singleton
    fun provideAccountManagementApi(
        @ApplicationContext context: Context,
        accountManagementConfigRepository: AccountManagementConfigRepository,
        locationRepository: LocationRepository,
        signpostManager: SignpostManager,
        userAgent: String,
        @Named(DataModule.OKHTTP_CLIENT_COOKIE_JAR) okHttpClient: OkHttpClient
    ): AccountManagementApi {
        // These four values are read once, when the singleton is first created, so later changes
        // to the config, the location or the device locale do not reach the API object.
        val baseUrl = accountManagementConfigRepository.baseUrl
        val platform = context.getString(R.string.package_service_platform)
        val language = Locale.getDefault().language
        val countryCode = locationRepository.countryCode
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
        // constructor parameters and their default values.
        val moshi: Moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
        return AccountManagementApi(
            baseUrl,
            platform,
            language,
            countryCode,
            signpostManager,
            okHttpClient,
            moshi,
            userAgent
        )
    }
}
