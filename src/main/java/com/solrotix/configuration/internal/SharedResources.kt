/*
 * Collects string constants and one lookup helper in a single internal singleton, so other code
 * refers to these names by symbol instead of repeating literals. The KEY_ values are string names,
 * and getCountryCode shows the location ones used as SharedPreferences keys. The QUERY_PARAM_ and
 * PACKAGE_SERVICE_ values are request parameter names and literal parameter values. getCountryCode
 * resolves a country by trying a primary key, then a backup key, then a fixed US fallback. Each
 * const val is inlined into its callers at compile time, so a changed value reaches only code
 * compiled against it.
 */
package com.solrotix.configuration.internal

import android.content.SharedPreferences
import java.util.Locale

/**
 * Shared Resources
 */
internal object SharedResources {

    // Startup
    const val KEY_STARTUP_OCCURRED = "key_startup_occurred"

    // Data Collection
    const val KEY_KOCHAVA_ENABLE = "kochava_enable"
    /**
     * The stored text identifies an entry, not the constant's name. Renaming a constant is
     * harmless, but editing its value leaves data saved under the old string unreachable. Prefixes
     * are not uniform: most values start with key_, while some do not, such as the one just above
     * and the up-next, DRM and more-content entries.
     */
    const val KEY_KOCHAVA_GUID = "kochava_guid"
    const val KEY_BRANELIO_ENABLED = "key_branelio_enabled"
    const val KEY_BRANELIO_ANALYTICS_URL = "key_branelio_analytics_url"
    const val KEY_BRANELIO_CONFIGURATION_URL = "key_branelio_configuration_url"
    const val KEY_FAN_API_SERVICE_URL = "key_fan_api_service_url"
    const val KEY_INSIGHTS_ENABLE = "key_is_insights_enabled"
    const val KEY_BRAZE_ENABLE = "key_braze_enabled"
    const val KEY_BRAZE_ENDPOINT = "key_braze_endpoint"
    const val KEY_BRAZE_APPKEY = "key_braze_appkey"
    const val KEY_BRAZE_DEV_APPKEY = "key_braze_dev_appkey"
    const val KEY_BAM_AUTO_LINK_IAP = "key_auto_link_iap"
    const val KEY_USER_DATA_URL = "key_user_data_url"
    const val KEY_COMSCORE_APPNAME = "key_comscore_app_name"
    const val KEY_COMSCORE_ENABLED = "key_comscore_enabled"
    const val KEY_COMSCORE_ID = "key_comscore_id"
    const val KEY_COMSCORE_PUBLISHER_SECRET = "key_comscore_publisher_secret"

    // Location
    const val KEY_LOCATION_COUNTRY = "key_location_country"
    /**
     * getCountryCode reads this key only when KEY_LOCATION_COUNTRY is absent or holds an empty
     * string. The two values must therefore stay distinct. If they were equal, the fallback would
     * reread the same empty entry and always end at the US default.
     */
    const val KEY_LOCATION_COUNTRY_BACKUP = "key_location_country_backup"
    const val KEY_LOCATION_ZIP = "key_location_zip"
    /**
     * This object has no lookup for the zip pair. The primary-then-backup order in getCountryCode
     * applies to the country keys only.
     */
    const val KEY_LOCATION_ZIP_BACKUP = "key_location_zip_backup"
    const val KEY_LOCATION_DMA = "key_location_dma"

    // Package
    const val SHARED_PREFERENCES_PACKAGES = "packages"
    /**
     * These three values follow the key_ form, while SHARED_PREFERENCES_PACKAGES just above is the
     * bare word packages. The two kinds of name should not be swapped when passed around.
     */
    const val KEY_PACKAGE_SERVICE_URL = "key_package_service_url"
    const val KEY_PACKAGE_QUERY_PARAMS = "key_package_query_params"
    const val KEY_PACKAGES = "key_packages"

    // Recommendation
    const val KEY_RECOMMENDATION_APP_REFRESH_INTERVAL = "key_recommendation_app_refresh_interval"
    const val KEY_RECOMMENDATION_PERCENTAGE = "key_recommendation_percentage"
    const val KEY_RECOMMENDATION_PERCENTAGE_VALUE = "key_recommendation_percentage_value"
    const val KEY_RECOMMENDATION_REFRESH_INTERVAL = "key_recommendation_refresh_interval"
    const val KEY_RECOMMENDATION_ROW_NAME = "key_recommendation_row_name"
    const val KEY_RECOMMENDATION_LAST_UPDATED = "key_recommendation_last_updated"
    const val KEY_RECOMMENDATION_ENABLED = "key_recommendation_enabled"
    const val KEY_RECOMMENDATION_SUPPORTED_COUNTRIES = "key_recommendation_supported_countries"

