/*
 * Builds the two paywall data repositories from networking, storage and configuration
 * dependencies. The SKU repository gets the IO dispatcher and a Moshi instance created in place.
 * The paywall repository gets the OkHttp client and cookie jar, plus a QA flag read from
 * EnvironmentManager at creation time. Each call returns a new repository.
 */
package com.solrotix.androidtv.commerce

import android.content.SharedPreferences

import com.jalnovo.sdk.flex.FlexApi
import com.solrotix.account.AccountRepository
import com.solrotix.androidtv.utils.EnvironmentManager
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.commerce.cuento.PaywallRepository
import com.solrotix.commerce.cuento.PaywallSkuRepositoryImpl
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.Watchespn
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.CookieJar
import okhttp3.OkHttpClient

class PaywallApiModule {
    /**
     * Only the io dispatcher is taken from AppCoroutineDispatchers. Moshi is built on every call
     * with KotlinJsonAdapterFactory, which uses Kotlin reflection to create JSON adapters for
     * Kotlin classes.
     */
    fun providePaywallSkuRepository(
        flexApi: FlexApi,
        appCoroutineDispatchers: AppCoroutineDispatchers,
        sharedPreferences: SharedPreferences,
        paywallConfigRepository: PaywallConfigRepository,
        signpostManager: SignpostManager
    ): PaywallSkuRepository =
        PaywallSkuRepositoryImpl(
            flexApi,
            appCoroutineDispatchers.io,
            sharedPreferences,
            paywallConfigRepository,
            Moshi
                .Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build(),
            signpostManager
        )

    /**
     * isQA is read once here, so the repository keeps the value that held when it was built. In
     * the constructor call, cookieJar comes before that flag, which is not the order of this
     * function's parameters.
     */
    fun providePaywallRepository(
        oneIdRepository: OneIdRepository,
        paywallConfigRepository: PaywallConfigRepository,
        locationRepository: LocationRepository,
        accountRepository: AccountRepository,
        watchEspn: Watchespn,
        okHttpClient: OkHttpClient,
        dssSession: JalviVikSession,
        environmentManager: EnvironmentManager,
        cookieJar: CookieJar,
    ): PaywallRepository =
        PaywallRepository(
            oneIdRepository,
            paywallConfigRepository,
            locationRepository,
            accountRepository,
            watchEspn,
            okHttpClient,
            dssSession,
            cookieJar,
            environmentManager.isQA,
        )
}
