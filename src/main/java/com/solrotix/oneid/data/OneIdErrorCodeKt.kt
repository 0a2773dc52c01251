package com.solrotix.oneid.data

/**
 * Returns null for null or unknown input, since no value is null.
 */
fun getErrorCode(value: String?) = OneIdErrorCode.values().find {
    it.value == value
}
