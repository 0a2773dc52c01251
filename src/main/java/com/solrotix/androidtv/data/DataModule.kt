/*
 * Builds the app's shared networking and parsing objects: a disk cache, a base OkHttp client, a
 * Gson with custom Bucket and Page deserializers, and a persisted cookie jar. It also builds the
 * packages and page providers from those objects. The object keeps no state, and every call builds
 * a new instance. The cache goes into providesDefaultOkHttpClient, and that client can then be
 * copied with the cookie jar attached.
 */
package com.solrotix.androidtv.data

import android.content.Context

import com.solrotix.core.dssdk.DssSession
import com.solrotix.data.packages.PackagesProvider
import com.solrotix.data.page.PageApiMediator
import com.solrotix.data.page.PageDeserializer
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Bucket
import com.solrotix.data.page.model.Page
import com.solrotix.network.createOkHttpClient
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient

object DataModule {

    const val OKHTTP_CLIENT_COOKIE_JAR = "cookieJar"

    fun provideCache(context: Context): Cache {
        // 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB), computed in Int and then widened, which
        // fits well below Int.MAX_VALUE.
        val size = (20 * 1024 * 1024).toLong()
        return Cache(context.getCacheDir(), size)
    }

    /**
     * The first argument is true when either flag is set, e.g. a release build with isDesecured
     * true still passes true.
     */
    fun providesDefaultOkHttpClient(
        cache: Cache,
        isDebug: Boolean,
        isDesecured: Boolean,
        userAgent: String
    ): OkHttpClient =
        createOkHttpClient(
            isDebug || isDesecured,
            userAgent,
            cache,
            null,
            listOf()
        )

    fun provideGson(): Gson =
        GsonBuilder().apply {
            // The registered adapters run whenever this Gson parses a Bucket or a Page, including
            // ones nested as fields of other parsed types.
            registerTypeAdapter(
                Bucket::class.java,
                BucketDeserializer()
            )
            registerTypeAdapter(
                Page::class.java,
                PageDeserializer()
            )
        }.create()

    /**
     * The cookies are held in memory and written to SharedPreferences, so they survive process
     * restarts.
     */
    fun provideCookieJar(context: Context): CookieJar =
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))

    /**
     * newBuilder copies the base client's settings and shares its connection pool and dispatcher,
     * so the base client stays cookie-free.
     */
    fun provideOkHttpClientWithCookieJar(okHttpClient: OkHttpClient, cookieJar: CookieJar): OkHttpClient =
        okHttpClient.newBuilder()
            .cookieJar(cookieJar)
            .build()

    fun providePackagesProvider(okHttpClient: OkHttpClient, gson: Gson) =
        PackagesProvider(okHttpClient, gson)

    fun providePageProvider(
        okHttpClient: OkHttpClient,
        cookieJar: CookieJar,
        gson: Gson,
        dssSession: DssSession,
        pageApiMediator: PageApiMediator
    ): PageProvider = PageProvider(okHttpClient, cookieJar, gson, dssSession, pageApiMediator)

}
