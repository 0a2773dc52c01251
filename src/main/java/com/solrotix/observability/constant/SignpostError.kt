/*
 * Enumerates named error cases, each carrying a fixed human-readable message exposed through the
 * message property required by BaseSignpostError. Entries carry no codes or extra data: the
 * constant identifies the case and the message describes it. Several entries share identical
 * message text, so the message alone cannot tell cases apart; compare the enum constants instead.
 */
package com.solrotix.observability.constant

enum class SignpostError(
    override val message: String
) : BaseSignpostError {
    EDITION_FILES_DOWNLOAD("Edition files download error"),
    EDITION_JSON_RESPONSE("Exception when trying to get edition response from json"),
    BROADCAST_EDITION_TIMEOUT("Broadcast edition detection time-out"),
    BROADCAST_EDITION_DETECTION_FAILURE("Failed to detect broadcast edition"),
    FALLBACK_TO_LAUNCH_HOME_ACTIVITY("Fallback to launch home activity"),
    /**
     * PARSING_GAME_ID, GET_FULLSCREEN_GAME_URL, INVALID_GAME_DATA and FAILED_COMPOSITE have the
     * same text as SHOW_GAME_ERROR_PARSING_GAME_ID, SHOW_GAME_ERROR_GET_FULLSCREEN_GAME_URL,
     * SHOW_GAME_INVALID_GAME_DATA and SHOW_GAME_FAILED_TO_FIND_RESPONSE, so logged messages look
     * identical for either member of each pair.
     */
    PARSING_GAME_ID("Exception parsing game Id"),
    GET_FULLSCREEN_GAME_URL("Exception handling fullScreenGameUrl"),
    /**
     * One message covers three conditions, so it does not say whether sportName, leagueAbbrev or
     * gameId was the one that failed.
     */
    INVALID_GAME_DATA("Empty sportName, leagueAbbrev, or invalid gameId"),
    FAILED_COMPOSITE("Failed to find SportJsonNodeComposite after successful network response for gameId"),
    DEEPLINK_GUIDE_NOT_FOUND("Deeplink guide not found"),
    DEEPLINK_LOADING_INVALID_DEEPLINK_FORMAT("Invalid Deeplink Format"),
    SHOW_VIDEO_ERROR_INVALID_LAUNCH_CONTEXT("Invalid launch context"),
    SHOW_VIDEO_EMPTY_VIDEO_ID("Error parsing uri. videoID is empty"),
    SHOW_VIDEO_ERROR_REQUEST_VIDEO_BY_URL("Error requesting video by url"),
    SHOW_VIDEO_ERROR_REQUEST_VIDEO_BY_ID("Error requesting video by ID"),
    SHOW_VIDEO_ERROR_CONTENT_IS_EMPTY("Error playing content. Content is empty."),
    SHOW_WATCH_STREAM_ERROR_FETCHING_AIRING("Error fetching airing"),
    SHOW_WATCH_STREAM_FAILED_TO_PROCESS_AIRING("Failed to process airing"),
    SHOW_WATCH_STREAM_CONTEXT_IS_NULL("EspnWatchGatewayGuide context is null"),
    /**
     * SHOW_STORY_EMPTY_STORYID and SHOW_STORY_EMPTY_STORY_ID carry the same text, as do
     * SHOW_STORY_FIND_NEWS_COMPOSITE_DATA and SHOW_STORY_ERROR_FINDING_NEWS_COMPOSITE_DATA. Their
     * names and ordinals differ, so a when branch or an equality check treats them as separate
     * cases.
     */
    SHOW_STORY_EMPTY_STORYID("storyID is empty"),
    SHOW_STORY_INVALID_NEWSID("Cannot pass invalid news ID"),
    SHOW_STORY_FIND_NEWS_COMPOSITE_DATA("Failed to find NewsCompositeData"),
    SHOW_STORY_INCORRECT_ARTICLE("Opened incorrect article"),
    SHOW_STORY_ON_ERROR_FALLBACK_TO_ROOT_ACTIVITY("Error opening article - fallback to root activity on warm/hot start"),
    SHOW_STORY_EMPTY_STORY_ID("storyID is empty"),
    SHOW_STORY_ERROR_FINDING_NEWS_COMPOSITE_DATA("Failed to find NewsCompositeData"),
    SHOW_STORY_ERROR_REQUESTING_NEWS_DATA("Error requesting news data"),
    SHOW_GAME_ERROR_DOWNLOAD_GAME_DATA("Error downloading game page data"),
    SHOW_GAME_ERROR_PARSING_GAME_ID("Exception parsing game Id"),
    SHOW_GAME_ERROR_GET_FULLSCREEN_GAME_URL("Exception handling fullScreenGameUrl"),
    SHOW_GAME_INVALID_GAME_DATA("Empty sportName, leagueAbbrev, or invalid gameId"),
    SHOW_GAME_FAILED_TO_FIND_RESPONSE("Failed to find SportJsonNodeComposite after successful network response for gameId"),
    EMPTY_UID("Received empty UID for showing a clubhouse"),
    CLUBHOUSE_CONFIG_FAILURE("Clubhouse Configuration Failure"),
    VIDEO_PLAYBACK_ERROR("Video playback exception"),
    UNSUPPORTED_ENCODING("Unsupported encoding exception"),
    GET_AIRINGS_ERROR("Failed to get airings"),
    GET_VOD_ERROR("Failed to get VOD"),
    INVALID_ROUTE_URI("Received invalid null route URI"),
    FAILED_TO_LOAD_WATCH_TAB_CONTENT("Failed to load watch tab content"),
    TVE_LOGIN_FAILURE("TVE Login Failure"),
    ONE_ID_AUTHENTICATION_FAILURE("OneID Authentication Failure"),
    FETCH_SUBSCRIPTIONS_FAILURE("Failed to fetch subscriptions"),
    SYNC_SUBSCRIPTIONS_FAILURE("Failed to sync subscriptions"),
    /**
     * The DSS_ entries separate session failures by step: reauthorization, OneID authorization,
     * subscription sync, getting the authorize completable, token refresh, and reauthorization
     * after a timeout. Use the one that matches the step that failed.
     */
    DSS_REAUTHORIZATION_FAILURE("Failed to reauthorize DSS Session"),
    DSS_ONEID_AUTHORIZATION_FAILURE("Failed to authorize DSS Session with OneID"),
    DSS_ONEID_AUTHORIZE_SESSION_SYNC_FAILURE("Failed to sync subscriptions to authorize DSS Session with OneID"),
    DSS_ONEID_AUTHORIZE_COMPLETABLE_SESSION_SYNC_FAILURE("Failed to get authorize completable to sync DSS Session with OneID"),
    DSS_TOKEN_REFRESH_FAILURE("Failed to refresh DSS Token"),
    DSS_REAUTHORIZATION_FAILURE_AFTER_TIMEOUT("Failed to reauthorize DSS Session after timeout exception"),
    EMPTY_EMAIL_FAILURE("Email is empty or null"),
    UNABLE_TO_LAUNCH_APP_SUPPORT("Failed to launch app support"),
    FAILED_TO_CREATE_DSS_SUPPORT_CODE("Failed to create DSS support code"),
    ERROR_LINKING_SUBSCRIPTION("Error linking subscription"),
    INVALID_CTA_ACTION("Invalid CTA Action"),
    DELETE_FAVORITE_FAILED("Error while removing favorite"),
    ADD_FAVORITE_FAILED("Error while adding favorite"),
    PLAYER_FOLLOW_FAILED("Error while following player"),
    PLAYER_UNFOLLOW_FAILED("Error while unfollowing player"),
    FAVORITE_PREFERENCES_FETCH_REQUEST_FAILED("Failed to fetch the users personalized preferences"),
    FAVORITE_SIGN_UP_FAILED("Signing up user for favorites failed"),
    STARTUP_CONFIG_REQUEST_FAILED("Error requesting startup config"),
    ARTICLE_LOAD_FAILED("Article failed to load in Webview"),
    ARTICLE_FAILED_TO_SUBSCRIBE_TO_SERVICE("Error while subscribing to OneFeed or News service"),
    GAME_DETAIL_LOAD_FAILED("Game detail failed to load in Webview"),
    WEB_VIEW_LOAD_FAILED("Web view failed to load"),
    WATCH_SCHEDULE_NETWORK("Watch Schedule Network Request Failed"),
    WATCH_SCHEDULE_CHANNEL("Watch Schedule Channel Request Failed"),
    WATCH_SCHEDULE_AIRING("Watch Schedule Airing Request Failed"),
    /**
     * ON_ADD_ERROR's message refers to an onAdError callback; the constant name is used as
     * written.
     */
    ON_ADD_ERROR("Ad load fails and an error event is emitted in the callback onAdError"),
    PODCASTS_LIVE_RADIO_REQUEST_ERROR("Podcasts Live Radio request error"),
    PODCASTS_AUDIO_HOME_REQUEST_ERROR("Podcasts Audio Home request error"),
    PODCASTS_ALL_PODCASTS_REQUEST_ERROR("Podcasts All Podcasts request error"),
    PODCASTS_LIST_BY_CATEGORY_REQUEST_ERROR("Podcasts list by category request error"),
    PODCASTS_SHOWS_LIST_REQUEST_ERROR("Podcasts shows list request error"),
    PODCASTS_SHOW_REQUEST_ERROR("Podcasts show request error"),
    PODCASTS_PLAYBACK_ERROR("Podcasts playback error"),
    DATA_PRIVACY_REQUESTING_IP_LOCATION_FAILED("Data Privacy requesting IP-based location failed"),
    DATA_PRIVACY_INITIALIZATION_ERROR("Data Privacy failed to initialize SDK"),
    /**
     * This is the only message with a %s placeholder, so callers must fill it in. For example,
     * String.format(message, "DE") gives "Data privacy failed to reinitialize with DE". Reporting
     * the message unformatted leaves a literal %s in the text.
     */
    DATA_PRIVACY_FAILED_COUNTRY_CODE_ERROR("Data privacy failed to reinitialize with %s"),
    EVENTS_AT_EDGE_ERROR("Events at edge flow failed"),
    ACCOUNT_DELETION_ERROR("Account Deletion Failed with error"),
    REDEMPTION_FAILED_ERROR("Redemption failed error"),
    UPGRADE_PURCHASE_ERROR("Upgrade purchase error"),
    PURCHASE_UPGRADE_REDEMPTION_COMPLETED_ERROR("Purchase upgrade redemption completed error"),
    ENTITLED_SKUS_NOT_SYNCED_ERROR("Entitled skus not synced error"),
    SERVICE_ERROR("Service error"),
    PURCHASE_RESTORED_FAILED_ERROR("Purchase restored failed error"),
    /**
     * GENERIC_PURCHASE_ERROR and GENERIC_RESTORE_PURCHASE_ERROR are catch-alls that sit beside the
     * more specific purchase and restore entries around them.
     */
    GENERIC_PURCHASE_ERROR("Generic purchase error"),
    RESTORE_SERVICE_ERROR("Restore service error"),
    GENERIC_RESTORE_PURCHASE_ERROR("Generic restore purchase error"),
    SYNC_AND_LINK_SUBSCRIPTIONS_ERROR("Sync and link subscriptions error"),
    RESTORE_ERROR("Restore error")
}
