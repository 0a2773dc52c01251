package com.solrotix.data.packages

import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.OkHttpClient

/**
 * Fetches the package list (what each entitlement offers and the paywalls that sell it) from the
 * package service, skipping the HTTP cache so a fresh list is read at each start.
 */
class PackagesProvider(okHttpClient: OkHttpClient, gson: Gson) :
    com.solrotix.data.baseprovider.BaseProvider(okHttpClient, gson) {

    fun requestPackages(url: String): Single<PackagesResponse> =
        requestContentSingle(url, PackagesResponse::class.java, true)
}
