/*
 * Declares top-level string constants used as keys and values in observability records: playback
 * measures, error kinds, video attributes, content-type labels and paywall attributes. Each is a
 * compile-time const, so its text is inlined wherever it is used, and the stored key is the string
 * value, not the Kotlin name.
 */
package com.solrotix.observability.constant

/**
 * Renaming a Kotlin name here is harmless, but changing a string value changes the key that gets
 * recorded.
 */
const val TOTAL_BUFFERING = "totalBuffering"
const val BUFFERING_COUNT = "bufferingCount"
const val BIT_RATES = "bitRates"
const val BIT_RATE_CHANGES = "bitRateChanges"
const val SEEK_TIMES = "seekTimes"
const val SEEK_COUNT = "seekCount"

const val CANCELLATION_EXCEPTION = "CancellationException"

// Http Exceptions
const val HTTP_API_ERROR = "apiError"
const val HTTP_EXCEPTION = "httpException"

const val INVALID_ACTIVITY = "invalidActivity"

/**
 * KEY_VIDEO_NAME holds "videoTitle", so the constant name and the recorded key differ; search by
 * the value when tracing records.
 */
const val KEY_VIDEO_ID = "videoID"
const val KEY_VIDEO_NAME = "videoTitle"
const val KEY_VIDEO_CONTENT_TYPE = "videoContentType"
const val KEY_VIDEO_DURATION = "videoDuration"
const val KEY_VIDEO_STATE = "videoState"

// Content Type Constants
const val VALUE_DTC_CONTENT = "DTC Content"
const val VALUE_OPEN_CONTENT = "Open Content"
const val VALUE_TVE_CONTENT = "TVE Content"
const val VALUE_ISP_CONTENT = "ISP Content"

const val KEY_SUPPORT_TOKEN = "supportToken"
/**
 * Paywall keys are title-case phrases with spaces, unlike the camelCase keys above.
 * KEY_PAYWALL_CANCELLATION_EXCEPTION and KEY_PAYWALL_HTTP_EXCEPTION differ from
 * CANCELLATION_EXCEPTION and HTTP_EXCEPTION only in spelling, so the two pairs produce distinct
 * keys.
 */
const val KEY_PAYWALL_ITEM_ID = "Item ID"
const val KEY_PAYWALL_ITEM_TYPE = "Item Type"
const val KEY_PAYWALL_PURCHASE = "Purchase"
const val KEY_PAYWALL_PURCHASES = "Purchases"
const val KEY_PAYWALL_POST_PURCHASE_ENTITLEMENTS = "Post Purchase Entitlements"
const val KEY_PAYWALL_CANCELLATION_EXCEPTION = "Cancellation Exception"
const val KEY_PAYWALL_HTTP_EXCEPTION = "Http Exception"
const val KEY_PAYWALL_SKU = "Sku"
const val KEY_PAYWALL_FLOW_COMPLETE = "Flow Complete"
const val KEY_PAYWALL_PURCHASE_TYPE = "Purchase Type"
const val KEY_PAYWALL_COST = "Cost"
const val KEY_PAYWALL_BUTTON_ID = "Button ID"
const val KEY_PAYWALL_BUTTON_ACTION = "Button Action"
const val KEY_PAYWALL_IAP_RESULT = "IAP Result"
const val KEY_PAYWALL_PRODUCTS = "Products"
const val KEY_PAYWALL_SKU_LIST = "Sku List"
const val KEY_PAYWALL_ERROR_TYPE = "Error Type"
const val KEY_PAYWALL_ERROR_MESSAGE = "Error Message"
const val KEY_PAYWALL_MUTATION_JSON = "Mutation Json"
const val KEY_PAYWALL_ERROR_REASONS = "Error Reasons"
const val KEY_PAYWALL_DEFAULT_CONFIGURATION_JSON = "Default Configuration Json"
const val KEY_PAYWALL_CHANGED_ENTITLEMENTS = "Changed Entitlements"
/**
 * The four context keys put the word Context last in their values, although it comes right after
 * the prefix in their names.
 */
const val KEY_PAYWALL_CONTEXT_ACTION = "Action Context"
const val KEY_PAYWALL_CONTEXT_AIRING_ID = "Airing ID Context"
const val KEY_PAYWALL_CONTEXT_ENTITLEMENT = "Entitlement Context"
const val KEY_PAYWALL_CONTEXT_PACKAGES = "Packages Context"