    // Page
    const val KEY_PAGE_CONFIGURATIONS = "key_page_configurations"
    /**
     * Page settings are split into service URLs, paths, headers, query params, features and a
     * refresh interval. Each is a separate entry, so changing one value leaves the others
     * untouched.
     */
    const val KEY_PAGE_SEARCH_SERVICE_URL = "key_page_search_service_url"
    const val KEY_PAGE_SEARCH_QUERY_PARAMS = "key_page_search_query_params"
    const val KEY_PAGE_CHANNEL_CHANGE_SERVICE_URL = "key_page_channel_change_service_url"
    const val KEY_PAGE_RECOMMENDED_SERVICE_URL = "key_page_recommended_service_url"
    const val KEY_PAGE_UP_NEXT_PATH = "key_page_up_next_path"
    const val KEY_PAGE_UP_NEXT_PLAYLIST_PATH = "key_page_up_next_playlist_path"
    const val KEY_PAGE_WATCH_NEXT_SERVICE_URL = "key_page_watch_next_service_url"
    const val KEY_PAGE_PERSONALIZATION_SERVICE_URL = "key_page_personalization_service_url"
    const val KEY_PAGE_PICKER_PATH = "key_page_picker_path"
    const val KEY_PAGE_SERVICE_URL = "key_page_service_url"
    const val KEY_PAGE_FEATURES = "key_page_features"
    const val KEY_PAGE_HEADERS = "key_page_headers"
    const val KEY_PAGE_QUERY_PARAMS = "key_page_query_params"
    const val KEY_PAGE_REFRESH_INTERVAL = "key_page_refresh_interval"

    // Translations
    const val KEY_TRANSLATIONS_URL = "key_translations_url"

    // Welcome Dialog
    const val KEY_WELCOME_SUBTITLE = "key_welcome_subtitle"
    const val KEY_WELCOME_TITLE = "key_welcome_title"
    const val KEY_WELCOME_MESSAGES = "key_welcome_messages"

    // Auto Restore
    const val KEY_AUTORESTORE_MODELS_REGEX = "key_autorestore_models_regex"
    const val KEY_AUTORESTORE_RAN = "key_autorestore_ran"

    // PreRoll
    const val KEY_PREROLL_INTERVALS = "key_preroll_intervals"

    // Advertising
    const val KEY_ADVERTISING_START_SESSION = "key_advertising_start_session"
    const val KEY_ADVERTISING_AD_ENGINE = "key_advertising_ad_engine"
    const val KEY_ADVERTISING_BRIGHTCOVE = "key_advertising_brightcove"

    // Up Next
    const val KEY_UP_NEXT_UI_ENABLED = "up_next_ui_enabled"
    const val KEY_UP_NEXT_SERVICE_ENABLED = "up_next_service_enabled"

    // Video Headers
    const val KEY_VIDEO_HEADERS_ENABLED = "key_video_headers_enabled"

    // DRM
    const val KEY_DSS_DRM_ENABLED = "dss_drm_enabled"

    // Force Upgrade
    const val KEY_FORCE_UPGRADE_ENABLED = "key_force_upgrade_enabled"
    const val KEY_FORCE_UPGRADE_MIN_VERSION = "key_force_upgrade_min_version"
    const val KEY_FORCE_UPGRADE_STORE_URI = "key_force_upgrade_store_uri"

    // Adobe
    const val KEY_ADOBE_PASS_REQUESTOR_ID = "key_adobe_pass_requestor_id"
    /**
     * The PROVIDOR spelling in these two constants also appears in their stored values. Correcting
     * the spelling in the value alone would change the entry name.
     */
    const val KEY_ADOBE_PASS_BASE_URL = "key_adobe_pass_base_url"
    const val KEY_ADOBE_PASS_PROVIDOR_LOGO_URL = "key_adobe_pass_providor_logo_url"
    const val KEY_ADOBE_PASS_PROVIDOR_LIST_URL = "key_adobe_pass_providor_list_url"
    const val KEY_ADOBE_PASS_AUTH_ERROR_REGEX = "key_adobe_pass_auth_error_regex"
    const val KEY_ADOBE_PASS_DEVICE_TYPE = "key_adobe_pass_device_type"
    const val KEY_ADOBE_PASS_PREAUTHORIZE_ENABLED = "key_adobe_pass_preauthorize_enabled"
    const val KEY_ADOBE_PASS_PREAUTHORIZE_NETWORKS = "key_adobe_pass_preauthorize_networks"
    const val KEY_ADOBE_PASS_CREDENTIAL_STOREPASS = "key_adobe_pass_credential_storepass"
    const val KEY_ADOBE_PASS_CONSUMER_KEY = "key_adobe_pass_consumer_key"
    const val KEY_ADOBE_PASS_CONSUMER_SECRET_KEY = "key_adobe_pass_consumer_secret_key"
    const val KEY_ADOBE_PASS_SOFTWARE_STATEMENT = "key_adobe_pass_software_statement"
    const val KEY_ONEID_BASE_URL = "key_oneid_base_url"
    const val KEY_ACCOUNT_MANAGEMENT_BASE_URL = "key_account_management_base_url"

