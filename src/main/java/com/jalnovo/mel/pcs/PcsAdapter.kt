/*
 * Supplies the ads configuration through melAds, preferring the value cached under the Ads
 * namespace and falling back to the default configuration's one. It also holds a lazily built
 * Retrofit PcsService that uses Moshi for JSON and RxJava 2 for calls.
 */
package com.jalnovo.mel.pcs

import com.jalnovo.mel.pcs.constant.PcsNamespace
import com.jalnovo.mel.pcs.model.MelAdsConfiguration
import com.jalnovo.mel.pcs.model.PcsConfiguration
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object PcsAdapter {
    /**
     * Built only on first access; calls are subscribed on the io scheduler, use a ten-second
     * connect timeout and are not retried after a failed connection.
     */
    private val pcsService: PcsService by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .build()
        val moshi = Moshi.Builder().build()
        Retrofit.Builder()
            .baseUrl("https://localhost")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(client)
            .build()
            .create(PcsService::class.java)
    }

    private var defaultConfiguration = PcsConfiguration()

    /**
     * Values are typed Any, so each reader casts by namespace.
     */
    private val configCacheMap = ConcurrentHashMap<PcsNamespace, Any>()

    /**
     * Uses the cached ads configuration if present, otherwise the default one.
     */
    private val configuration: PcsConfiguration
        get() {
            // A cached value that is not a MelAdsConfiguration makes this cast throw
            // ClassCastException.
            val melAdsConfiguration = (configCacheMap[PcsNamespace.Ads]
                ?: defaultConfiguration.melAds) as MelAdsConfiguration
            return PcsConfiguration(melAdsConfiguration)
        }

    val melAds: MelAdsConfiguration
        get() = configuration.melAds
}
