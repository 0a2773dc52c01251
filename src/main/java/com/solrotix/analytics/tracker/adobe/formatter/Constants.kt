/*
 * Holds package constants: a time update interval and labels for ad metadata values.
 */
package com.solrotix.analytics.tracker.adobe.formatter

internal const val TIME_UPDATE_INTERVAL = 1000L

const val VARIABLE_VALUE_ESPN_AD="ESPN Ad"
const val VARIABLE_VALUE_ESPN_AD_BREAK="ESPN Ad Break"
const val VARIABLE_VALUE_ESPN_AD_ID="ESPN Ad ID"
