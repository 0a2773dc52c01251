/*
 * Shared key names, values and a format pattern for analytics data maps, plus the Yes/No
 * conversion that the publisher formatter uses for boolean fields.
 */
package com.solrotix.analytics.adobe.format

/**
 * Positional pattern for String.format; the escaped dollar keeps Kotlin from reading it as a
 * template, so formatting with "x" gives "D2C;x".
 */
const val DATA_FORMAT_DTC_PRODUCTS = "D2C;%1\$s"
const val DATA_KEY_CONTENT_TYPE = "ContentType"
const val DATA_KEY_DTC_PRODUCTS = "&&products"
const val DATA_KEY_NAV_METHOD = "NavMethod"
const val DATA_KEY_NETWORK = "network"
const val DATA_KEY_PAYWALL_DETAIL = "PaywallDetail"
const val DATA_KEY_PAYWALL_SHOWN = "paywallshown"
const val DATA_KEY_PAYWALL_TYPE = "PaywallType"
const val DATA_KEY_PREVIOUS_PAGE = "previouspage"
const val DATA_KEY_PROGRAM_DATA = "ProgramData"
const val DATA_KEY_SECTION = "section"
const val DATA_KEY_SPONSOR_SHOWN = "SponsorShown"
const val DATA_KEY_VIDEO_HEADER_PRESENT = "videoHeaderPresent"
const val DATA_VALUE_NOT_APPLICABLE = "Not Applicable"
const val DATA_VALUE_UNKNOWN = "Unknown"
const val KEY_CONTENT_TYPE = "contenttype"
const val KEY_PROGRAM_DATA = "programdata"
const val NO = "No"
const val VARIABLE_LINK_POSITION = "LinkPosition"
const val YES = "Yes"

/**
 * Only true gives Yes; false and null both give No.
 */
fun Boolean?.yesOrNo(): String = if (this == true) YES else NO