    // Paywall
    const val KEY_PAYWALL_BASE_URL_VERSION = "key_paywall_version"
    const val KEY_PAYWALL_SKUS = "key_paywall_skus"

    // Vision
    const val KEY_VISION_ENABLED = "key_vision_enabled"
    const val KEY_VISION_API_HOST = "key_vision_api_host"
    const val KEY_VISION_APP_ID = "key_vision_app_id"
    const val KEY_VISION_SUITE_ID = "key_vision_suite_id"

    // Preferences
    const val KEY_TOOLTIP_CONTINUE_WATCHING_ENABLED = "key_tooltip_continue_watching_enabled"
    const val KEY_TOOLTIP_ESPN_TAB_START_FROM_BEGINNING_ENABLED =
        "key_tooltip_espn_tab_start_from_beginning_enabled"
    const val KEY_TOOLTIP_SPOILER_MODE_ENABLED = "key_tooltip_spoiler_mode_enabled"
    const val KEY_CONTEXTUAL_MENU_SFB_ENABLED = "key_contextual_menu_sfb_enabled"
    const val KEY_CONTEXTUAL_MENU_ENABLED_FOR_LIVE =
        "key_contextual_menu_enabled_for_live"

    // Nielsen
    const val KEY_NIELSEN_ENABLED = "key_nielsen_enabled"
    const val KEY_NIELSEN_DISCLOSURE_TEXT = "key_nielsen_disclosure_text"

    // Flagship App
    const val KEY_FLAGSHIP_ENABLED = "key_flagship_enabled"

    // Package Query Params
    internal const val QUERY_PARAM_LANGUAGE = "lang"
    /**
     * Marking these internal changes nothing in practice, because the enclosing object is already
     * internal. None of its members, public or not, can be reached from outside the module.
     */
    internal const val QUERY_PARAM_COUNTRYCODE = "countryCode"
    /**
     * QUERY_PARAM_LANGUAGE and PACKAGE_SERVICE_QUERY_PARAM_LANG share the value lang. Both produce
     * the same parameter name in a request, and a map keyed by parameter name would hold only one
     * of them.
     */
    internal const val QUERY_PARAM_ZIPCODE = "zipcode"
    internal const val QUERY_PARAM_DEVICE_TYPE = "deviceType"
    internal const val QUERY_PARAM_AUTH_NETWORKS = "authNetworks"
    internal const val QUERY_PARAM_AUTH_STATES = "authStates"
    internal const val QUERY_PARAM_ENTITLEMENTS = "entitlements"
    internal const val QUERY_PARAM_FAVORITE_TEAM = "favoriteTeam"
    internal const val QUERY_PARAM_FAVORITE_SPORT = "favoriteSport"

    // Package Values
    internal const val QUERY_PARAM_VALUE_AUTH_STATE_ISP = "isp"
    /**
     * These are parameter values rather than names. They are the literal text placed after a name
     * such as those in the group above.
     */
    internal const val QUERY_PARAM_VALUE_AUTH_STATE_MVPD_LOGIN = "mvpd_login"
    internal const val QUERY_PARAM_VALUE_AUTH_STATE_MVPD_PREVIOUS = "mvpd_previous"
    internal const val QUERY_PARAM_VALUE_DEVICE_TYPE = "settop"

    // Package Service QueryParams
    internal const val PACKAGE_SERVICE_QUERY_PARAM_REGION = "region"
    internal const val PACKAGE_SERVICE_QUERY_PARAM_PLATFORM = "platform"
    internal const val PACKAGE_SERVICE_QUERY_PARAM_LANG = "lang"
    internal const val PACKAGE_SERVICE_QUERY_PARAM_VERSION = "version"

    // Package Service Values
    internal const val PACKAGE_SERVICE_VERSION = "30"
    /**
     * The region value is lowercase us, whereas getCountryCode falls back to Locale.US.country,
     * which is uppercase US. A comparison between the two needs case-insensitive handling.
     */
    internal const val PACKAGE_SERVICE_REGION = "us"

