/*
 * Shared string keys for the progress package: four parameter names and the Cookie header name.
 */
package com.solrotix.watchespn.sdk.progress

internal const val PARAM_SWID = "swid"
internal const val PARAM_BUSINESS_UNIT= "bu"
internal const val PARAM_CONTENT_SOURCE = "contentSource"
internal const val PARAM_CONTENT_ID = "contentId"
internal const val COOKIE_HEADER_KEY = "Cookie"
