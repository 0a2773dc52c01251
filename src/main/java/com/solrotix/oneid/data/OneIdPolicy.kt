/*
 * Maps policy document codes to enum entries and finds an entry by its code.
 */
package com.solrotix.oneid.data

enum class OneIdPolicy(val value: String) {
    TERMS_OF_USE("GTOU"),
    PRIVACY_POLICY("ppV2"),
    US_STATE_PRIVACY_RIGHTS("US_STATE_PRIVACY_RIGHTS"),
    ESPN_SUBSCRIBER_TERMS("GTOU_DPLUS_SUB_US"),
}

/**
 * Case-sensitive match, so "gtou" finds nothing; null or unknown input returns null.
 */
fun getPolicy(type: String?) = OneIdPolicy.values().find { it.value == type }
