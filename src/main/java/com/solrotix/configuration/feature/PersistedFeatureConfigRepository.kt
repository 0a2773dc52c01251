/*
 * Implements `FeatureConfigRepository` over a single `SharedPreferences`, reading each property
 * from its key on every access with no caching, so a new stored value shows on the next read.
 * Values missing from storage fall back to per-key defaults written inline. JSON-encoded entries
 * (side navigation, welcome messages, preroll intervals) are decoded with one shared Moshi
 * instance. Writes happen in only three places: the two caption toggles and the recommendation
 * timestamp, which is taken from the injected `Clock`.
 */
package com.solrotix.configuration.feature

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solrotix.configuration.internal.ConfigResponse
import com.solrotix.configuration.internal.SharedResources
import com.solrotix.logging.Loggable
import com.solrotix.moshi.fromJson
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.solrotix.sharedpreferences.getStringSetOrEmpty
import com.solrotix.translations.TranslationsRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.time.Clock

/**
 * The caption keys are top-level constants, while every other key is an inline literal. Any code
 * that writes these settings must use exactly these strings, or the getters will only see their
 * defaults.
 */
const val KEY_LOCAL_CAPTION_TOGGLE = "cc_local_caption_toggle"
const val KEY_USE_SYSTEM_CAPTION_TOGGLE = "cc_use_system_caption_toggle"

