package com.solrotix.video.player

/**
 * Multiplier from seconds to milliseconds; 30 seconds times 1000 gives 30000 ms.
 */
private const val TO_MILLIS = 1000
/**
 * Each NAME constant holds a key string; its exact text, including case and spaces, is the key.
 */
private const val VARIABLE_NAME_AIRING_TYPE = "AiringType"
private const val VARIABLE_NAME_DSS_IDENTIFIER = "dssid"
private const val VARIABLE_NAME_ENTITLEMENTS = "Entitlements"
private const val VARIABLE_NAME_HAS_FAVORITES = "HasFavorites"
private const val VARIABLE_NAME_INSIDER_STATUS = "InsiderStatus"
private const val VARIABLE_NAME_LOGIN_STATUS = "LoginStatus"
private const val VARIABLE_NAME_PERSONALIZATION = "Personalization"
private const val VARIABLE_NAME_PURCHASE_METHOD = "PurchaseMethod"
private const val VARIABLE_NAME_VIEWING_MODE = "ViewingMode"
private const val VARIABLE_NAME_WAS_PERSONALIZED = "WasPersonalized"
private const val VARIABLE_VALUE_ACTIVE_SUBSCRIPTIONS = "active"
/**
 * Lowercase yes/no strings, as the _LC suffix marks.
 */
private const val VARIABLE_VALUE_GENERAL_NO_LC = "no"
private const val VARIABLE_VALUE_GENERAL_YES_LC = "yes"
private const val VARIABLE_VALUE_INACTIVE_SUBSCRIPTION = "inactive"
private const val VARIABLE_VALUE_NOT_SUBSCRIBED = "not subscribed"
private const val VARIABLE_VALUE_VIEWING_MODE_FULL_SCREEN = "full screen"
private const val VARIABLE_VALUE_LOGIN_STATUS_LOGGED_IN = "logged in"
private const val VARIABLE_VALUE_LOGIN_STATUS_LOGGED_OUT = "logged out"
/**
 * Unlike the capitalized names above, these keys are all lowercase.
 */
private const val VARIABLE_NAME_ENTITLEMENTS_STATUS = "entitlements_status"
private const val VARIABLE_NAME_PERSONALIZATION_AUTOSTART = "autostart"
private const val VARIABLE_NAME_PERSONALIZATION_ALERTS = "alerts"
private const val VARIABLE_NAME_PERSONALIZATION_FAVORITES = "favorites"
private const val VARIABLE_NAME_PERSONALIZATION_FANTASY = "fantasy"
private const val VARIABLE_NAME_PERSONALIZATION_LEAGUE = "league mgr"
private const val VARIABLE_NAME_UPSTREAM_USER_ID = "usid"

private const val VARIABLE_VALUE_NO_ENTITLEMENTS = "no entitlements"

private const val VARIABLE_NAME_SUBSCRIBER_HAS_BUNDLE = "disneyplusbundle"
