/*
 * Keeps the app's startup configuration in SharedPreferences. fetchConfiguration gets a
 * ConfigResponse through a data source and a Retrofit API that are both built lazily on first use,
 * then persistConfiguration flattens that response into many preference keys in one edit batch.
 * The read-only properties and getAdobePassProviderListUrl read a few of those keys back, so they
 * return empty strings or defaults until a fetch has been persisted. Construction also makes sure
 * a per-install random percentage is stored, and updateLastTimeStartupOccurred records the current
 * clock time independently of the fetched configuration.
 */
package com.solrotix.configuration.startup

import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.solrotix.configuration.internal.ConfigResponse
import com.solrotix.logging.Loggable
import com.solrotix.moshi.toJson
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.squareup.moshi.Moshi
import java.security.SecureRandom
import java.time.Clock
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Clock is injected so the startup timestamp can be controlled in tests, and the OkHttpClient
 * is used only when the lazy configurationApi is first built.
 */
class PersistedStartupRepository(
    private val clock: Clock,
    private val sharedPreferences: SharedPreferences,
    okHttpClient: OkHttpClient
) : StartupRepository, Loggable {

    /**
     * Tests can replace this instance or set it to null. Every serialization below dereferences it
     * with !!, so a null value makes persistConfiguration throw a NullPointerException before
     * apply runs, and nothing from that edit is saved.
     */
    @VisibleForTesting
    internal var moshi: Moshi? = Moshi.Builder().build()

    /**
     * Nothing is built until the first fetch touches configurationDataSource. The base URL is
     * fixed here, while each call passes its own url argument through the data source.
     */
    private val configurationApi: ConfigurationApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://app.example")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(ConfigurationApi::class.java)
    }

    /**
     * This is lazy as well and pulls in configurationApi on first access, so Retrofit creation is
     * deferred until fetchConfiguration first runs.
     */
    private val configurationDataSource: ConfigurationDataSource by lazy {
        ConfigurationDataSource(configurationApi)
    }

    init {
        // Assigns this install a persistent value between 1 and 99.
        if (!sharedPreferences.contains("key_recommendation_percentage_value")){
            // nextInt(99) returns 0 to 98, so adding 1 gives the range in the comment above.
            // Because of the contains check, only the first construction on an install writes a
            // value, and later instances keep it.
            val random: Int = SecureRandom().nextInt(99) + 1
            // The core-ktx edit block applies asynchronously by default, so a read made straight
            // after construction in another component may not see the value yet.
            sharedPreferences.edit {
                putInt("key_recommendation_percentage_value", random)
            }
        }
    }

    /**
     * Stores milliseconds from the injected clock, and each call overwrites the previous value.
     * lastTimeStartupOccurred reads it back.
     */
    override fun updateLastTimeStartupOccurred() {
        sharedPreferences.edit {
            putLong("key_startup_occurred", clock.millis())
        }
    }

    /**
     * If the data source throws, the exception propagates and persistConfiguration is never
     * reached, so the previously stored configuration stays as it was.
     */
    override suspend fun fetchConfiguration(url: String) {
        val configResponse = configurationDataSource.fetchConfiguration(url)
        persistConfiguration(configResponse)
    }

    /**
     * All keys are written in one core-ktx edit block, so the changes are applied together as one
     * batch. A key whose source value is absent is handled in one of three ways: it gets a
     * default, it is skipped (which leaves the older stored value in place), or it gets an empty
     * collection.
     */
    @VisibleForTesting
    @Suppress("detekt.LongMethod")
    internal fun persistConfiguration(configResponse: ConfigResponse) {
        val oneIdUrl = configResponse.oneId.serviceUrl.toHttpUrl().newBuilder()
            .addPathSegment(configResponse.oneId.clientId)
            .addPathSegment("")
            .build()
            .toString()

        // Some writes in this block pass a nullable value straight to putString. On
        // SharedPreferences, a null value there removes the key instead of storing text.
        sharedPreferences.edit {
            putString("key_package_service_url", configResponse.packageApi.serviceUrl)
            // Nullable lists are copied into a HashSet, and null becomes an empty set. The key is
            // then always present, with no items, rather than missing.
            putStringSet(
                "key_package_query_params",
                configResponse.packageApi.queryParameters?.let { HashSet(it) } ?: emptySet()
            )
            putString("key_page_service_url", configResponse.pageApi.serviceUrl)
            putString("key_page_search_service_url", configResponse.pageApi.searchServiceUrl)
            putString("key_page_recommended_service_url", configResponse.pageApi.recommendationServiceUrl)
            putString("key_page_channel_change_service_url", configResponse.pageApi.channelChangeServiceUrl)
            putString("key_page_personalization_service_url", configResponse.pageApi.personalizationServiceUrl)
            putString("key_page_watch_next_service_url", configResponse.pageApi.watchNextServiceUrl)
            putString("key_page_picker_path", configResponse.pageApi.pickerPath)
            putString("key_page_up_next_path", configResponse.pageApi.upNextPath)
            putString("key_page_up_next_playlist_path", configResponse.pageApi.upNextPlaylistPath)
            // The pages list is serialized to a JSON string, with List and Page given as the raw
            // type and element type. Readers must decode it with the same types.
            putString(
                "key_page_configurations",
                moshi!!.toJson(
                    configResponse.pageApi.pages,
                    List::class.java,
                    ConfigResponse.PageApi.Page::class.java
                )
            )
            putStringSet(
                "key_page_query_params",
                configResponse.pageApi.queryParameters?.let { HashSet(it) } ?: emptySet()
            )
            putStringSet(
                "key_page_search_query_params",
                configResponse.pageApi.searchQueryParameters?.let { HashSet(it) } ?: emptySet()
            )
            putStringSet(
                "key_page_features",
                configResponse.pageApi.features?.let { HashSet(it) } ?: emptySet()
            )
            // Headers are stored as a JSON set. When they are null, the JSON for an empty set is
            // stored instead, so readers always find a decodable value.
            putString(
                "key_page_headers",
                configResponse.pageApi.headers?.let {
                    moshi!!.toJson(it, Set::class.java, Any::class.java)
                } ?: moshi!!.toJson(emptySet<Any>(), Set::class.java, Any::class.java)
            )
            putString("key_user_data_url", configResponse.authorization.userDataServiceUrl)
            putLong("key_page_refresh_interval", configResponse.pageApi.refreshInterval)

            putString("key_adobe_pass_base_url", configResponse.adobePass.serviceUrl)
            putString("key_adobe_pass_device_type", configResponse.adobePass.deviceType)
            putString("key_adobe_pass_requestor_id", configResponse.adobePass.requestorId)
            putString("key_adobe_pass_consumer_key", configResponse.adobePass.consumerKey)
            putString(
                "key_adobe_pass_consumer_secret_key",
                configResponse.adobePass.consumerSecretKey
            )
            putString(
                "key_adobe_pass_credential_storepass",
                configResponse.adobePass.credentialStorePass
            )
            putString("key_adobe_pass_software_statement", configResponse.adobePass.softwareStatement)
            putString("key_adobe_pass_providor_list_url", configResponse.provider.serviceUrl)
            putString("key_adobe_pass_providor_logo_url", configResponse.provider.logoServiceUrl)
            putStringSet("key_adobe_pass_preauthorize_networks", configResponse.adobePass.preauthorizeNetworks)
            putString("key_adobe_pass_auth_error_regex", configResponse.adobePass.adobeAuthErrorRegex)
            putBoolean("key_adobe_pass_preauthorize_enabled",configResponse.adobePass.preauthorizeNetworksEnabled)
            putBoolean("key_comscore_enabled", configResponse.comscore.enabled)
            // A missing userEducation section turns the feature off. The same
            // nullable-section-to-false pattern is repeated for videoHeaders, flagship, vision,
            // upNext and branelioConfiguration below.
            putBoolean(
                "key_user_education_enabled",
                configResponse.userEducation?.enabled ?: false
            )
            putString("key_comscore_app_name", configResponse.comscore.appName)
            putString("key_comscore_id", configResponse.comscore.id)
            putString("key_comscore_publisher_secret", configResponse.comscore.publisherSecret)
            putBoolean(
                "key_contextual_menu_enabled_for_live",
                configResponse.contextualMenuConfiguration.isMenuEnabledForLive
            )
            putBoolean("key_video_headers_enabled", configResponse.videoHeaders?.enabled ?: false)
            putBoolean(
                "key_contextual_menu_sfb_enabled",
                configResponse.contextualMenuConfiguration.isStartFromBeginningEnabled
            )
            putString("key_continue_watching_fuse_base_url", configResponse.continueWatching.fuseBaseUrl)
            putBoolean(
                "key_continue_watching_progress_ui_enabled",
                configResponse.continueWatching.progressUIEnabled
            )
            putBoolean(
                "key_continue_watching_updates_enabled",
                configResponse.continueWatching.updatesEnabled
            )
            putBoolean(
                "key_continue_watching_row_enabled",
                configResponse.continueWatching.continueWatchingRowEnabled
            )
            putFloat(
                "key_continue_watching_completion_percentage",
                configResponse.continueWatching.completionPercentage
            )
            putInt(
                "key_continue_watching_posting_interval",
                configResponse.continueWatching.progressPostingIntervalSeconds
            )
            putInt(
                "key_continue_watching_minimum_time",
                configResponse.continueWatching.minimumTime
            )
            putInt(
                "key_continue_watching_business_unit",
                configResponse.continueWatching.businessUnit
            )
            putInt(
                "key_continue_watching_content_source",
                configResponse.continueWatching.contentSource
            )
            putBoolean(
                "key_continue_watching_remove_enabled",
                configResponse.continueWatching.removeEnabled
            )
            putInt(
                "key_continue_watching_refresh_delay",
                configResponse.continueWatching.refreshDelay
            )
            putBoolean(
                "key_continue_watching_resume_enabled",
                configResponse.continueWatching.resumeFromProgressEnabled
            )
            putBoolean(
                "key_flagship_enabled",
                configResponse.flagship?.enabled ?: false
            )
            putString("key_cuento_paywall_base_url", configResponse.cuentoPaywall.baseUrl)
            putString("key_paywall_version", configResponse.cuentoPaywall.paywallVersion)
            putInt(
                "key_cuento_paywall_configuration_version",
                configResponse.cuentoPaywall.configurationVersion
            )
            putStringSet(
                "key_cuento_paywall_allowed_currencies",
                configResponse.cuentoPaywall.allowedCurrencies
            )
            putBoolean(
                "key_cuento_paywall_backstack_enabled",
                configResponse.cuentoPaywall.backstackEnabled
            )
            putString("key_account_management_base_url", configResponse.accountManagement.baseUrl)
            putString("key_welcome_title", configResponse.welcome.title)
            putString(
                "key_welcome_messages",
                moshi!!.toJson(
                    configResponse.welcome.messages,
                    List::class.java,
                    ConfigResponse.Welcome.WelcomeMessage::class.java
                )
            )
            putString("key_welcome_subtitle", configResponse.welcome.subTitle)
            // Int::class.javaObjectType passes the boxed integer class, because generic type
            // arguments cannot be primitive. The map is serialized with String keys and Integer
            // values.
            putString(
                "key_preroll_intervals",
                moshi!!.toJson(
                    configResponse.preroll.intervals,
                    Map::class.java,
                    String::class.java,
                    Int::class.javaObjectType
                )
            )
            // This stores the URL built before the edit, with the client id appended and a
            // trailing slash.
            putString("key_oneid_base_url", oneIdUrl)
            putBoolean("key_mandatory_reg_enabled", configResponse.mandatoryRegistration.enabled)
            putBoolean(
                "key_mandatory_reg_healing_enabled",
                configResponse.mandatoryRegistration.healingEnabled
            )
            // This uses the same null-to-empty-set rule as the query parameters above.
            putStringSet(
                "key_mandatory_reg_healing_packages",
                configResponse.mandatoryRegistration.healingPackages?.let { HashSet(it) } ?: emptySet()
            )
            // Each dialog object is serialized on its own as JSON, using its Dialog class as the
            // type. The healing dialog below is handled the same way.
            putString(
                "key_mandatory_reg_confirm_dialog",
                moshi!!.toJson(
                    configResponse.mandatoryRegistration.confirmDialog,
                    ConfigResponse.MandatoryRegistration.Dialog::class.java
                )
            )
            putString(
                "key_mandatory_reg_healing_dialog",
                moshi!!.toJson(
                    configResponse.mandatoryRegistration.healingDialog,
                    ConfigResponse.MandatoryRegistration.Dialog::class.java
                )
            )
            putString("key_fan_api_service_url", configResponse.fanApi.serviceUrl)
            putBoolean("key_auto_link_iap", configResponse.fentaTia.autoLink)
            // A regex that is null or empty is replaced by the fixed "DONOTAUTORESTORE" string, so
            // the key never holds an empty value.
            putString(
                "key_autorestore_models_regex",
                configResponse.hardwareBundleConfig?.modelsRegex.takeUnless { it.isNullOrEmpty() }
                    ?: "DONOTAUTORESTORE"
            )
            putBoolean("key_recommendation_enabled", configResponse.recommendation.enabled)
            putStringSet(
                "key_recommendation_supported_countries",
                configResponse.recommendation.supportedCountries
            )
            putInt(
                "key_recommendation_refresh_interval",
                configResponse.recommendation.refreshIntervalMinutes
            )
            putInt(
                "key_recommendation_app_refresh_interval",
                configResponse.recommendation.appRefreshIntervalHours
            )
            putString("key_recommendation_row_name", configResponse.recommendation.rowName)
            putInt("key_recommendation_percentage", configResponse.recommendation.percentage)
            // When the activationPage section or its URL is missing, this fixed registration-code
            // URL is stored instead.
            putString(
                "key_activation_page_url",
                configResponse.activationPage?.serviceUrl ?: "https://app.example/watch/activate?regCode="
            )
            // The three advertising option groups below are each stored as a separate JSON string
            // of AdvertisingOptions.
            putString(
                "key_advertising_ad_engine",
                moshi!!.toJson(
                    configResponse.advertising.adEngine,
                    ConfigResponse.Advertising.AdvertisingOptions::class.java
                )
            )
            putString(
                "key_advertising_brightcove",
                moshi!!.toJson(
                    configResponse.advertising.brightcove,
                    ConfigResponse.Advertising.AdvertisingOptions::class.java
                )
            )
            putString(
                "key_advertising_start_session",
                moshi!!.toJson(
                    configResponse.advertising.startSession,
                    ConfigResponse.Advertising.AdvertisingOptions::class.java
                )
            )
            putBoolean("key_nielsen_enabled", configResponse.nielsenOptOut.enabled)
            putString("key_nielsen_disclosure_text", configResponse.nielsenOptOut.text)
            putString("kochava_guid", configResponse.kochava.guid)
            putBoolean("kochava_enable", configResponse.kochava.enabled)
            // The value is derived per device from the override list, not read from a single
            // field. See isDrmEnabledFromConfig.
            putBoolean("dss_drm_enabled", isDrmEnabledFromConfig(configResponse.dtcMediaOverrides))
            putBoolean("key_is_insights_enabled", configResponse.insights.enabled)
            putBoolean("key_braze_enabled", configResponse.braze.enabled)
            putString("key_braze_endpoint", configResponse.braze.endpoint)
            putString("key_braze_dev_appkey", configResponse.braze.devAppKey)
            putString("key_braze_appkey", configResponse.braze.appKey)
            putLong("key_player_connection_timeout_seconds", configResponse.player.connectionTimeoutSeconds)
            // If prePurchaseRegistration or its experiment is missing, the flags fall back to
            // false and the names to empty strings. Readers then cannot tell an absent experiment
            // from one with empty names.
            putBoolean(
                "key_pre_purchase_registration_enabled",
                configResponse.prePurchaseRegistration?.enabled ?: false
            )
            putBoolean(
                "key_pre_purchase_registration_experiment_enabled",
                configResponse.prePurchaseRegistration?.experiment?.enabled ?: false
            )
            putString(
                "key_pre_purchase_registration_experiment_name",
                configResponse.prePurchaseRegistration?.experiment?.name ?: ""
            )
            putString(
                "key_pre_purchase_registration_experiment_dual_auth_name",
                configResponse.prePurchaseRegistration?.experiment?.dualAuthVariant ?: ""
            )
            putString(
                "key_pre_purchase_registration_experiment_welcome_variant_name",
                configResponse.prePurchaseRegistration?.experiment?.welcomeVariant ?: ""
            )
            putString(
                "key_pre_purchase_registration_experiment_prepurchase_variant_name",
                configResponse.prePurchaseRegistration?.experiment?.prePurchaseVariant ?: ""
            )
            putString(
                "key_pre_purchase_registration_experiment_postpurchase_variant_name",
                configResponse.prePurchaseRegistration?.experiment?.postPurchaseVariant ?: ""
            )
            putBoolean("key_force_upgrade_enabled", configResponse.forceUpgrade.enabled)
            putString("key_force_upgrade_min_version", configResponse.forceUpgrade.minVersion)
            putString("key_force_upgrade_store_uri", configResponse.forceUpgrade.appStoreUri)
            putBoolean("key_vision_enabled", configResponse.vision?.enabled ?: false)
            putString("key_vision_app_id", configResponse.vision?.appId ?: "")
            putString("key_vision_suite_id", configResponse.vision?.suiteId ?: "")
            putString("key_vision_api_host", configResponse.vision?.apiHost ?: "")
            putString("key_translations_url", configResponse.translations?.url)
            putString(
                "key_experiment_uts_service_url",
                configResponse.experiments?.uts?.serviceUrl ?: ""
            )
            putString(
                "key_experiment_uts_service_api_key",
                configResponse.experiments?.uts?.apiKey ?: ""
            )
            putBoolean("up_next_ui_enabled", configResponse.upNext?.uiEnabled ?: false)
            putBoolean("up_next_service_enabled", configResponse.upNext?.serviceEnabled ?: false)
            // Unlike most optional sections, a missing dualAuth section turns both flows on.
            putBoolean(
                "key_dual_auth_license_flow_enabled",
                configResponse.dualAuth?.licensePlateFlowEnabled ?: true
            )
            putBoolean(
                "key_dual_auth_on_device_flow_enabled",
                configResponse.dualAuth?.onDeviceFlowEnabled ?: true
            )
            putBoolean("key_branelio_enabled", configResponse.branelioConfiguration?.enabled ?: false)
            putString("key_branelio_configuration_url", configResponse.branelioConfiguration?.configurationUrl ?: "")
            putString("key_branelio_analytics_url", configResponse.branelioConfiguration?.analyticsUrl ?: "")
            // A missing moreContent section also defaults to enabled.
            putBoolean("more_content_enabled", configResponse.moreContent?.enabled ?: true)
            // Each limit is written only when present. An absent limit does not clear the key, so
            // a value persisted by an earlier fetch stays in place.
            configResponse.moreContent?.defaultContentLimit?.let { putInt("more_content_default_content_limit", it) }
            configResponse.moreContent?.defaultEpisodeLimit?.let { putInt("more_content_default_episode_limit", it) }
            configResponse.moreContent?.seriesContentLimit?.let { putInt("more_content_series_content_limit", it) }
            configResponse.moreContent?.seriesEpisodeLimit?.let { putInt("more_content_series_episode_limit", it) }
            // The tooltip flags follow the same rule: they are written only when present, and
            // otherwise left untouched.
            configResponse.tooltip?.espnTabStartFromBeginning?.let { putBoolean("key_tooltip_espn_tab_start_from_beginning_enabled", it) }
            configResponse.tooltip?.continueWatching?.let { putBoolean("key_tooltip_continue_watching_enabled", it) }
            configResponse.tooltip?.spoilerMode?.let { putBoolean("key_tooltip_spoiler_mode_enabled", it) }
            // Side navigation items are written only when the list is non-empty. A null or empty
            // list keeps the previously stored items rather than clearing them.
            if (!configResponse.sideNavigation?.items.isNullOrEmpty()) {
                putString(
                    "key_side_nav_items",
                    moshi!!.toJson(
                        configResponse.sideNavigation?.items,
                        List::class.java,
                        ConfigResponse.SideNavigation.SideNavigationItem::class.java
                    )
                )
            }
        }
    }

    /**
     * A null or empty override list gives true. Otherwise the first entry whose device equals
     * Build.MODEL, ignoring case, decides, and later duplicates for the same model are ignored. If
     * no entry matches, the result is true. For example, with entries for "ABC" (false) and "XYZ"
     * (true), a device model "abc" gets false.
     */
    private fun isDrmEnabledFromConfig(dtcMediaOverrides: List<ConfigResponse.DtcMediaOverrides>?): Boolean {
        if (dtcMediaOverrides.isNullOrEmpty()) return true

        // forEach is inline, so the return inside the lambda returns from isDrmEnabledFromConfig
        // itself and ends the search.
        dtcMediaOverrides.forEach {
            if (it.device.equals(Build.MODEL, ignoreCase = true)) {
                return it.mediaOverrides.drmEnabled
            }
        }
        return true
    }

    override val fanApiServiceUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_fan_api_service_url")

    override val experimentUtsServiceUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_experiment_uts_service_url")

    override val experimentUtsServiceApiKey: String
        get() = sharedPreferences.getStringOrEmpty("key_experiment_uts_service_api_key")

    override val translationsUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_translations_url")

    /**
     * Gives -1 when updateLastTimeStartupOccurred has never run.
     */
    override val lastTimeStartupOccurred: Long
        get() = sharedPreferences.getLong("key_startup_occurred", -1)

    override fun getAdobePassProviderListUrl(affiliate: String?): String {
        val providerListUrl =
            sharedPreferences.getStringOrEmpty("key_adobe_pass_providor_list_url")

        return when {
            providerListUrl.isEmpty() -> {
                providerListUrl
            }

            else -> {
                providerListUrl.toHttpUrl().newBuilder()
                    .addPathSegment(affiliate ?: "")
                    .build()
                    .toString()
            }
        }
    }

    override val userDataUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_user_data_url")
}
