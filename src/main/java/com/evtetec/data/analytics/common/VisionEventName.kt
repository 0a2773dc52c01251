/*
 * Lists the analytics event names, each constant carrying its string tag. Most tags are the
 * lower-case form of the constant's name. A few differ: API's tag is api_success, and the
 * personalization entries use short tags that do not spell out their names. The enum is internal,
 * so its callers all sit in the same module.
 */
package com.evtetec.data.analytics.common

internal enum class VisionEventName(val tag: String) {
    USER_INFO("user_info"),
    SYSTEM_START("system_start"),
    SYSTEM_BACKGROUND("system_background"),
    SYSTEM_FOREGROUND("system_foreground"),
    SYSTEM_END("system_end"),
    SYSTEM_SESSION_END("system_session_end"),
    PAGE_VIEW("page_view"),
    PAGE_REFRESH("page_refresh"),
    PAGE_CLOSE("page_close"),
    /**
     * PAGE_CUSTOM and the other *_CUSTOM entries hold only a category prefix ending in an
     * underscore rather than a full event name.
     */
    PAGE_CUSTOM("page_"),
    LINK_CLICK("link_click"),
    LINK_IMPRESSION("link_impression"),
    LINK_CUSTOM("link_"),
    REGISTRATION_START("registration_start"),
    REGISTRATION_PROGRESS("registration_progress"),
    REGISTRATION_COMPLETE("registration_complete"),
    REGISTRATION_LOGIN("registration_login"),
    REGISTRATION_LOGOUT("registration_logout"),
    REGISTRATION_PASSIVE_STATE_CHANGE("registration_passive_state_change"),
    REGISTRATION_CUSTOM("registration_"),
    PAYMENT("payment"),
    AD_REQUESTED("ad_requested"),
    AD_ERROR("ad_error"),
    AD_POD_START("ad_pod_start"),
    AD_POD_END("ad_pod_end"),
    AD_IMPRESSION("ad_impression"),
    AD_CLICKED("ad_clicked"),
    AD_CUSTOM("ad_"),
    ARTICLE("article"),
    FUNNEL_START("funnel_start"),
    FUNNEL_MILESTONE("funnel_milestone"),
    FUNNEL_END("funnel_end"),
    FUNNEL_CUSTOM("funnel_"),
    SEARCH_INITIATED("search_initiated"),
    SEARCH_AUTOCOMPLETE("search_autocomplete"),
    SEARCH_ABANDON("search_abandon"),
    SEARCH_RESULTS_CLICK("search_results_click"),
    SEARCH_CUSTOM("search_"),
    ERROR("error"),
    PERFORMANCE("performance"),
    PERFORMANCE_CUSTOM("performance_"),
    PERSONALIZATION_CONTENT("pzncon"),
    PERSONALIZATION_CONTENT_PROPERTIES("pzncol"),
    PERSONALIZATION_FAVORITES("pznfav"),
    PERSONALIZATION_FAVORITES_CUSTOM("pznfav_"),
    API("api_success"),
    API_ERROR("api_error"),
    PROMPT_MODAL("prompt"),
    /**
     * AbstractVisionAnalyticsComponent sends the media tags as literal strings such as
     * "media_heartbeat" rather than through these constants. Changing a media tag here therefore
     * does not change what that component sends.
     */
    MEDIA_INIT("media_init"),
    MEDIA_BUFFER_START("media_buffer_start"),
    MEDIA_BUFFER_END("media_buffer_end"),
    MEDIA_PERCENT_REACHED("media_percent_reached"),
    MEDIA_START("media_start"),
    MEDIA_PLAY("media_play"),
    MEDIA_PAUSE("media_pause"),
    MEDIA_STOP("media_stop"),
    MEDIA_HEARTBEAT("media_heartbeat"),
    MEDIA_FORWARD("media_forward"),
    MEDIA_BACKWARD("media_backward"),
    MEDIA_ERROR("media_error"),
    MEDIA_AD_START("media_ad_start"),
    MEDIA_AD_PAUSE("media_ad_pause"),
    MEDIA_AD_PLAY("media_ad_play"),
    MEDIA_AD_HEARTBEAT("media_ad_heartbeat"),
    MEDIA_AD_STOP("media_ad_stop"),
    MEDIA_AD_SKIPPED("media_ad_skipped"),
    MEDIA_CUSTOM("media_"),
    LOGIN_DISPLAY("login_display"),
    LOGIN_CLOSE("login_close"),
    LOGIN_ERROR("login_error"),
    IMPRESSION("impression"),
    IMPRESSION_CUSTOM("impression_"),
    STATE("state")
}
