/*
 * Fetches the rule list for the prod or dev environment through Retrofit. Each request sends the
 * ETag stored for that environment and saves the ETag from the response.
 */
package com.fentatia.player.services.loader

import android.content.Context
import dagger.Lazy
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class RuleRequestAction(
    private val context: Context,
    private val okHttpClient: Lazy<OkHttpClient>,
    private val preferences: AppServicePreferences
) {

    /**
     * Builds a new Retrofit instance and service proxy on every read, using the OkHttpClient
     * supplied by the Lazy.
     */
    val ruleService: RulesService
        get() {
            val retrofit = Retrofit.Builder()
                .client(okHttpClient.get())
                .baseUrl("https://rules.example/config/")
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(RulesService::class.java)
        }

    internal fun downloadRuleListFromUrl(useDevEnvironment: Boolean): Observable<List<Map<String, Any>>> {
        val env = if (useDevEnvironment) DEV_ENV else PROD_ENV
        return ruleService.rulesResponse(env, preferences.configETag(useDevEnvironment))
            .map {
                // The ETag is stored before the body is checked, so a response without a body
                // still updates it (to null if the header is absent) and yields an empty list.
                preferences.storeConfigETag(useDevEnvironment, it.headers()[ETAG])
                val body = it.body()
                return@map body ?: emptyList<Map<String, Any>>()
            }
    }

    companion object {
        const val PROD_ENV = "prod"
        const val DEV_ENV = "dev"
        const val ETAG = "etag"
    }

}
