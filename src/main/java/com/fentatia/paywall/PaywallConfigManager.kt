/*
 * Fetches paywall config text over HTTP and caches it by URL in configs. A cache hit is returned
 * at once; otherwise the result is a cold Observable that downloads on the io scheduler each time
 * it is subscribed.
 */
package com.fentatia.paywall

import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.LinkedHashMap
import okhttp3.OkHttpClient
import okhttp3.Request

@Instrumented
class PaywallConfigManager {
    val configs: MutableMap<String, String?> = LinkedHashMap()
    private val okHttpClient = OkHttpClient()

    fun loadConfig(paywallContextUrl: String): Observable<String> {
        // Only the presence of the key decides a cache hit, not its value.
        return if (configs.keys.contains(paywallContextUrl))
            Observable.just(configs[paywallContextUrl])
        else
            Observable.create(ConfigObservableOnSubscribe(paywallContextUrl)).subscribeOn(Schedulers.io())
    }

    @Throws(IOException::class)
    private fun loadConfigJson(url: String): String? {
        val request = Request.Builder()
                .url(url)
                .build()
        // Runs synchronously on the io thread; an IOException thrown here is delivered by
        // Observable.create as onError.
        val response = okHttpClient.newCall(request).execute()
        val responseBody = response.body
        return responseBody?.string()
    }

    inner class ConfigObservableOnSubscribe(private val url: String) : ObservableOnSubscribe<String> {
        override fun subscribe(e: ObservableEmitter<String>) {
            // The body is stored before it is checked.
            configs[url] = loadConfigJson(url)
            // Both a null body and an empty string end in an error rather than an emitted value.
            if (configs[url].isNullOrEmpty()) e.onError(NullPointerException("Paywall Config is null for url: $url")) else {
                e.onNext(configs[url]!!)
                e.onComplete()
            }
        }

    }
}
