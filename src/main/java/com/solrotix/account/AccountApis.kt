package com.solrotix.account

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Every call of these services passes its full URL (@Url), so the base URL is only a placeholder
 * Retrofit requires.
 */
private const val PLACEHOLDER_BASE_URL = "https://api.example"

private fun buildRetrofit(okHttpClient: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl(PLACEHOLDER_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()

internal fun createProviderInfoApi(okHttpClient: OkHttpClient): ProviderInfoApi =
    buildRetrofit(okHttpClient).create(ProviderInfoApi::class.java)

internal fun createIpInfoApi(okHttpClient: OkHttpClient): IpInfoApi =
    buildRetrofit(okHttpClient).create(IpInfoApi::class.java)

/**
 * Orders stored entitlements alphabetically, so the set reads the same on every call.
 */
internal fun dtcEntitlementsComparator(): Comparator<String> = Comparator.naturalOrder()