class PersistedFeatureConfigRepository(
    private val sharedPreferences: SharedPreferences,
    private val clock: Clock,
    override val packageServicePlatform: String
) : FeatureConfigRepository, Loggable {

    /**
     * Built once per repository and reused by every JSON-backed property.
     * `KotlinJsonAdapterFactory` lets Moshi build adapters for Kotlin classes by reflection.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * User can change their caption toggle setting if localCaptionToggleEnabled is true
     */
    override var localCaptionToggleEnabled: Boolean
        get() = sharedPreferences.getBoolean(KEY_LOCAL_CAPTION_TOGGLE, false)
        set(value) { sharedPreferences.edit { putBoolean(KEY_LOCAL_CAPTION_TOGGLE, value) } }

    /**
     * Defaults to true when nothing is stored, unlike the local toggle, which defaults to false.
     */
    override var useSystemOnOffCaptionToggle: Boolean
        get() = sharedPreferences.getBoolean(KEY_USE_SYSTEM_CAPTION_TOGGLE, true)
        set(value) { sharedPreferences.edit { putBoolean(KEY_USE_SYSTEM_CAPTION_TOGGLE, value) } }

    /**
     * Stores epoch milliseconds from the injected clock. `lastTimeRecommendationsUpdated` returns
     * -1 until this has been called once.
     */
    override fun updateLastTimeRecommendationsUpdated() {
        sharedPreferences.edit { putLong("key_recommendation_last_updated", clock.millis()) }
    }

    override val forceUpdateMinAppVersion: String
        get() = sharedPreferences.getStringOrEmpty("key_force_upgrade_min_version")

    override val isForceUpgradeNeeded: Boolean
        get() = sharedPreferences.getBoolean("key_force_upgrade_enabled", false)

    override val forceUpgradeAppStoreUri: String
        get() = sharedPreferences.getStringOrEmpty("key_force_upgrade_store_uri")

    override val welcomeTitle: String
        get() = sharedPreferences.getStringOrEmpty("key_welcome_title")

    override val welcomeSubTitle: String
        get() = sharedPreferences.getStringOrEmpty("key_welcome_subtitle")

    override fun getSideNavItems(translationsRepository: TranslationsRepository): List<SideNavigationItem> {
        val sideNavigationItemsConfig = sharedPreferences.getStringOrEmpty("key_side_nav_items")
        val contentPageServiceUrl = sharedPreferences.getStringOrEmpty("key_page_service_url")
        // Both the navigation JSON and the page-service base URL must be present, or the result is
        // an empty list. A base URL that is set but is not a valid http or https URL makes
        // `toHttpUrl()` throw inside the mapping below.
        return if (sideNavigationItemsConfig.isNotEmpty() && contentPageServiceUrl.isNotEmpty()  ) {
            moshi.fromJson<List<ConfigResponse.SideNavigation.SideNavigationItem>>(
                sideNavigationItemsConfig,
                List::class.java,
                ConfigResponse.SideNavigation.SideNavigationItem::class.java
            )?.map { item ->
                val deeplinkUrl = contentPageServiceUrl.toHttpUrl().newBuilder()
                    .addPathSegments(item.path ?: "")
                    .build()
                    .toString()
                // The lookup runs synchronously on the calling thread, once for each navigation
                // item.
                val translation = translationsRepository.getStringSynchronous(item.titleTranslationId)

                SideNavigationItem(
                    id = item.id,
                    // Falls back to the configured title when no translation is available
                    title = if (translation.isEmpty() || translation == item.titleTranslationId) {
                        // This branch is also taken when the repository echoes the translation id
                        // back unchanged. `title` is force-unwrapped here, so an item with no
                        // translation and no title throws a `NullPointerException`.
                        item.title!!
                    } else {
                        translation
                    },
                    pageUrl = deeplinkUrl,
                    icon = item.icon,
                    indicatorColor = item.indicatorColor,
                    defaultLandingPage = item.defaultLandingPage
                )
            } ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Messages are ordered by descending `position`, so positions 1, 3, 2 come out as 3, 2, 1. A
     * null parse result becomes an empty list.
     */
    override val welcomeMessages: List<String>
        get() = moshi.fromJson<List<ConfigResponse.Welcome.WelcomeMessage>>(
            sharedPreferences.getStringOrEmpty("key_welcome_messages"),
            List::class.java,
            ConfigResponse.Welcome.WelcomeMessage::class.java
        )?.sortedByDescending { it.position }.orEmpty().map { it.message }

    override val visionData: VisionData
        get() {
            val isVisionEnabled = sharedPreferences.getBoolean("key_vision_enabled", false)
            val applicationName = sharedPreferences.getStringOrEmpty("key_vision_app_id")
            val suiteId = sharedPreferences.getStringOrEmpty("key_vision_suite_id")
            val apiBaseUrl = sharedPreferences.getStringOrEmpty("key_vision_api_host")
            // The stored values are returned even when disabled. `enabled` is true only if the
            // flag is set and all three strings are non-empty.
            return VisionData(
                enabled = isVisionEnabled && applicationName.isNotEmpty() && suiteId.isNotEmpty() && apiBaseUrl.isNotEmpty(),
                appId = applicationName,
                suiteId = suiteId,
                apiHost = apiBaseUrl
            )
        }

    /**
     * Defaults to true, and this key has no `key_` prefix, so a writer must use the exact string.
     */
    override val moreContentEnabled: Boolean
        get() = sharedPreferences.getBoolean("more_content_enabled", true)

    /**
     * The `contains` check makes a missing key return null instead of the -1 fallback. The same
     * pattern applies to the other three limits.
     */
    override val moreContentDefaultEpisodeLimit: Int?
        get() = if (sharedPreferences.contains("more_content_default_episode_limit")) sharedPreferences.getInt("more_content_default_episode_limit", -1) else null

    override val moreContentDefaultContentLimit: Int?
        get() = if (sharedPreferences.contains("more_content_default_content_limit")) sharedPreferences.getInt("more_content_default_content_limit", -1) else null

    override val moreContentSeriesContentLimit: Int?
        get() = if (sharedPreferences.contains("more_content_series_content_limit")) sharedPreferences.getInt("more_content_series_content_limit", -1) else null

    override val moreContentSeriesEpisodeLimit: Int?
        get() = if (sharedPreferences.contains("more_content_series_episode_limit")) sharedPreferences.getInt("more_content_series_episode_limit", -1) else null

    override val isTooltipEnabledForEspnTabStartFromBeginning: Boolean
        get() = sharedPreferences.getBoolean("key_tooltip_espn_tab_start_from_beginning_enabled", false)

    override val isTooltipEnabledForContinueWatching: Boolean
        get() = sharedPreferences.getBoolean("key_tooltip_continue_watching_enabled", false)

    override val isTooltipEnabledForSpoilerMode: Boolean
        get() = sharedPreferences.getBoolean("key_tooltip_spoiler_mode_enabled", false)

    /**
     * A missing or empty string skips parsing and yields an empty map, as does a null parse
     * result. `javaObjectType` requests the boxed `Integer` type, because map values cannot be
     * primitive.
     */
    override val prerollIntervals: Map<String, Int>
        get() = sharedPreferences.getStringOrEmpty("key_preroll_intervals")
            .takeIf { it.isNotEmpty() }?.run {
                moshi.fromJson<MutableMap<String, Int>>(
                    this,
                    MutableMap::class.java,
                    String::class.java,
                    Int::class.javaObjectType
                )
            } ?: emptyMap()

    /***********************************CONTINUE WATCHING  Block******************************/
    override val continueWatchingFuseBaseUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_continue_watching_fuse_base_url")

    override val continueWatchingProgressUIEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_continue_watching_progress_ui_enabled", false)

    override val continueWatchingUpdatesEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_continue_watching_updates_enabled", false)

    override val continueWatchingRowEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_continue_watching_row_enabled", false)

    /**
     * Stored as a float and widened, so the 0.97 default arrives as roughly 0.9700000286 rather
     * than exactly 0.97.
     */
    override val continueWatchingCompletionPercentage: Double
        get() = sharedPreferences.getFloat("key_continue_watching_completion_percentage", .97f).toDouble()

    /**
     * Defaults to 10 when unset.
     */
    override val continueWatchingProgressPostingIntervalInSeconds: Int
        get() = sharedPreferences.getInt("key_continue_watching_posting_interval", 10)

    /**
     * Defaults to 30 when unset.
     */
    override val continueWatchingMinimumTimeInSeconds: Int
        get() = sharedPreferences.getInt("key_continue_watching_minimum_time", 30)

    override val continueWatchingBusinessUnit: Int
        get() = sharedPreferences.getInt("key_continue_watching_business_unit", 0)

    override val continueWatchingContentSource: Int
        get() = sharedPreferences.getInt("key_continue_watching_content_source", 0)

    /**
     * Works as a percentage rollout. A stored `cycleSize` of 0 disables the feature and 100
     * enables it for everyone. Otherwise the stored cycle value must not exceed it: with a size of
     * 30, a value of 25 gives true and 40 gives false. The disabled flag short-circuits before
     * either number is read.
     */
    override val isRecommendationsEnabled: Boolean
        get() = if(sharedPreferences.getBoolean("key_recommendation_enabled", false)){
            val cycleSize = sharedPreferences.getInt("key_recommendation_percentage", 0)
            val currentCycleValue = sharedPreferences.getInt("key_recommendation_percentage_value", 0)

            when {
                cycleSize == 0 -> false
                cycleSize == 100 -> true
                else -> currentCycleValue <= cycleSize
            }
        } else {
            false
        }

    /**
     * Defaults to true and uses an unprefixed key, unlike most flags here.
     */
    override val isDrmEnabled: Boolean
        get() = sharedPreferences.getBoolean("dss_drm_enabled", true)

    //BRAZE

    override val isBrazeEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_braze_enabled", false)

    override val brazeEndpoint: String
        get() = sharedPreferences.getStringOrEmpty("key_braze_endpoint")

    override val brazeDevAppkey: String
        get() = sharedPreferences.getStringOrEmpty("key_braze_dev_appkey")

    override val brazeAppkey: String
        get() = sharedPreferences.getStringOrEmpty("key_braze_appkey")

    /**
     * Returns -1 when no timeout has been stored.
     */
    override val playerConnectionTimeoutSeconds: Long
        get() = sharedPreferences.getLong("key_player_connection_timeout_seconds", -1L)

    override val recommendationRowName: String
        get() = sharedPreferences.getStringOrEmpty("key_recommendation_row_name")

    /**
     * True only when the stored country set contains the code that `SharedResources` derives from
     * the same preferences. An empty set always gives false.
     */
    override val isInRecommendationSupportedCountry: Boolean
        get() = sharedPreferences.getStringSetOrEmpty("key_recommendation_supported_countries").contains(SharedResources.getCountryCode(sharedPreferences))

    /**
     * Defaults to 5 minutes when unset.
     */
    override val recommendationRefreshIntervalMinutes: Int
        get() = sharedPreferences.getInt("key_recommendation_refresh_interval", 5)

    /**
     * Defaults to 24 hours when unset.
     */
    override val recommendationAppRefreshIntervalHours: Int
        get() = sharedPreferences.getInt("key_recommendation_app_refresh_interval", 24)

    /**
     * Returns -1 until `updateLastTimeRecommendationsUpdated` has written a timestamp.
     */
    override val lastTimeRecommendationsUpdated: Long
        get() = sharedPreferences.getLong("key_recommendation_last_updated", -1)

    override val isBraneLioEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_branelio_enabled", false)

    override val braneLioConfigurationUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_branelio_configuration_url")

    override val braneLioAnalyticsUrl: String
        get() = sharedPreferences.getStringOrEmpty("key_branelio_analytics_url")

    override val isUserEducationEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_user_education_enabled", false)

    override val isComscoreEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_comscore_enabled", false)

    override val comscoreAppname: String
        get() = sharedPreferences.getStringOrEmpty("key_comscore_app_name")

    override val comscoreId: String
        get() = sharedPreferences.getStringOrEmpty("key_comscore_id")

    override val comscorePublisherSecret: String
        get() = sharedPreferences.getStringOrEmpty("key_comscore_publisher_secret")

    /**
     * Both up-next keys lack the `key_` prefix, and both default to false.
     */
    override val upNextUiEnabled: Boolean
        get() = sharedPreferences.getBoolean("up_next_ui_enabled", false)

    override val upNextServiceEnabled: Boolean
        get() = sharedPreferences.getBoolean("up_next_service_enabled", false)

    override val contextualMenuSFBEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_contextual_menu_sfb_enabled", false)

    override val contextualMenuEnabledForLive: Boolean
        get() = sharedPreferences.getBoolean("key_contextual_menu_enabled_for_live", false)

    override val areVideHeadersEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_video_headers_enabled", false)

    /**
     * Defaults to 2 seconds when unset.
     */
    override val continueWatchingRefreshDelayInSeconds: Int
        get() = sharedPreferences.getInt("key_continue_watching_refresh_delay", 2)

    override val continueWatchingResumeFromProgressEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_continue_watching_resume_enabled", false)

    override val continueWatchingRemoveEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_continue_watching_remove_enabled", false)

}
