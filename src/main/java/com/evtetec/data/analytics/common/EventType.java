/*
 * Twenty deprecated event categories as an enum; declaration order fixes each ordinal, so
 * inserting or reordering constants shifts those values.
 */
package com.evtetec.data.analytics.common;

@Deprecated
@SuppressWarnings ("unused")
public enum EventType {

    USER_INFO,
    AD_ACTION,
    PAYMENT,
    TEST_IMPRESSION,
    ACTION,
    GAME,
    SOCIAL_ACTION,
    STATE,
    CUSTOM,
    PAGE,
    LINK,
    TOUCH_ACTION,
    REVIEW_ACTION,
    FUNNEL_ACTION,
    INTERNAL_SEARCH_ACTION,
    ERROR,
    PERFORMANCE,
    MEDIA_ACTION,
    GLOBAL_FLEX,
    SYSTEM

}