    // Page service parameters
    internal const val QUERY_PARAM_TIMEZONE = "tz"
    internal const val QUERY_PARAM_APP_VERSION = "appVersion"
    internal const val QUERY_PARAM_FEATURES = "features"
    internal const val QUERY_PARAM_UP_NEXT_CONTENT_ID = "previousContentId"
    internal const val QUERY_PARAM_SWID = "swid"
    internal const val QUERY_PARAM_SEARCH_QUERY = "q"
    internal const val QUERY_PARAM_PICKER_EVENT_ID = "eventId"
    internal const val QUERY_PARAM_PICKER_AIRING_IDS = "airingIds"
    /**
     * QUERY_PARAM_VALUE_ONE is stored as the string 1 rather than an Int. It therefore needs no
     * conversion when joined into query text.
     */
    internal const val QUERY_PARAM_VALUE_ONE = "1"
    internal const val QUERY_PARAM_UP_NEXT_PLAYLIST_AGGREGRATION_SOURCE_TYPE_ID =
        "aggregationSourceTypeId"
    internal const val QUERY_PARAM_UP_NEXT_PLAYLIST_BUCKET_ID = "bucketId"
    internal const val QUERY_PARAM_UP_NEXT_PLAYLIST_CONTENT_LIMIT = "contentLimit"
    internal const val QUERY_PARAM_UP_NEXT_PLAYLIST_EPISODE_LIMIT = "episodeLimit"

    // Activation
    internal const val KEY_ACTIVATION_PAGE_URL = "key_activation_page_url"
    /**
     * Unlike the keys, this default is a complete address. It ends in a query parameter with an
     * empty value, so a code appended directly to the string completes it. Nothing here adds a
     * separator or encodes the code.
     */
    const val DEFAULT_ACTIVATION_PAGE_URL = "https://www.solrotix.com/watch/activate?regCode="

    // Continue Watching
    const val KEY_CONTINUE_WATCHING_CONTENT_SOURCE = "key_continue_watching_content_source"
    const val KEY_CONTINUE_WATCHING_FUSE_BASE_URL = "key_continue_watching_fuse_base_url"
    const val KEY_CONTINUE_WATCHING_BUSINESS_UNIT = "key_continue_watching_business_unit"
    /**
     * Long names wrap onto a second line here and below. Each value is still one literal, and the
     * wrap adds no whitespace to the stored text.
     */
    const val KEY_CONTINUE_WATCHING_COMPLETION_PERCENTAGE =
        "key_continue_watching_completion_percentage"
    const val KEY_CONTINUE_WATCHING_RESUME_ENABLED = "key_continue_watching_resume_enabled"
    const val KEY_CONTINUE_WATCHING_MINIMUM_TIME = "key_continue_watching_minimum_time"
    const val KEY_CONTINUE_WATCHING_POSTING_INTERVAL = "key_continue_watching_posting_interval"
    const val KEY_CONTINUE_WATCHING_REMOVE_ENABLED = "key_continue_watching_remove_enabled"
    const val KEY_CONTINUE_WATCHING_REFRESH_DELAY = "key_continue_watching_refresh_delay"
    const val KEY_CONTINUE_WATCHING_UPDATES_ENABLED = "key_continue_watching_updates_enabled"
    const val KEY_CONTINUE_WATCHING_PROGRESS_UI_ENABLED =
        "key_continue_watching_progress_ui_enabled"
    const val KEY_CONTINUE_WATCHING_ROW_ENABLED = "key_continue_watching_row_enabled"

    // Player
    const val KEY_PLAYER_CONNECTION_TIMEOUT_SECONDS = "key_player_connection_timeout_seconds"

    // EPG Side Nav Page Caching
    const val KEY_SIDE_NAV_ITEMS = "key_side_nav_items"

    // User Education
    const val KEY_USER_EDUCATION_ENABLED = "key_user_education_enabled"

    // MoreContent
    const val KEY_MORE_CONTENT_ENABLED = "more_content_enabled"
    const val KEY_MORE_CONTENT_DEFAULT_CONTENT_LIMIT = "more_content_default_content_limit"
    const val KEY_MORE_CONTENT_DEFAULT_EPISODE_LIMIT = "more_content_default_episode_limit"
    const val KEY_MORE_CONTENT_SERIES_CONTENT_LIMIT = "more_content_series_content_limit"
    const val KEY_MORE_CONTENT_SERIES_EPISODE_LIMIT = "more_content_series_episode_limit"

