/*
 * Loads rule lists from three places: the stored file with a bundled fallback, the network, or the
 * override provider. Each result is pushed into the shared StreamConfigStore through updateRules.
 * Each method returns a cold Observable subscribed on the io scheduler, so nothing is read until a
 * caller subscribes.
 */
package com.fentatia.player.services.loader

import android.app.Application
import android.content.Context
import android.net.Uri
import com.fentatia.player.services.R
import com.fentatia.player.stream.config.StreamConfigStore
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import timber.log.Timber

class ConfigLoader internal constructor(private val context: Context,
                                        private val ruleStore: StreamConfigStore,
                                        private val configJsonFile: ConfigJsonFile,
                                        private val ruleRequestAction: RuleRequestAction,
                                        private val ioScheduler: Scheduler) {

    /**
     * Builds the default collaborators, including Schedulers.io, from the application.
     */
    constructor(application: Application,
                configStore: StreamConfigStore,
                appServicePreferences: AppServicePreferences,
                okHttpClient: Lazy<OkHttpClient>) : this(application,
            configStore,
            ConfigJsonFile(application),
            RuleRequestAction(application, okHttpClient, appServicePreferences),
            Schedulers.io())

    fun populateRulesListFromDisk(): Observable<List<Map<String, Any>>> {
        return Observable
                .fromCallable<List<Map<String, Any>>> {
                    configJsonFile.readJson(R.raw.btmpconfig, FILE_PATH)
                }
                .subscribeOn(ioScheduler)
                .doOnNext { rules ->
                    updateRules(rules)
                }
    }

    fun populateRulesListFromNetwork(useDevEnvironment: Boolean): Observable<List<Map<String, Any>>> {
        return ruleRequestAction.downloadRuleListFromUrl(useDevEnvironment)
                .subscribeOn(ioScheduler)
                .doOnNext { rules ->
                    if (rules.isNotEmpty()) {
                        updateRules(rules)
                        configJsonFile.writeJson(rules, FILE_PATH)
                        Timber.d("StreamConfig Loaded from Network successfully")
                    } else {
                        Timber.d("StreamConfig Loaded but rule list was empty")
                    }
                }
                .doOnError { t ->
                    Timber.w("StreamConfig failed to load from network " + t.message)
                }
    }

    fun populateRulesListFromOverride(): Observable<List<Map<String, Any>>> {
        return Observable
                .fromCallable {
                    // With no verified provider this emits an empty list, which updateRules still
                    // assigns to the store.
                    configJsonFile.readOverrideJson()
                }
                .subscribeOn(ioScheduler)
                .doOnNext { rules ->
                    updateRules(rules)
                    Timber.d("Config override used")
                }
    }

    internal fun updateRules(rules: List<Map<String, Any>>?) {
        // A null list is ignored, so the store keeps its previous rules.
        rules?.let {
            Timber.d("updated rules $rules")
            ruleStore.rules = it
        }
    }

    companion object {
        const val FILE_PATH = "btmpconfig.json"
        /**
         * Parsed afresh on each access, and ConfigJsonFile appends the requested id as a path
         * segment.
         */
        val CONTENT_URI: Uri
            get() = Uri.parse("content://com.example.appconfigprovider.PROVIDER")
    }
}
