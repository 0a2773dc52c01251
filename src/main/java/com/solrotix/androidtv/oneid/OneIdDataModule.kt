/*
 * Dagger module providing the singleton OneIdRepository and the AccountProvider it depends on.
 * provideAccountProvider builds an AppAccountProvider from app services plus the named device id
 * and type strings. provideOneIdRepository receives that AccountProvider together with the
 * application context, OkHttpClient, Gson and Clock, so Dagger resolves the account provider
 * before the repository.
 */
package com.solrotix.androidtv.oneid

import android.content.Context
import android.os.Build

import com.solrotix.account.AccountRepository
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.androidtv.utils.BrazeUtils
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.fan.FavoritesRepository
import com.solrotix.oneid.AccountProvider
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.Watchespn
import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.Clock
import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
class OneIdDataModule {

    @Singleton
    @Provides
    fun provideOneIdRepository(
        @ApplicationContext context: Context,
        okHttpClient: OkHttpClient,
        accountProvider: AccountProvider,
        gson: Gson,
        clock: Clock
    ): OneIdRepository {
        return OneIdRepository(context, okHttpClient, accountProvider, gson, clock)
    }

    @Singleton
    @Provides
    @JvmSuppressWildcards
    fun provideAccountProvider(
        accountRepository: AccountRepository,
        favoritesRepository: FavoritesRepository,
        authorizationConfigRepository: AuthorizationConfigRepository,
        advertisingUtils: AdvertisingUtils,
        brazeUtils: BrazeUtils,
        watchEspn: Watchespn,
        @Named("deviceId") deviceId: String,
        @Named("deviceType") deviceType: String
    ): AccountProvider =
        AppAccountProvider(
            Build.MODEL,
            deviceId,
            deviceType,
            authorizationConfigRepository,
            accountRepository,
            favoritesRepository,
            advertisingUtils,
            brazeUtils,
            watchEspn
        )
}