    // Cuento
    const val KEY_CUENTO_PAYWALL_BASE_URL = "key_cuento_paywall_base_url"
    const val KEY_CUENTO_PAYWALL_CONFIGURATION_VERSION =
        "key_cuento_paywall_configuration_version"
    const val KEY_CUENTO_PAYWALL_BACKSTACK_ENABLED =
        "key_cuento_paywall_backstack_enabled"
    const val KEY_CUENTO_PAYWALL_ALLOWED_CURRENCIES =
        "key_cuento_paywall_allowed_currencies"

    // PrePurchase Registration
    const val KEY_PRE_PURCHASE_REGISTRATION_ENABLED = "key_pre_purchase_registration_enabled"
    const val KEY_PRE_PURCHASE_REGISTRATION_EXPERIMENT_ENABLED =
        "key_pre_purchase_registration_experiment_enabled"
    const val KEY_PRE_PURCHASE_REGISTRATION_EXPERIMENT_NAME =
        "key_pre_purchase_registration_experiment_name"
    const val KEY_PRE_PURCHASE_REGISTRATION_EXPERIMENT_PREPURCHASE_VARIANT_NAME =
        "key_pre_purchase_registration_experiment_prepurchase_variant_name"
    const val KEY_PRE_PURCHASE_REGISTRATION_EXPERIMENT_POSTPURCHASE_VARIANT_NAME =
        "key_pre_purchase_registration_experiment_postpurchase_variant_name"
    const val KEY_PRE_PURCHASE_REGISTRATION_EXPERIMENT_WELCOME_VARIANT_NAME =
        "key_pre_purchase_registration_experiment_welcome_variant_name"
    /**
     * The value of this constant ends in dual_auth_name, without the variant segment its siblings
     * use. Code matching on the value must use this exact text.
     */
    const val KEY_PRE_PURCHASE_REGISTRATION_EXPERIMENT_DUAL_AUTH_VARIANT_NAME =
        "key_pre_purchase_registration_experiment_dual_auth_name"

    // MandatoryReg
    const val KEY_MANDATORY_REG_ENABLED = "key_mandatory_reg_enabled"
    const val KEY_MANDATORY_REG_CONFIRM_DIALOG = "key_mandatory_reg_confirm_dialog"
    const val KEY_MANDATORY_REG_HEALING_ENABLED = "key_mandatory_reg_healing_enabled"
    const val KEY_MANDATORY_REG_HEALING_PACKAGES = "key_mandatory_reg_healing_packages"
    const val KEY_MANDATORY_REG_HEALING_DIALOG = "key_mandatory_reg_healing_dialog"

    // DualAuth
    const val KEY_DUAL_AUTH_LICENSE_FLOW_ENABLED = "key_dual_auth_license_flow_enabled"
    const val KEY_DUAL_AUTH_ON_DEVICE_FLOW_ENABLED = "key_dual_auth_on_device_flow_enabled"

    // UTS
    const val KEY_EXPERIMENT_UTS_SERVICE_URL = "key_experiment_uts_service_url"
    const val KEY_EXPERIMENT_UTS_SERVICE_API_KEY = "key_experiment_uts_service_api_key"

    // Defaults
    internal const val DEFAULT_AUTORESTORE_MODELS_REGEX = "DONOTAUTORESTORE"


    /**
     * Get country code from shared preferences
     * @param sharedPreferences
     */
    fun getCountryCode(sharedPreferences: SharedPreferences): String {
        // Reads the primary entry with a null default, so an absent key and an empty string both
        // reach the isNullOrEmpty check below and are treated alike. SharedPreferences.getString
        // throws ClassCastException if a non-String value was stored under this key.
        return sharedPreferences.getString(KEY_LOCATION_COUNTRY, null).let { countryCode ->
            if (countryCode.isNullOrEmpty()) {
                // The backup is read only when the primary is missing or empty. For example, with
                // a primary of "" and a backup of MX, this branch yields MX.
                sharedPreferences.getString(KEY_LOCATION_COUNTRY_BACKUP, null)
            } else {
                // A non-empty primary wins even when a backup exists: a primary of CA with a
                // backup of MX yields CA.
                countryCode
            }
        }.let { countryCode ->
            if (countryCode.isNullOrEmpty()) {
                //default to US
                Locale.US.country
            } else {
                // The second let receives the first one's result, so the US default applies only
                // when both entries are null or empty. For example, with the primary absent and
                // the backup "", the result is US. Any non-empty value is returned unchanged, with
                // no trimming, case change or validation. For example, a single space or lowercase
                // ca passes through as stored. The method therefore never returns null or an empty
                // string.
                countryCode
            }
        }
    }
}
