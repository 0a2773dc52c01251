/*
 * Holds the event name strings shared across the analytics code; UserInfoBuilder, for one, uses
 * USER_INFO as both its base and its event name. Interface fields are implicitly public static
 * final, and these are compile-time constants, so their values are copied into the classes that
 * read them and any change needs those classes recompiled. Constants ending in an underscore carry
 * no event suffix and share their text with the start of the fixed names in the same group.
 */
package com.evtetec.data.analytics.common;

@SuppressWarnings ("unused")
public interface EventName {
    // Lifecycle events: start, end, moving to background or foreground, and end of a session.
    String SYSTEM_START                     = "system_start";
    String SYSTEM_END                       = "system_end";
    String SYSTEM_BACKGROUND                = "system_background";
    String SYSTEM_FOREGROUND                = "system_foreground";
    String SYSTEM_SESSION_END               = "system_session_end";

    String PAGE_VIEW                        = "page_view";
    String PAGE_CLOSE                       = "page_close";
    String PAGE_REFRESH                     = "page_refresh";
    String PAGE_CUSTOM                      = "page_";

    // The constant is named PROMPT_MODAL but its value is just "prompt".
    String PROMPT_MODAL                     = "prompt";

    String ARTICLE                          = "article";

    String IMPRESSION                       = "impression";
    String IMPRESSION_CUSTOM                = "impression_";

    String PAYMENT                          = "payment";

    String REGISTRATION_START               = "registration_start";
    String REGISTRATION_PROGRESS            = "registration_progress";
    String REGISTRATION_PASSIVE_STATE_CHANGE= "registration_passive_state_change";
    String REGISTRATION_LOGIN               = "registration_login";
    String REGISTRATION_LOGOUT              = "registration_logout";
    String REGISTRATION_COMPLETE            = "registration_complete";
    String REGISTRATION_CUSTOM              = "registration_";

    String LOGIN_DISPLAY                    = "login_display";
    String LOGIN_CLOSE                      = "login_close";
    String LOGIN_ERROR                      = "login_error";

    String LINK_CLICK                       = "link_click";
    String LINK_CUSTOM                      = "link_";
    // Its value begins with LINK_CUSTOM's text, so a prefix check on "link_" also matches this
    // fixed name.
    String LINK_IMPRESSION                  = "link_impression";

    String SEARCH_INITIATED                 = "search_initiated";
    String SEARCH_ABANDON                   = "search_abandon";
    String SEARCH_RESULTS_CLICK             = "search_results_click";
    String SEARCH_AUTOCOMPLETE              = "search_autocomplete";
    String SEARCH_CUSTOM                    = "search_";

    // UserInfoBuilder sets this as both baseEventName and eventName and passes it to
    // VisionUtils.formatCustomName for its deprecated custom name.
    String USER_INFO                        = "user_info";

    String AD_REQUESTED                     = "ad_requested";
    String AD_IMPRESSION                    = "ad_impression";
    String AD_CUSTOM                        = "ad_";
    String AD_CLICKED                       = "ad_clicked";
    String AD_POD_START                     = "ad_pod_start";
    String AD_POD_END                       = "ad_pod_end";
    String AD_ERROR                         = "ad_error";

    String MEDIA_INIT                       = "media_init";
    String MEDIA_START                      = "media_start";
    String MEDIA_STOP                       = "media_stop";
    String MEDIA_HEARTBEAT                  = "media_heartbeat";
    String MEDIA_AD_START                   = "media_ad_start";
    String MEDIA_AD_STOP                    = "media_ad_stop";
    String MEDIA_AD_HEARTBEAT               = "media_ad_heartbeat";
    String MEDIA_PERCENT_REACHED            = "media_percent_reached";
    String MEDIA_BUFFER_START               = "media_buffer_start";
    String MEDIA_BUFFER_END                 = "media_buffer_end";
    String MEDIA_ERROR                      = "media_error";
    String MEDIA_FORWARD                    = "media_forward";
    String MEDIA_BACKWARD                   = "media_backward";
    String MEDIA_PAUSE                      = "media_pause";
    String MEDIA_PLAY                       = "media_play";
    String MEDIA_AD_PAUSE                   = "media_ad_pause";
    String MEDIA_AD_PLAY                    = "media_ad_play";
    String MEDIA_AD_SKIPPED                 = "media_ad_skipped";
    String MEDIA_CUSTOM                     = "media_";

    String PERFORMANCE                      = "performance";
    String PERFORMANCE_CUSTOM               = "performance_";

    // The constant is named API but its value is "api_success", the counterpart of API_ERROR
    // below.
    String API                              = "api_success";
    String API_ERROR                        = "api_error";

    // Unlike the other groups, these values do not repeat the constant names;
    // PERSONALIZATION_FAVORITES_CUSTOM is the favorites value followed by an underscore.
    String PERSONALIZATION_CONTENT          = "pzncon";
    String PERSONALIZATION_CONTENT_PROPERTIES  = "pzncol";
    String PERSONALIZATION_FAVORITES        = "pznfav";
    String PERSONALIZATION_FAVORITES_CUSTOM = "pznfav_";

    // STATE and ERROR are single-word values with no group prefix and no custom variant.
    String STATE                            = "state";
    String ERROR                            = "error";

    String FUNNEL_START                     = "funnel_start";
    String FUNNEL_MILESTONE                 = "funnel_milestone";
    String FUNNEL_END                       = "funnel_end";
    String FUNNEL_CUSTOM                    = "funnel_";
}
